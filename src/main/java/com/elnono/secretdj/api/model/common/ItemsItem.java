package com.elnono.secretdj.api.model.common;

/**
 * One entry of a play history section: a song (title, artist, thumbnail) or the venue (its name).
 */
public class ItemsItem {
    public Data data;

    public static class Data {
        public String title;
        public String artist;
        public String thumbnail;
        public String venueName;
    }
}
