/*
 * Turns SDK Action records into ActionSummary rows for a list. Each row pairs an icon resource and
 * a title resource, both chosen by action type, with a subtitle built from the action's metadata
 * map, amount, location and timestamp, plus a credited flag. toItem calls getIconRes, getTitle,
 * buildSubtitle and isCredited on the same action, and the formatter keeps no state beyond its
 * three collaborators. Tenant settings decide two of the credited cases, and the stored user id
 * decides the check-in wording. The title mapping lives in the companion so it can be used without
 * an instance.
 */
package app.cache

import androidx.annotation.StringRes
import app.core.AppResources
import app.core.TenantSettingsRepository
import app.pepper.events.menu.ActionSummary
import app.placeholder.Placeholder
import app.util.CurrencyFormatter
import app.util.DateFormatter
import com.elnono.tenants.lostcoffee.R
import com.dorvono.peppersdk.model.events.Action
import java.util.Locale
import kotlin.math.ceil

/**
 * resources supplies strings and plurals, storageHelper is read only for the current user id, and
 * configDataManager only for the two flags checked in isCredited.
 */
class ActionFormatter(private val resources: AppResources,
                      private val storageHelper: PreferenceStore,
                      private val configDataManager: TenantSettingsRepository
) {

  /**
   * An unrecognised type still yields a full row: the sli_user icon, the action_type_unknown
   * title, a subtitle of just the time-ago text, and credited false.
   */
  fun toItem(action: Action): ActionSummary {
    return ActionSummary(
        action.id,
        getIconRes(action),
        getTitle(action),
        buildSubtitle(action),
        isCredited(action)
    )
  }

  /**
   * A null list gives an empty list rather than null, and the output keeps the input order
   * one-to-one.
   */
  fun toItems(actions: List<Action>?): List<ActionSummary> {
    return actions?.map { toItem(it) } ?: emptyList()
  }

  /**
   * Returns a string resource id, not a drawable. Many types share one resource: for example,
   * purchase, top-up, top-up refund and both card types all map to sli_card, and any type not
   * listed falls back to sli_user.
   */
  fun getIconRes(action: Action): Int {
    return when (action.type) {
      Action.ActionType.TYPE_PURCHASE,
      Action.ActionType.TYPE_TOPUP_REFUND,
      Action.ActionType.TYPE_TOPUP -> {
        R.string.sli_card
      }
      Action.ActionType.TYPE_MEMBER_ADDED,
      Action.ActionType.TYPE_USER_CREATED -> {
        R.string.sli_user_add
      }
      Action.ActionType.TYPE_MEMBER_REMOVED,
      Action.ActionType.TYPE_USER_ACTIVATION_RESENT,
      Action.ActionType.TYPE_USER_CHANGED -> {
        R.string.sli_user
      }
      Action.ActionType.TYPE_USER_ACTIVATED -> {
        R.string.sli_user
      }
      Action.ActionType.TYPE_DONATION -> {
        R.string.sli_coffee
      }
      Action.ActionType.TYPE_CHECKIN -> {
        R.string.sli_user
      }
      Action.ActionType.TYPE_REWARD_EARNED -> {
        R.string.sli_star
      }
      Action.ActionType.TYPE_REWARD_BURNED -> {
        R.string.sli_star
      }
      Action.ActionType.TYPE_REDEEM_PERK -> {
        R.string.sli_star
      }
      Action.ActionType.TYPE_ORDER_CREATED,
      Action.ActionType.TYPE_ORDER_COMPLETED -> {
        R.string.sli_money
      }
      Action.ActionType.TYPE_CARD_CREATED -> {
        R.string.sli_card
      }
      Action.ActionType.TYPE_CARD_DELETED -> {
        R.string.sli_card
      }
      Action.ActionType.TYPE_TRANSACTION_REFUND -> {
        R.string.sli_money
      }
      Action.ActionType.TYPE_USER_CREDITED -> {
        R.string.sli_refresh
      }
      Action.ActionType.TYPE_ORDER_USER_JOINED,
      Action.ActionType.TYPE_ORDER_USER_BILLED -> {
        R.string.sli_user_add
      }
      Action.ActionType.TYPE_ORDER_PAYMENT_RECIEVED -> {
        R.string.sli_money
      }
      Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED -> {
        R.string.sli_money
      }
      Action.ActionType.TYPE_VOUCHER_REDEEMED -> {
        R.string.sli_ticket
      }
      Action.ActionType.TYPE_CREDENTIAL_VERIFIED -> {
        R.string.sli_ticket
      }
      Action.ActionType.TYPE_REFERRAL_CLAIMED_REFEREE,
      Action.ActionType.TYPE_REFERRAL_CLAIMED_REFERER -> {
        R.string.sli_handshake
      }
      else -> R.string.sli_user
    }
  }

  /**
   * Purchases, top-ups, top-up refunds and user credits are always credited. Billed-user and
   * completed-order actions count only while the matching tenant flag is on, and the flags are
   * read on every call, so a TYPE_ORDER_COMPLETED action flips with
   * isReceiptOrderCompletedEnabled.
   */
  fun isCredited(action: Action): Boolean {
    return action.type.let {
      it == Action.ActionType.TYPE_PURCHASE ||
          it == Action.ActionType.TYPE_TOPUP ||
          it == Action.ActionType.TYPE_TOPUP_REFUND ||
          it == Action.ActionType.TYPE_USER_CREDITED ||
          (it == Action.ActionType.TYPE_ORDER_USER_BILLED && configDataManager.isOrderUserBilledEmailEnabled) ||
          (it == Action.ActionType.TYPE_ORDER_COMPLETED && configDataManager.isReceiptOrderCompletedEnabled)
    }
  }

  /**
   * Resolves the companion's title resource through the injected resources.
   */
  fun getTitle(action: Action): String {
    return resources.getString(getActionTitleRes(action))
  }

  /**
   * buildSubtitle uses this to tell whether a check-in was made by someone other than the current
   * user.
   */
  fun getUserId(): String {
    return storageHelper.getUserId()
  }

  /**
   * Works out type-specific detail text first, then the relative time. A null or blank detail
   * returns only the time-ago text; otherwise the result reads "detail | timeAgo".
   */
  fun buildSubtitle(action: Action): String {
    val metadata = action.metadata
    val context = action.actionContext

    val subtitle = when(action.type) {
      Action.ActionType.TYPE_CARD_CREATED, Action.ActionType.TYPE_CARD_DELETED -> {
        // PayPal methods show a fixed label, and the comparison ignores case, so "PAYPAL" also
        // matches.
        if("paypal".equals(metadata["methodType"] as String?, ignoreCase = true)) {
          "PayPal"
        } else {
          // Capitalizing with Locale.ROOT keeps the result independent of the device locale, so
          // "visa" becomes "Visa". A missing or non-string type gives null, which leaves only the
          // time-ago text.
          val cardType = (metadata["type"] as? String)?.capitalize(Locale.ROOT)
          if(cardType.isNullOrBlank())
            null
          else
            action.actionDisplayMetadata?.cardLast4.let {
              if(it.isNullOrBlank()) {
                cardType
              } else {
                resources.getString(R.string.card_placeholder,
                    Placeholder.withCardType(cardType),
                    Placeholder.withLast4(it)
                )
              }
            }
        }
      }

      // A missing or non-string causeTitle leaves the subtitle as just the time-ago text.
      Action.ActionType.TYPE_DONATION ->
        (metadata["causeTitle"] as? String)

      // A null location name becomes an empty string, so the template is still filled rather than
      // skipped.
      Action.ActionType.TYPE_PURCHASE, Action.ActionType.TYPE_TOPUP ->
        resources.getString(R.string.action_at_location,
            Placeholder.withDetails(CurrencyFormatter.formatAmountWithCents(resources, action.amount)),
            Placeholder.withLocation(action.locationName ?: "")
        )

      Action.ActionType.TYPE_ORDER_CREATED -> {
        // Order creation takes its figure from metadata totalPrice, not from action.amount.
        val total = metadata["totalPrice"] as Double?
        if (total != null)
          CurrencyFormatter.formatAmountWithCents(resources, total)
        else null
      }
      // These types show action.amount with no location part.
      Action.ActionType.TYPE_ORDER_COMPLETED, Action.ActionType.TYPE_ORDER_USER_BILLED -> {
        CurrencyFormatter.formatAmountWithCents(resources, action.amount)
      }

      Action.ActionType.TYPE_TRANSACTION_REFUND -> {
        val type = metadata["scheme"] as String?
        if ("points".equals(type, ignoreCase = true) || "point_perk".equals(type, ignoreCase = true)) {
          val amount = String.format(Locale.getDefault(), "%.0f", action.amount)
          "$amount ${resources.getQuantityString(R.plurals.reward_currency_unit, ceil(action.amount).toInt())}"
        } else {
          // money
          CurrencyFormatter.formatAmountWithCents(resources, action.amount)
        }
      }
      Action.ActionType.TYPE_CHECKIN -> {
        // Another user's check-in shows their name. A blank id, or one equal to the stored user
        // id, takes the self wording.
        if (!context.actionContextUser.id.isNullOrBlank() && context.actionContextUser.id != getUserId())
          resources.getString(R.string.action_user_joined_order,
              Placeholder.withUser(context.actionContextUser.name)
          )
        else // Checking in by yourself
          resources.getString(R.string.action_user_joined_order_current)
      }
      Action.ActionType.TYPE_ORDER_PAYMENT_RECIEVED,
      Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED -> {
        // The figure comes from the nested totals.payments entry, and the location comes from the
        // action context title rather than action.locationName.
        val total = metadata["totals"] as? Map<*,*>
        if (total != null) {
          val payments = total["payments"] as Double
          resources.getString(R.string.action_at_location,
              Placeholder.withDetails(CurrencyFormatter.formatAmountWithCents(resources, payments)),
              Placeholder.withLocation(context.actionContextLocation.title)
          )
        } else null
      }
      Action.ActionType.TYPE_VOUCHER_REDEEMED -> {
        // toString accepts any stored value type, not only strings.
        metadata["voucherTitle"]?.toString()
      }

      Action.ActionType.TYPE_CREDENTIAL_VERIFIED -> {
        // Shows the id nested inside the credential map; a missing map gives null.
        val credentialMetadata = metadata["credential"] as Map<*, *>?
        credentialMetadata?.get("id")?.toString()
      }

      Action.ActionType.TYPE_REWARD_EARNED -> {
        // With no location, only the rounded number is shown, without a unit word. With a
        // location, the unit plural is added and the whole is wrapped in action_at_location: 10.0
        // earned at a named shop gives "10" plus the plural form for 10 inside that template.
        val earned = metadata["loyaltyEarned"] as Double?
        if (earned != null) {
          if(action.locationName.isNullOrBlank()) {
            String.format(Locale.getDefault(), "%.0f", earned)
          } else {
            val pointsString = String.format(Locale.getDefault(), "%.0f", earned)
            val points = "$pointsString ${resources.getQuantityString(R.plurals.reward_currency_unit, ceil(earned).toInt())}"
            resources.getString(R.string.action_at_location,
                Placeholder.withDetails(points),
                Placeholder.withLocation(action.locationName ?: "")
            )
          }
        }
        else
          null
      }

      Action.ActionType.TYPE_REWARD_BURNED -> {
        // Same shape as the earned branch, but read from loyaltyBurned.
        val burned = metadata["loyaltyBurned"] as Double?
        if (burned != null) {
          if(action.locationName.isNullOrBlank()) {
            String.format(Locale.getDefault(), "%.0f", burned)
          } else {
            val pointsString = String.format(Locale.getDefault(), "%.0f", burned)
            val points = "$pointsString ${resources.getQuantityString(R.plurals.reward_currency_unit, ceil(burned).toInt())}"
            resources.getString(R.string.action_at_location,
                Placeholder.withDetails(points),
                Placeholder.withLocation(action.locationName ?: "")
            )
          }
        }
        else
          null
      }

      Action.ActionType.TYPE_USER_CREATED -> {
        "via ${metadata["provider"] as? String}"
      }

      Action.ActionType.TYPE_USER_CHANGED -> {
        metadata["username"] as? String
      }

      // Member changes and activations carry no detail, so their subtitle is only the time-ago
      // text.
      Action.ActionType.TYPE_MEMBER_ADDED, Action.ActionType.TYPE_MEMBER_REMOVED -> {
        null
      }

      Action.ActionType.TYPE_USER_ACTIVATED -> {
        null
      }

      else                            -> null // Unknown types will be displayed yet not parsed properly
    }

    // Include time-ago as a part of the subtitle
    val timeAgo = DateFormatter.formatTimeAgo(action.timestamp, resources)

    return if (subtitle.isNullOrBlank())
      timeAgo
    else
      buildString {
        append(subtitle)
        append(" | ")
        append(timeAgo)
      }
  }

  /**
   * Companion members can pick a title resource from an Action without building a formatter.
   */
  companion object {

    /**
     * Unlike the shared icons, each listed type has its own title resource. TYPE_REWARD_BURNED
     * uses the redeemed wording, and anything unlisted gets action_type_unknown.
     */
    @StringRes
    fun getActionTitleRes(action: Action): Int {
      return when (action.type) {
        Action.ActionType.TYPE_CARD_CREATED ->  R.string.action_type_card_created
        Action.ActionType.TYPE_CARD_DELETED ->  R.string.action_type_card_deleted

        Action.ActionType.TYPE_DONATION ->      R.string.action_type_donation
        Action.ActionType.TYPE_PURCHASE ->      R.string.action_type_purchase
        Action.ActionType.TYPE_REWARD_EARNED -> R.string.action_type_reward_earned
        Action.ActionType.TYPE_REWARD_BURNED -> R.string.action_type_reward_redeemed
        Action.ActionType.TYPE_REDEEM_PERK ->   R.string.action_type_redeem_perk
        Action.ActionType.TYPE_TOPUP ->         R.string.action_type_balance_topup
        Action.ActionType.TYPE_TOPUP_REFUND ->  R.string.action_type_topup_refund

        Action.ActionType.TYPE_USER_CREATED ->      R.string.action_type_user_created
        Action.ActionType.TYPE_USER_ACTIVATED ->   R.string.action_type_user_activated
        Action.ActionType.TYPE_USER_CREDITED ->     R.string.action_type_user_credited
        Action.ActionType.TYPE_USER_CHANGED ->      R.string.action_type_user_changed
        Action.ActionType.TYPE_USER_ACTIVATION_RESENT ->  R.string.action_type_activation_resent

        Action.ActionType.TYPE_ORDER_CREATED -> R.string.action_type_order_created
        Action.ActionType.TYPE_ORDER_COMPLETED -> {
          R.string.action_type_order_completed
        }

        Action.ActionType.TYPE_CHECKIN ->       R.string.action_type_checkin
        Action.ActionType.TYPE_MEMBER_ADDED ->           R.string.action_type_member_added
        Action.ActionType.TYPE_MEMBER_REMOVED ->         R.string.action_type_member_removed

        Action.ActionType.TYPE_ORDER_USER_JOINED ->      R.string.action_type_order_user_joined
        Action.ActionType.TYPE_ORDER_PAYMENT_RECIEVED -> R.string.action_type_order_payment_received
        Action.ActionType.TYPE_ORDER_USER_BILLED ->      R.string.action_type_order_user_billed
        Action.ActionType.TYPE_ORDER_PAYMENT_REFUNDED -> R.string.action_type_order_payment_refunded
        Action.ActionType.TYPE_TRANSACTION_REFUND ->     R.string.action_type_transaction_refunded
        Action.ActionType.TYPE_VOUCHER_REDEEMED ->        R.string.action_type_voucher_redeemed
        Action.ActionType.TYPE_CREDENTIAL_VERIFIED -> R.string.action_type_credential_verified
        Action.ActionType.TYPE_REFERRAL_CLAIMED_REFEREE -> R.string.action_type_referral_claimed_referee
        Action.ActionType.TYPE_REFERRAL_CLAIMED_REFERER -> R.string.action_type_referral_claimed_referer

        else -> R.string.action_type_unknown
      }
    }

  }

}
