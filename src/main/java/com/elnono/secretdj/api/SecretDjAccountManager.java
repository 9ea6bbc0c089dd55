package com.elnono.secretdj.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

/**
 * Signs the host app's user in to Secret DJ. start asks the host for the user's credentials
 * (SECRET_DJ_CREDENTIALS_REQUEST); on the answer (SECRET_DJ_CREDENTIALS_RESPONSE) a user without a
 * Secret DJ account gets a screen name and password, which the host is asked to keep
 * (SECRET_DJ_SAVE_CREDENTIALS_REQUEST), and the module's views are updated with the signed-in
 * client, the venue and the colours (UPDATE_UI_ACTION). Every broadcast stays inside the app.
 */
public class SecretDjAccountManager {
    public boolean started;

    public final BroadcastReceiver credentialsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SecretDjCredentials credentials = intent.getParcelableExtra("EXTRA_CREDENTIALS");
            if (credentials == null) {
                return;
            }
            String screenName = credentials.screenName;
            if (screenName == null || screenName.isEmpty()) {
                screenName = newScreenName(credentials);
                send(context, new Intent("SECRET_DJ_SAVE_CREDENTIALS_REQUEST")
                        .putExtra("EXTRA_SCREEN_NAME", screenName)
                        .putExtra("EXTRA_PASSWORD_HASH", sha256(UUID.randomUUID().toString())));
            }
            send(context, new Intent("UPDATE_UI_ACTION")
                    .putExtra("EXTRA_SECRET_DJ", SecretDj.bundleFor(credentials.url, screenName))
                    .putExtra("EXTRA_PROFILE", (Parcelable) intent.getParcelableExtra("EXTRA_PROFILE"))
                    .putExtra("EXTRA_UI_SETTINGS", (Parcelable) intent.getParcelableExtra("EXTRA_UI_SETTINGS")));
        }
    };

    public void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        IntentFilter filter = new IntentFilter("SECRET_DJ_CREDENTIALS_RESPONSE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(credentialsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(credentialsReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        send(context, new Intent("SECRET_DJ_CREDENTIALS_REQUEST"));
    }

    public void stop(Context context) {
        if (started) {
            started = false;
            context.unregisterReceiver(credentialsReceiver);
        }
    }

    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    /**
     * The brand, then the first name and the last name's initial, without spaces: "Lost Coffee",
     * "Ann", "Lee" give "LostCoffeeAnnL".
     */
    public static String newScreenName(SecretDjCredentials credentials) {
        String last = credentials.lastName == null || credentials.lastName.isEmpty() ? "" : credentials.lastName.substring(0, 1);
        String name = (credentials.brand == null ? "" : credentials.brand) + (credentials.firstName == null ? "" : credentials.firstName) + last;
        return name.replaceAll("\\s+", "");
    }

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
