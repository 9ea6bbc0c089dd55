/*
 * Builds Google Maps MarkerOptions at a given latitude and longitude with the label as title. It
 * uses the "map_pin" mipmap as icon when a context is given and the resource exists, and keeps the
 * default marker icon otherwise.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerFactory {
    public static final MarkerFactory instance = new MarkerFactory();

    public static final MarkerOptions createMarker(Context context, String label, double latitude, double longitude) {
        MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
        if (context != null) {
            // Looked up by name at runtime, and getIdentifier returns 0 when no such resource
            // exists.
            int identifier = context.getResources().getIdentifier("map_pin", "mipmap", context.getPackageName());
            if (identifier != 0) {
                marker.icon(BitmapDescriptorFactory.fromResource(identifier));
            }
        }
        // A null label is passed through as the title unchanged.
        marker.title(label);
        Intrinsics.checkNotNullExpressionValue(marker, "marker");
        return marker;
    }
}
