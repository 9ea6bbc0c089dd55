/*
 * Posts and cancels app notifications through NotificationManagerCompat, using the channels
 * described by ChannelType. The constructor registers any missing channel right away, so on
 * Android O and later the channel exists before showNotification posts to it. showNotification
 * builds each notification with a one-line preview of the body, the full body in expanded form,
 * and a priority derived from the channel's importance for older versions.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elnono.tenants.lostcoffee.R;

import java.util.List;

public class NotificationHelper {
    public final Context context;
    public final AppResources strings;
    public final NotificationManagerCompat compat;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context, AppResources strings) {
        this.context = context;
        this.strings = strings;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        compat = NotificationManagerCompat.from(context);

        createChannels();
    }

    public void cancelAll() {
        compat.cancelAll();
    }

    public void cancel(int notificationId) {
        // A null tag cancels the notification posted with this id and no tag, which is how
        // showNotification posts.
        notify(notificationId, null);
    }

    public void notify(int notificationId, String tag) {
        // Despite its name, this method cancels: it removes the notification that has both this
        // tag and this id.
        compat.cancel(tag, notificationId);
    }

    public final void createChannels() {
        // Notification channels exist only from API 26, so earlier versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create android notification channels
            List<NotificationChannel> existingChannels = notificationManager.getNotificationChannels();

            for (ChannelType channelType : ChannelType.values()) {
                NotificationChannel channelFound = null;
                for (NotificationChannel ch : existingChannels) {
                    // Ids are compared as resolved strings. A channel that already exists is left
                    // untouched, so later changes to a ChannelType's name or importance do not
                    // reach it.
                    if( TextUtils.equals(ch.getId(), strings.getString(channelType.channelIdRes))) {
                        channelFound = ch;
                        break;
                    }
                }

                if (channelFound == null) {
                    NotificationChannel channel = new NotificationChannel(strings.getString(channelType.channelIdRes),
                            strings.getString(ChannelType.getChannelNameRes(channelType)), ChannelType.getImportance(channelType));
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    public void showNotification(int id, String title, String body, PendingIntent intent, boolean isDismissible, ChannelType channelType) {
        int maxLen;
        // The preview stops at the first newline or at 45 characters, whichever comes first.
        // Example: "Hi\nthere" gives limit 2 and preview "Hi…"; a 60-character single line gives
        // limit 45; "Done" gives limit 4 and no ellipsis.
        int firstNewLine = body.indexOf("\n");
        // A newline at index 0 fails this test, so such a body is treated as having no newline,
        // and its preview starts with the line break.
        if( firstNewLine > 0 ) {
            maxLen = Math.min( 45, body.length() );
        } else {
            maxLen = 45;
            firstNewLine = body.length();
        }
        int limit = Math.min(maxLen, firstNewLine);
        // The body counts as truncated when the preview is shorter than the body, which adds the
        // ellipsis.
        boolean trucated = body.length() != limit;

        // The channel id must match one registered in createChannels. The expanded style always
        // shows the full body, and the priority is mapped for versions that ignore channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, strings.getString(channelType.channelIdRes))
                .setContentTitle(title)
                .setContentText(body.substring(0, limit) + (trucated ? "…" : ""))
                .setContentIntent(intent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
                .setAutoCancel(isDismissible)
                .setOngoing(!isDismissible)
                .setPriority(toPriority(ChannelType.getImportance(channelType)));

        // Persistent notifications are also ongoing and not auto-cancelled, and they are posted
        // silently.
        if (!isDismissible)
            builder.setNotificationSilent();

        // Posting again with the same id replaces the earlier notification.
        compat.notify(id, builder.build());
    }

    /**
     * Maps a notification channel importance to the matching notification priority.
     */
    public final int toPriority(int importance) {
        switch (importance) {
            case NotificationManager.IMPORTANCE_HIGH:
                return NotificationCompat.PRIORITY_HIGH;
            case NotificationManager.IMPORTANCE_LOW:
                return NotificationCompat.PRIORITY_LOW;
            case NotificationManager.IMPORTANCE_MIN:
                return NotificationCompat.PRIORITY_MIN;
            case NotificationManager.IMPORTANCE_MAX:
                return NotificationCompat.PRIORITY_MAX;
            case NotificationManager.IMPORTANCE_UNSPECIFIED:
            // Unspecified, default and any unknown importance all map to default priority.
            case NotificationManager.IMPORTANCE_DEFAULT:
            default:
                return NotificationCompat.PRIORITY_DEFAULT;
        }
    }

    /**
     * Each channel pairs string resource ids for its id and display name with an importance taken
     * from NotificationManager.
     */
    public enum ChannelType {
        DEFAULT(R.string.notification_channel_default_id, R.string.notification_channel_default_name, NotificationManager.IMPORTANCE_HIGH),
        REMINDER(R.string.notification_channel_reminders_id, R.string.notification_channel_reminders_name, NotificationManager.IMPORTANCE_DEFAULT);

        public int channelIdRes;
        public final int channelNameRes;
        public final int importance;

        ChannelType(int channelIdRes, int channelNameRes, int importance) {
            this.channelIdRes = channelIdRes;
            this.channelNameRes = channelNameRes;
            this.importance = importance;
        }

        public static int getChannelNameRes(ChannelType channelType) {
            return channelType.channelNameRes;
        }

        public static int getImportance(ChannelType channelType) {
            return channelType.importance;
        }
    }
}
