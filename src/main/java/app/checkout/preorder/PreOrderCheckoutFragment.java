/*
 * Runs the preorder checkout screen and turns presenter requests into dialogs: preorder and OTT
 * order confirmation, payment results, the empty-basket error, item quantity editing and
 * order-note entry. The fragment is its own PreOrderCheckoutView, so the presenter calls the show
 * methods here, and button and listener callbacks lead back to the presenter's submitOrder,
 * handleItemClick, updateItemQuantity and saveOrderNote. Dialogs are placed on the child fragment
 * manager. Views are looked up through an id-keyed cache that fills on first use and is emptied in
 * onDestroyView.
 */
package app.checkout.preorder;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.checkout.dialogs.EnterFieldBottomSheetFragment;
import app.checkout.dialogs.PreorderQuantityDialog;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderNote;
import app.core.AnalyticsManager;
import app.filter.model.OrderHelper;
import app.filter.model.OrderPaymentState;
import app.filter.model.TimeSlot;
import app.mvp.binding.BaseCheckoutFragment;
import app.placeholder.Placeholder;
import app.judo.util.AppExtensionsKt;
import app.support.ResourceIds;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PreOrderCheckoutFragment extends BaseCheckoutFragment<PreOrderCheckoutView, PreOrderCheckoutPresenter> implements PreOrderCheckoutView {

    public final int layoutResId;
    public final String screenName;
    /**
     * Set to this in the constructor, so getMvpView returns the fragment itself as the
     * PreOrderCheckoutView.
     */
    public final PreOrderCheckoutView presenterView;
    /**
     * Built once in the constructor, so every call to createItemSelectListener returns this same
     * instance; invoking it forwards the item through onItemClick to the presenter's
     * handleItemClick.
     */
    public final Function1<CheckoutOrderItem, Unit> itemClickHandler;
    public String tableNumber;
    /**
     * Id-to-view map behind _$_findCachedViewById; it stays null until the first lookup creates
     * it.
     */
    public HashMap _$_findViewCache;

    public PreOrderCheckoutFragment() {
        layoutResId = com.elnono.tenants.lostcoffee.R.layout.fragment_preorder_checkout;
        screenName = "PreOrderCheckoutNewFragment";
        presenterView = this;
        itemClickHandler = new Function1<CheckoutOrderItem, Unit>() {
            public final void handle(CheckoutOrderItem it) {
                PreOrderCheckoutFragment.this.onItemClick(it);
            }

            @Override
            public Unit invoke(CheckoutOrderItem p1) {
                handle(p1);
                return Unit.INSTANCE;
            }
        };
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public String getScreenTitle() {
        return tableNumber;
    }

    @Override
    public PreOrderCheckoutView getMvpView() {
        return presenterView;
    }

    @Override
    public int getLayoutId() {
        return layoutResId;
    }

    public final void onItemClick(final CheckoutOrderItem item) {
        getPresenter().handleItemClick(item);
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    public void showConfirmDialog(final TimeSlot chosenTimeSlot, final Integer prepTimePadding) {
        String basketContentText;
        // A null slot and TimeSlot.FIRST both take the range branch below. The same test picks
        // the dialog type further down, so the two conditions must stay identical.
        if (chosenTimeSlot != null && !Intrinsics.areEqual(chosenTimeSlot, TimeSlot.FIRST)) {
            // Named-slot branch: the body names the location, using empty text when there is no
            // location or it has no title, and describes the chosen slot.
            Location location = getPresenter().getLocation();
            String locationTitle = location != null ? location.getTitle() : null;
            // The padding here comes from the presenter's observable, not from the prepTimePadding
            // argument; blockingFirst waits on the calling thread for the first value and yields 0
            // if the stream completes without one.
            basketContentText = getString(com.elnono.tenants.lostcoffee.R.string.dialog_preorder_ahead_confirm_text,
                    Placeholder.companion.withLocation(locationTitle != null ? locationTitle : ""),
                    Placeholder.companion.withTimeslot(OrderHelper.INSTANCE.describeSlot(chosenTimeSlot, getResourceManager(), getConfigDataManager(), ((Number) getPresenter().getPrepTimePadding().blockingFirst(0)).intValue())));
        } else {
            // Range branch: the body gives the location and a from-to window, with both bounds
            // computed from prepTimePadding and a null padding treated as 0.
            Location location = getPresenter().getLocation();
            String locationTitle = location != null ? location.getTitle() : null;
            basketContentText = getString(com.elnono.tenants.lostcoffee.R.string.dialog_preorder_confirm_text,
                    Placeholder.companion.withLocation(locationTitle != null ? locationTitle : ""),
                    Placeholder.companion.withFrom(OrderHelper.INSTANCE.getMinTimeAllowance(getConfigDataManager(), prepTimePadding != null ? prepTimePadding : 0)),
                    Placeholder.companion.withTo(OrderHelper.INSTANCE.getMaxTimeAllowance(getConfigDataManager(), prepTimePadding != null ? prepTimePadding : 0)));
        }

        CustomDialog confirmationDialog = CustomDialog.newInstanceWithTitle(chosenTimeSlot != null && !Intrinsics.areEqual(chosenTimeSlot, TimeSlot.FIRST) ? DialogType.DIALOG_CONFIRM_PREORDER_AHEAD : DialogType.DIALOG_CONFIRM_PREORDER, basketContentText);

        // Confirm logs its analytics event first and then asks the presenter to submit the order.
        confirmationDialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnalyticsManager.getInstance().logEvent("Preorder_Basket_Confirm_Order_D_Confirm");
                PreOrderCheckoutFragment.this.getPresenter().submitOrder();
            }
        });

        // Cancel only logs the canceled event, through the shared CancelClickListener instance.
        confirmationDialog.setButtonTwoListener(CancelClickListener.instance);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Shown through showDialogSafely on the child fragment manager; the quantity and
        // order-note sheets instead call show directly.
        UiUtils.showDialogSafely(confirmationDialog, childFragmentManager);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The header is set up only when the host activity is a PreOrderOC2Activity; any other
        // host skips that step, but the title text and hidden card below still apply.
        FragmentActivity preOrderActivity = getActivity();
        if (!(preOrderActivity instanceof PreOrderOC2Activity)) {
            preOrderActivity = null;
        }
        if (preOrderActivity != null) {
            PreOrderOC2Activity preOrderOC2Activity = (PreOrderOC2Activity) preOrderActivity;
            LinearLayout incPreOrderHeaderContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.incPreOrderHeaderContainer);
            preOrderOC2Activity.setupHeader(incPreOrderHeaderContainer, false, false);
        }
        // Fetched again through the cache, so this is the same container the activity was given,
        // and its title is overwritten with the checkout title.
        LinearLayout incPreOrderHeaderContainer2 = (LinearLayout) _$_findCachedViewById(ResourceIds.incPreOrderHeaderContainer);
        TextView incPreOrderHeaderContainer2Title = (CustomFontTextView) incPreOrderHeaderContainer2.findViewById(ResourceIds.title);
        incPreOrderHeaderContainer2Title.setText(getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.bill_checkout_title));
        // The checkout card stays hidden on this screen.
        AppExtensionsKt.setVisible((MaterialCardView) _$_findCachedViewById(ResourceIds.checkoutCard), false);
    }

    @Override
    public void showOttConfirmDialog() {
        // A null or blank table number, for example "  ", picks the body without a table;
        // otherwise the body carries both location and table.
        String tableNumber = getPresenter().getTableNumber();
        String confirmationDialogText;
        if (tableNumber == null || StringsKt.isBlank(tableNumber)) {
            Location location = getPresenter().getLocation();
            String locationTitle = location != null ? location.getTitle() : null;
            confirmationDialogText = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.dialog_confirm_ott_body_no_table_number, Placeholder.companion.withLocation(locationTitle != null ? locationTitle : ""));
        } else {
            Location location = getPresenter().getLocation();
            String locationTitle = location != null ? location.getTitle() : null;
            // Read from the presenter a second time rather than reusing the local value; null
            // becomes empty text.
            String table = getPresenter().getTableNumber();
            confirmationDialogText = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.dialog_confirm_ott_body, Placeholder.companion.withLocation(locationTitle != null ? locationTitle : ""), Placeholder.companion.withTable(table != null ? table : ""));
        }

        CustomDialog confirmationDialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_CONFIRM_OTT, confirmationDialogText);

        // Confirm submits the order without logging an analytics event, unlike showConfirmDialog;
        // the second button gets EmptyClickListener, whose handler does nothing.
        confirmationDialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getPresenter().submitOrder();
            }
        });
        confirmationDialog.setButtonTwoListener(EmptyClickListener.instance);
        FragmentManager childFragmentManager = getChildFragmentManager();
        UiUtils.showDialogSafely(confirmationDialog, childFragmentManager);
    }

    @Override
    public void close() {
        getNavigationCallback().goBack();
    }

    @Override
    public void showOttResult(OrderPaymentState orderPaymentState) {
        CustomDialog dialog;

        // Pending and Cancelled both get the plain card success dialog with no payment text; only
        // Paid builds a message.
        if (orderPaymentState instanceof OrderPaymentState.Pending || orderPaymentState instanceof OrderPaymentState.Cancelled) {
            dialog = CustomDialog.newInstance(DialogType.DIALOG_OTT_SUCCESS_CARD);
        } else if (orderPaymentState instanceof OrderPaymentState.Paid) {
            // Paid: the card network and card details are formatted into a payment phrase, which
            // is then placed inside the success body.
            String gPayText = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.google_pay_result_placeholder, ((OrderPaymentState.Paid) orderPaymentState).getPayment().getCardNetwork(), ((OrderPaymentState.Paid) orderPaymentState).getPayment().getCardDetails());

            String gPayTextBold = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.dialog_ott_w_gpay_success_body, Placeholder.companion.withPayment(gPayText));

            // Bold the card details inside the success message
            SpannableStringBuilder spannable = new SpannableStringBuilder(gPayTextBold);
            // The bold span covers the first occurrence of the phrase: if it starts at index 12
            // and is 16 characters long, the span runs from 12 to 28, end exclusive.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), StringsKt.indexOf(gPayTextBold, gPayText, 0, false), StringsKt.indexOf(gPayTextBold, gPayText, 0, false) + gPayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_OTT_SUCCESS_GPAY, spannable);
        } else {
            // Any other state, null included because instanceof is false for null, throws instead
            // of showing a dialog.
            throw new NoWhenBranchMatchedException();
        }
        showCancelableDialog(dialog);
    }

    @Override
    public void finish() {
        // Both finish and onDialogConfirmed open the main screen with a null argument; close
        // instead goes back one step.
        getNavigationCallback().openMain(null);
    }

    @Override
    public void showPreorderResult(OrderPaymentState orderPaymentState) {
        CustomDialog dialog;

        // Same branching as showOttResult, but with the preorder dialog types and body string.
        if (orderPaymentState instanceof OrderPaymentState.Pending || orderPaymentState instanceof OrderPaymentState.Cancelled) {
            dialog = CustomDialog.newInstance(DialogType.DIALOG_PREORDER_SUCCESS_CARD);
        } else if (orderPaymentState instanceof OrderPaymentState.Paid) {
            String gPayText = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.google_pay_result_placeholder, ((OrderPaymentState.Paid) orderPaymentState).getPayment().getCardNetwork(), ((OrderPaymentState.Paid) orderPaymentState).getPayment().getCardDetails());

            String gPayTextBold = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.dialog_preorder_w_gpay_success_body, Placeholder.companion.withPayment(gPayText));

            // Bold the card details inside the success message
            SpannableStringBuilder spannable = new SpannableStringBuilder(gPayTextBold);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), StringsKt.indexOf(gPayTextBold, gPayText, 0, false), StringsKt.indexOf(gPayTextBold, gPayText, 0, false) + gPayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_PREORDER_SUCCESS_GPAY, spannable);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        showCancelableDialog(dialog);
    }

    @Override
    public void showEmptyBasketError() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_NO_ITEMS_IN_BASKET);
        // Not cancelable, so the only way out is the button, which navigates back from checkout.
        dialog.setCancelable(false);
        dialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getNavigationCallback().goBack();
            }
        });
        FragmentManager childFragmentManager = getChildFragmentManager();
        UiUtils.showDialogSafely(dialog, childFragmentManager);
    }

    @Override
    public void showQuantityDialog(final OrderV4Item item) {
        // The boxed Function1 entry unboxes its argument and forwards to the int overload, which
        // sends the item and the new quantity to the presenter.
        final Function1<Integer, Unit> quantityListener = new Function1<Integer, Unit>() {

            @Override
            public Unit invoke(Integer p1) {
                invoke(((Number) p1).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int quantity) {
                getPresenter().updateItemQuantity(item, quantity);
            }
        };
        // The dialog opens at the item's current quantity and is shown under a fixed tag on the
        // child fragment manager.
        PreorderQuantityDialog.factory.create(item, item.getQuantity(), quantityListener).show(getChildFragmentManager(), "PreorderOC2BasketQuantityDialog");
    }

    @Override
    public Function1<CheckoutOrderItem, Unit> createItemSelectListener() {
        return itemClickHandler;
    }

    @Override
    public void onDialogConfirmed() {
        getNavigationCallback().openMain(null);
    }

    @Override
    public void showOrderNoteDialog(final CheckoutOrderNote orderNote) {
            // Opening, saving and dismissing each log an analytics event keyed by the note's
            // title.
            AnalyticsManager.getInstance().logPreorderOrderNoteClick(orderNote.getTitle());
            // The sheet opens with the note's title, description and current content plus a save
            // label; only onConfirm passes the entered text on, to the presenter's saveOrderNote.
            EnterFieldBottomSheetFragment
                    .companion
                    .newInstance(
                            orderNote.getTitle(),
                            orderNote.getDescription(),
                            orderNote.getContent(),
                            getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.basket_order_note_save),
                            new EnterFieldBottomSheetFragment.Listener() {
                                @Override
                                public void onConfirm(String input) {
                                    AnalyticsManager.getInstance().logPreorderOrderNoteSaved(orderNote.getTitle());
                                    getPresenter().saveOrderNote(orderNote, input);
                                }

                                @Override
                                public void onDismiss() {
                                    AnalyticsManager.getInstance().logPreorderOrderNoteDismissed(orderNote.getTitle());
                                }
                            },
                            null,
                            null,
                                true
                    ).show(getChildFragmentManager(), "EnterFieldBottomSheetDialogFragment");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Nothing to clear when no lookup has created the map yet.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing entry triggers a lookup in the fragment's root view; with no view yet the
        // method returns null and caches nothing.
        if (view == null) {
            View findViewById = getView();
            if (findViewById == null) {
                return null;
            }
            view = findViewById.findViewById(i);
            // The result is stored even when null, but a null entry reads as missing, so that id
            // is looked up again on the next call.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied once the view is destroyed, so a recreated layout gets fresh lookups instead of
        // references into the old one.
        _$_clearFindViewByIdCache();
    }

}
