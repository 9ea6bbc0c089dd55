/*
 * Wraps the list of Action objects in the response; getActions returns null when the body has no
 * actions key.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class ActionsResponse implements Serializable {

    @Expose
    @SerializedName("actions")
    private List<Action> actions;

    public List<Action> getActions() {
        return actions;
    }
}
