package com.elnono.secretdj.api.model.common;

import java.util.List;

/**
 * A titled section of a play history, such as "Recently Played" or "Venue".
 */
public class SectionsItem {
    public String title;
    public List<ItemsItem> items;
}
