package com.elnono.secretdj.ui;

import com.elnono.secretdj.api.SecretDj;
import com.elnono.secretdj.api.model.common.ItemsItem;

/**
 * Turns a song's thumbnail into a URL Picasso can load: a full URL is kept, a file name is looked
 * up under the Secret DJ service's thumbnails/.
 */
public class SecretDjUriResolver {
    /**
     * Null when the song has no thumbnail, or its file name can't be placed because no Secret DJ
     * client has been made yet.
     */
    public String getSongThumbUri(ItemsItem song) {
        String thumbnail = song.data != null ? song.data.thumbnail : null;
        if (thumbnail == null || thumbnail.isEmpty()) {
            return null;
        }
        if (thumbnail.startsWith("http://") || thumbnail.startsWith("https://")) {
            return thumbnail;
        }
        String base = SecretDj.serviceUrl;
        return base != null ? base + "thumbnails/" + thumbnail : null;
    }
}
