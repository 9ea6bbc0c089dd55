/*
 * Handles Firebase Cloud Messaging callbacks. New tokens go straight to the token manager. Data
 * messages that carry a "message" entry are handled in one of two ways: while the app is in the
 * foreground they are posted on the Otto bus as a PushEvent, and otherwise they become a system
 * notification whose tap reopens BootActivity. The "pepper-type" entry is turned into the
 * Parcelable NotificationType enum, which rides along in both the bus event and the launch intent.
 */
package com.elnono.tenants.tenantname.services.fcm

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.squareup.otto.Bus
import app.core.FcmTokenManager
import app.core.NotificationHelper
import app.core.TenantSettingsRepository
import app.pepper.events.AppEvents
import app.cache.PreferenceStore
import app.cache.PepperRepository
import app.util.AppRestarter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import dagger.android.AndroidInjection
import java.util.UUID
import javax.inject.Inject

/**
 * Receives new FCM tokens and push messages
 */
class PepperFcmService : FirebaseMessagingService() {

    @Inject lateinit var pushState: PreferenceStore
    @Inject lateinit var pushSettings: PepperRepository
    @Inject lateinit var fcmTokenManager: FcmTokenManager
    @Inject lateinit var configDataManager: TenantSettingsRepository
    @Inject lateinit var notificationsManager: NotificationHelper
    @Inject lateinit var eventBus: Bus

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit fields are set before any callback
        // uses them; reading one uninjected throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    /**
     * Called when a new FCM token is generated; hands it to the token manager.
     */
    override fun onNewToken(token: String) {
        fcmTokenManager.uploadToken(token)
    }


    /**
     * Called when message is received. While the app is in the foreground the message is
     * posted on the event bus, otherwise a notification is shown.
     *
     * @param data Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(data: RemoteMessage) {
        // Only the data payload is read; a message without a "message" entry is dropped with no
        // event and no notification.
        val messageBody = data.data["message"] as String?
        if (messageBody != null) {
            // The match is case-insensitive, so "credit" gives CREDIT, while a missing or unknown
            // type falls back to MESSAGE.
            val notificationType =   NotificationType.fromValue(data.data["pepper-type"] as String?)
            if (AppRestarter.instance.isAppInForeground()) {
                // FirebaseMessagingService calls onMessageReceived off the main thread, so the
                // post is moved to the main looper and subscribers receive the event there.
                Handler(Looper.getMainLooper()).post {
                    eventBus.post(AppEvents.PushEvent(messageBody, notificationType))
                }
            } else {
                showNotification(messageBody, notificationType)
            }
        }
    }

    enum class NotificationType(
        private val value: String
    ) : Parcelable {
        MESSAGE("MESSAGE"),
        CREDIT("CREDIT");

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The constant's name is written, not its value field, because createFromParcel
            // restores it with valueOf; the two must stay paired.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NotificationType> = NotificationTypeCreator()

            /**
             * Compares against the value field, not the enum name.
             */
            fun fromValue(value: String?): NotificationType {
                NotificationType.values().forEach {
                    if (it.value.equals(value, true)) {
                        return it;
                    }
                }
                return MESSAGE
            }
        }

        class NotificationTypeCreator : Parcelable.Creator<NotificationType> {
            override fun createFromParcel(source: Parcel): NotificationType {
                // A missing string fails the !! check, and an unknown name makes valueOf throw
                // IllegalArgumentException.
                return NotificationType.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<NotificationType?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun showNotification(
        message: String,
        notificationType: NotificationType
    ) {
        val intent = Intent(this, BootActivity::class.java)
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notificationMessage", message)
        // Enums are also Serializable, so the cast picks the Parcelable overload of putExtra.
        intent.putExtra("pepper-type", notificationType as Parcelable)

        // A random id keeps each notification from replacing the previous one.
        val notificationId = UUID.randomUUID().hashCode()

        // The notification id as request code gives each notification its own PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The notification title is the tenant's app display name.
        notificationsManager.showNotification(
            notificationId,
            configDataManager.appDisplayName,
            message,
            pendingIntent,
            true,
            NotificationHelper.ChannelType.DEFAULT
        )
    }
}
