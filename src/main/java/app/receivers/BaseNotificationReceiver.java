/*
 * Base broadcast receiver that posts a Notification carried inside the Intent: the notification
 * itself under the "notification" extra and its id under "notification-id".
 */
package app.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import dagger.android.DaggerBroadcastReceiver;

public abstract class BaseNotificationReceiver extends DaggerBroadcastReceiver {
    public static String NOTIFICATION_EXTRA = "notification";
    public static String NOTIFICATION_ID_EXTRA = "notification-id";

    /**
     * An Intent without an id extra posts under id 0, so such notifications replace one another.
     */
    public void showNotification(Context context, Intent intent) {
        ((NotificationManager) context.getSystemService("notification")).notify(intent.getIntExtra(NOTIFICATION_ID_EXTRA, 0), (Notification) intent.getParcelableExtra(NOTIFICATION_EXTRA));
    }
}
