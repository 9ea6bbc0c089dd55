package com.dorvono.peppersdk.model.common;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.List;

/**
 * getItems may return null, since this class never assigns items itself.
 */
public class ItemsListResponse<T> {

    @c_2("items")
    @a_2
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
