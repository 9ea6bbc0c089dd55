/*
 * Turns NFC tag intents into order-start requests and opens the matching order screen.
 * handleIntent parses through parseNfcIntent and, on a match, posts a DeepLinkCaughtEvent on the
 * Otto bus. If no subscriber handles that event, Otto wraps it in a DeadEvent and delivers it to
 * onDeadEvent, which calls launchOrder; this object must be registered on the bus for that to
 * happen. launchOrder acts only for a logged-in user and opens a back stack of MainActivity
 * beneath StartOrderActivity.
 */
package app.entry.launch

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.elnono.tenants.lostcoffee.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity
import app.cache.PreferenceStore
import app.core.AppResources
import app.core.NfcHelper
import app.entry.launch.StartRequest.StartOtt
import app.entry.launch.StartRequest.StartPat
import app.features.startorder.PaymentType
import app.pepper.events.AppEvents.DeepLinkCaughtEvent
import com.squareup.otto.Bus
import com.squareup.otto.DeadEvent
import com.squareup.otto.Subscribe

class NfcDeepLinkHandler(
    private val storageHelper: PreferenceStore,
    private val eventBus: Bus,
    private val nfcManager: NfcHelper,
    private val resourceManager: AppResources,
    private val context: Context,
) {

    /**
     * Here "ready" means the preference store reports a logged-in user.
     */
    val isStorageReady: Boolean
        get() = storageHelper.isLoggedIn()

    /**
     * Returns true only when a recognised request was built and posted; a null or unrecognised
     * intent returns false and posts nothing.
     */
    fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) return false

        val startRequest = parseNfcIntent(intent)
        if (startRequest != null) {
            eventBus.post(DeepLinkCaughtEvent(startRequest))
            return true
        }
        return false
    }

    @Suppress("unused")
    @Subscribe
    fun onDeadEvent(event: DeadEvent) {
        // Dead events of any other type are ignored.
        when (val payload = event.event) {
            is DeepLinkCaughtEvent -> launchOrder(payload)
        }
    }

    fun launchOrder(event: DeepLinkCaughtEvent) {
        // Drops the request silently when no user is logged in; nothing is kept for later.
        if (!isStorageReady) return

        with(event.result) {
            // Any other request kind returns from launchOrder without launching anything.
            val paymentType = when (this) {
                is StartOtt -> PaymentType.OTT
                is StartPat -> PaymentType.PAT
                else -> return
            }
            val intent = StartOrderActivity.Launcher.createIntent(context, paymentType, null, this)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The synthetic back stack makes Back from the order screen land on MainActivity. The
            // one-shot pending intent is sent at once, and the safe call skips sending if none is
            // created.
            TaskStackBuilder.create(context)
                .addParentStack(MainActivity::class.java)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)
                ?.send()
        }
    }

    fun parseNfcIntent(intent: Intent): StartRequest? {
        // With NFC disabled, nothing is read and the result is null.
        return if (nfcManager.isNfcEnabled()) {
            val result = nfcManager.readNdefModule(intent)
            if (result == null) {
                null
            } else when (result.first) {
                "${resourceManager.getString(R.string.ott_nfc_scheme)}://${resourceManager.getString(R.string.ott_nfc_host)}" -> {
                    val nfcData = result.second
                    // Both branches copy the same four tag fields. Only the request type differs,
                    // and launchOrder later maps it to PaymentType OTT or PAT.
                    StartOtt(nfcData.locationId, nfcData.locationName, LaunchSource.NFC, nfcData.deliveryLocation)
                }
                "${resourceManager.getString(R.string.pat_nfc_scheme)}://${resourceManager.getString(R.string.pat_nfc_host)}" -> {
                    val nfcData = result.second
                    StartPat(nfcData.locationId, nfcData.locationName, LaunchSource.NFC, nfcData.deliveryLocation)
                }
                else -> null
            }
        } else {
            null
        }
    }
}
