/*
 * Runs the runtime-permission flow for one activity. checkAndRequest either asks directly or first
 * shows a rationale dialog, and a later PermissionEvent on the Otto bus reports how the request
 * ended. A private SharedPreferences file records which permissions were ever requested, which is
 * what lets isPermanentlyDenied work. Denial texts wait in pendingRequests, keyed by request code,
 * until the matching result arrives. pendingDialog keeps at most one of its dialogs open at a
 * time. The manager joins the bus in its constructor and leaves it when the host is destroyed.
 */
package com.elnono.tenants.tenantname.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.elnono.tenants.lostcoffee.R;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.ui.base.BaseMvpActivity;
import app.pepper.events.AppEvents;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsManager {

    public final SharedPreferences preferences;
    public final BaseMvpActivity<?, ?> host;
    public final Bus eventBus;
    /**
     * Set by compareAndSet when a dialog opens and reset by its button, cancel or dismiss
     * handlers. A second show request while one is open is dropped.
     */
    public final AtomicBoolean pendingDialog = new AtomicBoolean(false);
    /**
     * Filled only by the direct-request path and emptied per code when the matching
     * PermissionEvent arrives. A reused request code overwrites the earlier entry.
     */
    public final Map<Integer, Pair<String, String>> pendingRequests = new HashMap<>();

    public PermissionsManager(BaseMvpActivity<?, ?> host,
                              Bus eventBus) {

        this.host = host;
        this.eventBus = eventBus;
        // Holds one boolean per permission name, true once requestPermissions has asked for it.
        preferences = host.getSharedPreferences("permission_requests", Context.MODE_PRIVATE);

        eventBus.register(this);

        // Unregistering on destroy stops bus events from reaching a destroyed host; the observer
        // then removes itself.
        host.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                eventBus.unregister(PermissionsManager.this);
                host.getLifecycle().removeObserver(this);
            }
        });
    }

    private void requestFromDialog(Activity activity, String permission, int requestCode, DialogInterface dialog, int which) {
        requestPermissions(activity, permission, requestCode);
    }

    /**
     * The flag is cleared before the listener runs, so the listener's request is not blocked by
     * this dialog. The dismiss handler clears it again with no further effect.
     */
    private void onDialogPositive(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        pendingDialog.set(false);
        listener.onClick(dialog, which);
    }

    private void onDialogOpenSettings(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        pendingDialog.set(false);
        openAppSettings(activity);
    }

    private void onDialogCancelled(DialogInterface dialog) {
        pendingDialog.set(false);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        pendingDialog.set(false);
    }

    /**
     * Needs every listed permission. An empty list returns true, and the first missing permission
     * returns false.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean wasRequested(String permission) {
        return preferences.getBoolean(permission, false);
    }

    public final void markRequested(String permission) {
        preferences.edit().putBoolean(permission, true).apply();
    }

    /**
     * Opens this app's details page in system settings, where the permission can be granted by
     * hand.
     */
    public final void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Subscribe
    public void onRequestPermissionResultEvent(AppEvents.PermissionEvent evt) {
        // Results for codes with no stored entry are ignored, and that includes every request
        // started from the rationale dialog. The break shows the settings dialog at most once per
        // result.
        if (pendingRequests.containsKey(evt.requestCode)) {
            Pair<String, String> denialTexts = pendingRequests.remove(evt.requestCode);

            if (denialTexts == null)
                return;

            if (!hasPermissions(host, evt.permissions)) {
                for (String permission : evt.permissions) {
                    if (isPermanentlyDenied(host, permission)) {
                        showPermanentlyDeniedDialog(host, denialTexts.first, denialTexts.second);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts either a
     * rationale dialog, whose OK button requests the permission, or a direct request with denial
     * texts stored under requestCode. In both cases it returns false, and the outcome arrives
     * later as a PermissionEvent.
     */
    public boolean checkAndRequest(Activity activity,
                                   String permission,
                                   String dialogTitle,
                                   String dialogMessage,
                                   String deniedTitle,
                                   String deniedMessage,
                                   int requestCode) {
        if (!hasPermissions(activity, permission)) {
            if (shouldShowRationale(activity, permission)) {
                showRationaleDialog(activity, dialogTitle, dialogMessage, (dialog, btn) -> requestFromDialog(activity, permission, requestCode, dialog, btn));
            } else {
                pendingRequests.put(requestCode, Pair.create(deniedTitle, deniedMessage));
                requestPermissions(activity, permission, requestCode);
            }
            return false; //As we're requesting permission we should return false here.
        } else {
            return hasPermissions(activity, permission);
        }
    }

    public final void requestPermissions(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        // Recording the request is what lets isPermanentlyDenied tell never-asked permissions from
        // ones the system no longer prompts for.
        markRequested(permission);
    }

    public final boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * The system reports no rationale both for a never-requested permission and for one it will no
     * longer prompt for; the stored flag separates them. Example: on first use wasRequested is
     * false, so the result is false even though the rationale check is also false.
     */
    public final boolean isPermanentlyDenied(Activity activity, String permission) {
        return wasRequested(permission) &&
                !hasPermissions(activity, permission) &&
                !shouldShowRationale(activity, permission);
    }

    public final void showRationaleDialog(Activity activity,
                                          String title,
                                          String message,
                                          DialogInterface.OnClickListener listener) {
        if (pendingDialog.compareAndSet(false, true)) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.button_ok), (dialog, btn) -> onDialogPositive(listener, dialog, btn))
                    .setOnDismissListener(dialog -> onDialogDismissed(dialog))
                    .create()
                    .show();
        }
    }

    public final void showPermanentlyDeniedDialog(Activity activity,
                                                  String title,
                                                  String message) {
        // Shares the one-dialog guard with the rationale dialog, so neither opens while the other
        // is showing.
        if (pendingDialog.compareAndSet(false, true)) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.permission_permanently_denied_btn), (dialog, btn) -> onDialogOpenSettings(activity, dialog, btn))
                    .setOnCancelListener(dialog -> onDialogCancelled(dialog))
                    .setOnDismissListener(dialog -> onDialogDismissed(dialog))
                    .create()
                    .show();
        }
    }
}
