/*
 * Sends the user from the current screen to other apps: mail, maps, social profiles, ride and
 * transit apps, a venue page and a share sheet. Each method builds a VIEW, SENDTO or SEND intent
 * and starts it from the injected activity. Several methods first probe for the target app. Some
 * call getPackageInfo, whose failure sends control to a catch that opens a web or store URL;
 * openInstagram instead asks IntentResolver whether any activity matches. The tenant settings
 * repository is read only in shareText, to put the app's display name into the shared text.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;

import app.core.TenantSettingsRepository;
import app.ui.base.BaseMvpActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class ExternalAppLauncher {

    /**
     * One resolver shared by the whole class, created in the static block.
     */
    public static final IntentResolver resolver;

    /**
     * Activity used to start every intent, to read string resources and to show the maps error.
     */
    public final BaseMvpActivity<?, ?> activity;

    /**
     * Source of the display name placed at the start of shared text.
     */
    public final TenantSettingsRepository configManager;

    /**
     * Wraps a package manager query so openInstagram can tell whether a package-bound intent has a
     * handler before starting it.
     */
    public static final class IntentResolver {
        /**
         * Extra constructor whose marker argument is ignored; the static block calls it with null.
         */
        public IntentResolver(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public IntentResolver() {
        }

        /**
         * Static entry point that forwards to hasActivityFor on the given resolver.
         */
        public static final boolean canResolve(IntentResolver intentResolver, Context context, Intent intent) {
            return intentResolver.hasActivityFor(context, intent);
        }

        // 65536 is PackageManager.MATCH_DEFAULT_ONLY
        public final boolean hasActivityFor(Context context, Intent intent) {
            // Any match counts; an empty list means no activity would take this intent.
            return context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
        }
    }

    static {
        resolver = new IntentResolver(null);
    }

    public ExternalAppLauncher(
            BaseMvpActivity<?, ?> activity,
            TenantSettingsRepository configDataManager) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        this.activity = activity;
        this.configManager = configDataManager;
    }

    /**
     * Opens a chooser for a mailto SENDTO intent addressed to the location's contacts entry under
     * the key "email"; the chooser title comes from a string resource.
     */
    public final void sendEmail(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", location.getContacts().get("email"), null));
        Activity activity = this.activity;
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.location_send_email)));
    }

    public final void openMaps(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Locale.US keeps a dot as the decimal separator whatever the device locale, and the
        // coordinates print with eight decimals. The 0,0 centre plus the q= query pins those
        // coordinates, with the title in parentheses as the pin's label.
        String format = String.format(Locale.US, "geo:0,0?q=%.8f,%.8f (%s)", Arrays.copyOf(new Object[]{location.getLatitude(), location.getLongitude(), location.getTitle()}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        Uri gmmIntentUri = Uri.parse(format);
        // When no app can handle the geo URI, startActivity throws, and the catch shows the
        // maps-unavailable message instead.
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", gmmIntentUri));
        } catch (Exception e) {
            BaseMvpActivity<?, ?> baseMvpActivity = this.activity;
            baseMvpActivity.showRestError(baseMvpActivity.getString(R.string.error_maps_not_available));
        }
    }

    /**
     * getPackageInfo throws when the Twitter app is absent, so control jumps to the catch and
     * opens the profile on the web. The app URI is tried only after the probe succeeds, and a
     * failure while starting it also lands in the web fallback.
     */
    public final void openTwitter(String params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            this.activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format("twitter://user?screen_name=%s", Arrays.copyOf(new Object[]{params}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
        } catch (Exception e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/#!/" + params)));
        }
    }

    public final void openFacebook(String params) {
        Intrinsics.checkNotNullParameter(params, "params");
        try {
            this.activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + params)));
        } catch (Exception e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/" + params)));
        }
    }

    /**
     * Builds one https URI and first binds it to the Instagram package. If the resolver finds no
     * matching activity, the same URI is opened without a package so any handler can take it. No
     * exception handling is used here.
     */
    public final void openInstagram(String userId) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = String.format("https://instagram.com/_u/%s", Arrays.copyOf(new Object[]{userId}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        Uri uri = Uri.parse(format);
        Intent igIntent = new Intent("android.intent.action.VIEW", uri);
        igIntent.setPackage("com.instagram.android");
        if (IntentResolver.canResolve(resolver, this.activity, igIntent)) {
            this.activity.startActivity(igIntent);
        } else {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    /**
     * Opens a web link with the given coordinates as the drop-off point; Locale.US fixes the
     * decimal point and %f prints six decimals. There is no app probe, so the system picks the
     * handler.
     */
    public final void openUber(double latitude, double longitude, String locationName) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = String.format(Locale.US, "https://m.uber.com/ul/?action=setPickup&dropoff[latitude]=%f&dropoff[longitude]=%f&dropoff[nickname]=%s", Arrays.copyOf(new Object[]{Double.valueOf(latitude), Double.valueOf(longitude), locationName}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
    }

    /**
     * Tries the Hailo app's confirm URI with the destination; when the package is missing, it
     * opens the app's store listing instead of a web page.
     */
    public final void openHailo(double latitude, double longitude, String locationName) {
        try {
            this.activity.getPackageManager().getPackageInfo("com.hailocab.consumer", 0);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(Locale.US, "hailoapp://confirm?destinationCoordinate=%f,%f&destinationAddress=%s", Arrays.copyOf(new Object[]{Double.valueOf(latitude), Double.valueOf(longitude), locationName}, 3));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
        } catch (Exception e) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=com.hailocab.consumer"));
            this.activity.startActivity(intent);
        }
    }

    /**
     * Probes for the Citymapper app and opens directions to the end coordinate, falling back to
     * the matching https URL with the same coordinates.
     */
    public final void openCitymapper(double latitude, double longitude) {
        try {
            this.activity.getPackageManager().getPackageInfo("com.citymapper.app.release", 0);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = String.format(Locale.US, "citymapper://directions?endcoord=%f,%f", Arrays.copyOf(new Object[]{latitude, longitude}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
        } catch (Exception e) {
            Activity activity = this.activity;
            StringCompanionObject fallbackCompanion = StringCompanionObject.INSTANCE;
            String webUrl = String.format(Locale.US, "https://citymapper.com/directions?endcoord=%f,%f", Arrays.copyOf(new Object[]{latitude, longitude}, 2));
            Intrinsics.checkNotNullExpressionValue(webUrl, "java.lang.String.format(locale, format, *args)");
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webUrl)));
        }
    }

    /**
     * Opens the venue page in whatever handles https VIEW intents; there is no probe.
     */
    public final void openFoursquare(String id) {
        Activity activity = this.activity;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = String.format("https://foursquare.com/venue/%s", Arrays.copyOf(new Object[]{id}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(format)));
    }

    /**
     * Composes "<display name> <venueName>. <venueUrl>" and offers it through a plain-text share
     * chooser with a fixed title.
     */
    public final void shareText(String venueName, String venueUrl) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String format = String.format("%s %s. %s", Arrays.copyOf(new Object[]{this.configManager.getAppDisplayName(), venueName, venueUrl}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.TEXT", format);
        this.activity.startActivity(Intent.createChooser(sendIntent, "Share Using"));
    }
}
