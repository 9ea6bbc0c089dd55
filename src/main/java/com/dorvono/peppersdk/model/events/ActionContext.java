package com.dorvono.peppersdk.model.events;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.io.Serializable;

/**
 * Any of tenant, user and location may be null; Action's getters check each before use.
 */
public class ActionContext implements Serializable {
    @a_2
    @c_2("tenant")
    private ActionContextTenant actionContextTenant;
    @a_2
    @c_2("user")
    private ActionContextUser actionContextUser;
    @a_2
    @c_2("location")
    private Location actionContextLocation;

    public Location getActionContextLocation() {
        return actionContextLocation;
    }

    public ActionContextTenant getActionContextTenant() {
        return actionContextTenant;
    }

    public ActionContextUser getActionContextUser() {
        return actionContextUser;
    }
}
