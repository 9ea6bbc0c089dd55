/*
 * Bottom-sheet dialog that collects a Stripe card from a CardInputWidget, either typed in or
 * filled from a card.io scan, and hands it to callers through cardSubject. initViews wires the
 * three buttons and one shared text watcher, which enables the add button only while the widget
 * yields a valid card. submitCard emits that card and dismisses; the cancel button, dismissal and
 * cancellation all complete the subject, so a subscriber sees the Maybe finish empty when no card
 * was submitted. Views are looked up through a per-instance cache that is cleared when the view is
 * destroyed.
 */
package app.payment.stripe.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.support.ResourceIds;
import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.util.UiUtils;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import io.reactivex.subjects.MaybeSubject;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog to allow the user to register payment card details for use in the app (used with stripe only).
 */
public class RegisterCardDialog extends BaseMvpBottomSheetDialogFragment {
    public static final Companion Companion = new Companion(null);

    public final String tag = "fragRegisterPaymentMethod";
    public final int layoutId = R.layout.fragment_register_stripe_card;

    /**
     * Single-use result channel: it emits the validated card once on submit, or completes empty
     * when the dialog goes away without one; once it has terminated, later signals have no effect.
     */
    public final MaybeSubject<Card> cardSubject = MaybeSubject.create();
    public final TextWatcher cardInputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Runs on each change to the number, CVC or expiry field. getCard returns null while the
        // fields cannot form a card, so the button stays disabled until validateCard passes.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            PepperButton addCardBtn = (PepperButton) _$_findCachedViewById(ResourceIds.addCardBtn);
            Intrinsics.checkNotNullExpressionValue(addCardBtn, "addCardBtn");
            CardInputWidget cardInputWidget = (CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget);
            Intrinsics.checkNotNullExpressionValue(cardInputWidget, "cardInputWidget");
            Card card = cardInputWidget.getCard();
            boolean enabled = false;
            if (!(card == null || !card.validateCard())) {
                enabled = true;
            }
            addCardBtn.setEnabled(enabled);
        }
    };

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Static accessors used by the click listeners.
    public static final void access$submitCard(RegisterCardDialog dialog) {
        dialog.submitCard();
    }

    public static final void access$onCancelClicked(RegisterCardDialog dialog) {
        dialog.onCancelClicked();
    }

    public static final void access$onScanClicked(RegisterCardDialog dialog) {
        dialog.onScanClicked();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getScreenName() {
        return tag;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initViews() {
        // Styling runs before the listeners are set; every lookup goes through the view cache, so
        // this needs the fragment's view to exist.
        getUiDecorator().styleLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.linksText));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.textAndLinksText));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.addCardBtn));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.cancelBtn));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.scanCardBtn));
        ((PepperButton) _$_findCachedViewById(ResourceIds.addCardBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterCardDialog.access$submitCard(RegisterCardDialog.this);
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.scanCardBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterCardDialog.access$onScanClicked(RegisterCardDialog.this);
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.cancelBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegisterCardDialog.access$onCancelClicked(RegisterCardDialog.this);
            }
        });
        ((CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget)).setCardNumberTextWatcher(this.cardInputWatcher);
        ((CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget)).setCvcNumberTextWatcher(this.cardInputWatcher);
        ((CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget)).setExpiryDateTextWatcher(this.cardInputWatcher);
    }

    public final MaybeSubject<Card> getCardSubject() {
        return this.cardSubject;
    }

    /**
     * Validity is checked again even though the add button is only enabled for a valid card, so a
     * click with invalid input does nothing and the dialog stays open.
     */
    public final void submitCard() {
        CardInputWidget cardInputWidget = (CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget);
        Intrinsics.checkNotNullExpressionValue(cardInputWidget, "cardInputWidget");
        Card card = cardInputWidget.getCard();
        if (card != null && card.validateCard()) {
            // onSuccess already terminates the Maybe, so this onComplete and the one onDismiss
            // issues next reach no subscriber.
            this.cardSubject.onSuccess(card);
            this.cardSubject.onComplete();
            // The state-loss variant does not throw if the host has already saved its instance
            // state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Copies only the scanned number and CVC into the widget and leaves the expiry for the user to
     * type. Both lookups return the same cached widget, and checkNotNull throws if the view is
     * gone.
     */
    public final void fillCardFromScan(CreditCard creditCardInfo) {
        CardInputWidget cardInputWidget = (CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget);
        Intrinsics.checkNotNull(cardInputWidget);
        cardInputWidget.setCardNumber(creditCardInfo.cardNumber);
        CardInputWidget cvcInputWidget = (CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget);
        Intrinsics.checkNotNull(cvcInputWidget);
        cvcInputWidget.setCvcCode(creditCardInfo.cvv);
    }

    public final void onScanClicked() {
        startCardScanner();
    }

    /**
     * Opens the card.io scanner with manual entry suppressed, the app theme kept and the logo
     * hidden; request code 1 is what onActivityResult matches to find the result.
     */
    public final void startCardScanner() {
        Intent scanIntent = new Intent(getContext(), CardIOActivity.class);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        startActivityForResult(scanIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything that is not this scanner's result, including a scan that returns no data or no
        // scanResult extra, goes to the superclass; resultCode is not checked.
        if (requestCode != 1 || data == null || !data.hasExtra("io.card.payment.scanResult")) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Parcelable parcelableExtra = data.getParcelableExtra("io.card.payment.scanResult");
        // Throws if the extra key is present but holds null.
        Intrinsics.checkNotNull(parcelableExtra);
        fillCardFromScan((CreditCard) parcelableExtra);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme changes, to the bottom-sheet
        // style.
        setStyle(0, R.style.BottomSheetDialogStyle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is torn down stops later lookups from returning views
        // of the destroyed layout.
        UiUtils.hideKeyboard(getActivity());
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Turns a dismissal without a submission into an empty completion, so subscribers are not
        // left waiting; hasComplete guards against completing a second time.
        if (!this.cardSubject.hasComplete()) {
            this.cardSubject.onComplete();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        // Same guard as onDismiss, for cancellation by back press or an outside tap.
        if (!this.cardSubject.hasComplete()) {
            this.cardSubject.onComplete();
        }
    }

    /**
     * Clears the typed fields and dismisses; onDismiss then completes cardSubject empty.
     */
    public final void onCancelClicked() {
        UiUtils.hideKeyboard(getActivity());
        CardInputWidget cardInputWidget = (CardInputWidget) _$_findCachedViewById(ResourceIds.cardInputWidget);
        Intrinsics.checkNotNull(cardInputWidget);
        cardInputWidget.clear();
        dismissAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public HashMap _$_findViewCache;

    /**
     * Creates the cache on first use, then caches the findViewById result for each id. Returns
     * null without caching when the fragment has no view, such as before its view is created or
     * after it is destroyed.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
