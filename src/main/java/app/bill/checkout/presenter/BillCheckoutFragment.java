/*
 * Shows the bill checkout screen and reports payment outcomes through dialogs. The presenter
 * drives it through the CheckoutView interface: showPaymentResult picks a dialog by order state,
 * and confirming a dialog goes back to the presenter via onCheckoutClicked. The title is read from
 * string resources once, lazily, and findViewById results are kept in a map that onDestroyView
 * empties after detaching the presenter. The Companion only builds a new fragment with no
 * arguments.
 */
package app.bill.checkout.presenter;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import app.bill.splittable.OrderState;
import app.checkout.summary.CheckoutOrderItem;
import app.placeholder.Placeholder;
import app.mvp.binding.BaseCheckoutFragment;
import app.ui.dialog.DialogType;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

public final class BillCheckoutFragment
    extends BaseCheckoutFragment<CheckoutView, CheckoutPresenter>
    implements CheckoutView {
  public static final Companion Companion = new Companion(null);

  /**
   * Created on the first _$_findCachedViewById call and emptied, not discarded, in onDestroyView;
   * keys are view IDs boxed as Integer.
   */
  public HashMap viewCache;

  public final String fragmentTag = "BillCheckoutFragment";
  public final BillCheckoutFragment self = this;
  /**
   * Lazy, so the title string is resolved once, on the first getScreenTitle call, and reused after
   * that.
   */
  public final Lazy title$delegate = LazyKt.lazy(new TitleProvider(this));
  public Function1<CheckoutOrderItem, Unit> bindingInflater;

  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public Function1<CheckoutOrderItem, Unit> createItemSelectListener() {
    return this.bindingInflater;
  }

  @Override
  public String getScreenName() {
    return this.fragmentTag;
  }

  @Override
  public BillCheckoutFragment getMvpView() {
    return this.self;
  }

  /**
   * Pending and submitted orders both show the card-payment success dialog; only a paid order
   * builds its own body, and whichever dialog is chosen is shown as cancelable.
   */
  @Override
  public void showPaymentResult(OrderState orderState) {
    CustomDialog newInstanceWithTitle;
    Intrinsics.checkNotNullParameter(orderState, "paymentResult");
    if (orderState instanceof OrderState.PendingOrderState) {
      newInstanceWithTitle = CustomDialog.newInstance(DialogType.DIALOG_TAB_PAYMENT_WITH_CARD_SUCCESSFUL);
    } else if (orderState instanceof OrderState.SubmittedOrderState) {
      newInstanceWithTitle = CustomDialog.newInstance(DialogType.DIALOG_TAB_PAYMENT_WITH_CARD_SUCCESSFUL);
    } else if (orderState instanceof OrderState.PaidOrderState) {
      // The card network and card details fill the placeholder template first, and that text is
      // then inserted into the body string through Placeholder.companion.withPayment.
      String string = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.google_pay_result_placeholder,
          ((OrderState.PaidOrderState) orderState).getPayment().getCardNetwork(), ((OrderState.PaidOrderState) orderState).getPayment().getCardDetails());
      Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin\u2026sult.payment.cardDetails)");
      String string2 = getResourceManager().getString(com.elnono.tenants.lostcoffee.R.string.dialog_tab_payment_with_gpay_successful_body,
          Placeholder.companion.withPayment(string));
      Intrinsics.checkNotNullExpressionValue(string2, "resourceManager.getStrin\u2026erData.payment(gPayText))");
      // Show the Google Pay card text in bold inside the body.
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string2);
      StyleSpan styleSpan = new StyleSpan(1);
      // Finds the card text inside the finished body so the span covers exactly that text: if it
      // starts at index 10 and is 9 characters long, characters 10 to 18 are styled.
      int U = StringsKt.indexOf(string2, string, 0, false);
      spannableStringBuilder.setSpan(styleSpan, U, U + string.length(), 33);
      newInstanceWithTitle = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_TAB_PAYMENT_WITH_GPAY_SUCCESSFUL, spannableStringBuilder);
    } else {
      // Any other OrderState subtype ends in NoWhenBranchMatchedException.
      throw new NoWhenBranchMatchedException();
    }
    Intrinsics.checkNotNullExpressionValue(newInstanceWithTitle, "dialog");
    showCancelableDialog(newInstanceWithTitle);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after the base class teardown and before the cached views are dropped.
    getPresenter().detachView();
    _$_clearFindViewByIdCache();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    getUiDecorator().applyPrimaryBackground(view);
  }

  @Override
  public void onDialogConfirmed() {
    // A confirmed dialog goes back to the presenter as a checkout action.
    getPresenter().onCheckoutClicked();
  }

  @Override
  public String getScreenTitle() {
    return (String) this.title$delegate.getValue();
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Builds the fragment without an arguments bundle.
     */
    public final BillCheckoutFragment newInstance() {
      return new BillCheckoutFragment();
    }
  }

  public static final class TitleProvider extends Lambda<String> implements Function0<String> {
    final BillCheckoutFragment this$0;

    TitleProvider(BillCheckoutFragment fragment) {
      super(0);
      this.this$0 = fragment;
    }

    @Override
    public final String invoke() {
      return this.this$0.getString(com.elnono.tenants.lostcoffee.R.string.bill_checkout_title);
    }
  }

  /**
   * Returns null without caching when the fragment has no view yet; a lookup that finds nothing
   * stores null, which the next call treats as a miss and searches again.
   */
  @Override
  public View _$_findCachedViewById(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }
}
