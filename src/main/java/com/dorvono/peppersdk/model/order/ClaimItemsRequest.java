package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Claims the bill items with the given ids for the user.
 */
public class ClaimItemsRequest implements Serializable {

    @Expose
    @SerializedName("itemIds")
    private List<Integer> itemIds;

    public ClaimItemsRequest(List<Integer> itemIds) {
        this.itemIds = itemIds;
    }
}
