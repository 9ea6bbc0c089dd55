/*
 * Abstract checkout screen that shows order items, rewards, a phone-number field, order notes,
 * tips, a payment method and a payment breakdown, each kept in step with a stream from the
 * presenter. initViews binds the pay button, the jump-to-bottom button and the loading state, then
 * runs the seven setup methods. Each setup method styles its card through the UI decorator, and
 * most bind a lazily built adapter or view state to presenter observables, with every Rx
 * subscription handed to addDisposable. User actions go back to the presenter as calls such as
 * selectTip, applyAward, selectPaymentMethod and placeOrder. Views are fetched through
 * _$_findCachedViewById, whose cache lives until onDestroyView clears it. Subclasses supply the
 * item click listener and the action run when a blocking dialog is confirmed.
 */
package app.mvp.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextView;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.users.Tip;

import app.checkout.dialogs.PaymentMethodPickerDialog;
import app.checkout.summary.AwardsAdapter;
import app.checkout.summary.CheckoutAward;
import app.checkout.summary.CheckoutEvent;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderItemAdapter;
import app.checkout.summary.CheckoutOrderNoteAdapter;
import app.checkout.summary.CheckoutPaymentInfoAdapter;
import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.checkout.summary.PaymentOptionsHelper;
import app.checkout.summary.TipAdapter;
import app.core.TenantSettingsRepository;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.placeholder.Placeholder;
import app.module.ui.TemplatedUiSettings;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.CurrencyFormatter;
import checkout.presenter.CheckoutPresenter;
import checkout.presenter.CheckoutView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The presenter is typed to the same view type the fragment is bound with. The fragment also
 * implements CheckoutView itself, which is where showMessage and showError come from.
 */
public abstract class BaseCheckoutFragment<PresenterView extends CheckoutView, Presenter extends CheckoutPresenter<PresenterView>>
  extends MvpFragment<PresenterView, Presenter> implements CheckoutView {
  /**
   * Returned by getLayoutId. Every view id looked up in this class is searched for under the view
   * built from this layout.
   */
  public final int layoutRes = R.layout.fragment_new_order_checkout;
  /**
   * Each adapter is built on first access through its get*Adapter accessor, not while the fragment
   * is being constructed. So getUiDecorator() and createItemSelectListener() are called only when
   * setupItems first needs the adapter.
   */
  public final Lazy itemsAdapter = LazyKt.lazy(() -> new CheckoutOrderItemAdapter(getUiDecorator(), createItemSelectListener()));
  /**
   * A tapped award is forwarded to the presenter's applyAward. Stable ids are switched on before
   * the adapter is attached to a RecyclerView, because RecyclerView rejects setHasStableIds once
   * the adapter has observers.
   */
  public final Lazy awardsAdapter = LazyKt.lazy(() -> {
    final AwardsAdapter adapter = new AwardsAdapter(getUiDecorator(), item -> {
      getPresenter().applyAward(item);
      return Unit.INSTANCE;
    });
    adapter.setHasStableIds(true);
    return adapter;
  });
  /**
   * A tapped note item is forwarded to the presenter's applyTip. Stable ids are enabled before
   * attachment, as for the awards adapter.
   */
  public final Lazy orderNotesAdapter = LazyKt.lazy(() -> {
    final CheckoutOrderNoteAdapter adapter = new CheckoutOrderNoteAdapter(getUiDecorator(), item -> {
      getPresenter().applyTip(item);
      return Unit.INSTANCE;
    });
    adapter.setHasStableIds(true);
    return adapter;
  });
  /**
   * Tapping a preset tip calls selectTip. This is the same presenter entry point the custom tip
   * field uses in setupTips, so the presenter sees one stream of tip choices.
   */
  public final Lazy tipsAdapter = LazyKt.lazy(() -> new TipAdapter(getUiDecorator(), item -> {
    getPresenter().selectTip(item);
    return Unit.INSTANCE;
  }));
  /**
   * Display-only adapter with no click callback. Its rows come from the presenter's discount
   * stream in setupPaymentInfos.
   */
  public final Lazy paymentInfosAdapter = LazyKt.lazy(() -> {
    final CheckoutPaymentInfoAdapter adapter = new CheckoutPaymentInfoAdapter(getUiDecorator());
    adapter.setHasStableIds(true);
    return adapter;
  });
  /**
   * Held in a field so that onDestroyView can remove this same instance from contentContainer. Any
   * change in content size makes the jump button's visibility be checked again.
   */
  public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      updateNavigateToBottomButton();
    }
  };
  /**
   * Set on scrollingContainer in initViews and unset in onDestroyView. Every scroll step checks
   * the jump button's visibility again.
   */
  public final NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
    @Override
    public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      updateNavigateToBottomButton();
    }
  };
  /**
   * Read in setupTips and getConfigDataManager. If it is still null when read, the guard throws an
   * uninitialized-property exception, so it must be assigned before initViews runs.
   */
  public TenantSettingsRepository configDataManager;
  /**
   * Supplies payment labels and icons. getPaymentMethodLabel and getPaymentMethodIconRes throw if
   * it is still null when a payment method is first shown.
   */
  public PaymentOptionsHelper checkoutHelper;
  /**
   * Maps a view id to the View found under getView(). It is created on the first lookup and
   * emptied in onDestroyView. A lookup that finds nothing stores null, and null is treated as a
   * miss, so that id is searched again next time.
   */
  public HashMap cachedViews;

  /**
   * Hook for subclasses. The returned function is passed to CheckoutOrderItemAdapter when
   * itemsAdapter is first read, and it receives the tapped CheckoutOrderItem.
   */
  public abstract Function1<CheckoutOrderItem, Unit> createItemSelectListener();

  /**
   * Each emission of getDeliveryOptions replaces the adapter's items. The card is hidden whenever
   * the list is empty and shown otherwise, so an empty list never leaves an empty card on screen.
   */
  public final void setupOrderNotes() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.orderNotesContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.orderNotesTitleTv));
    final RecyclerView orderNotesRv = (RecyclerView)_$_findCachedViewById(R.id.orderNotesRv);
    Intrinsics.checkNotNullExpressionValue(orderNotesRv, "orderNotesRv");
    orderNotesRv.setAdapter(getOrderNotesAdapter());
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getDeliveryOptions(), it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      getOrderNotesAdapter().setItems(it);
      MaterialCardView orderNotesContainer = (MaterialCardView)_$_findCachedViewById(R.id.orderNotesContainer);
      Intrinsics.checkNotNullExpressionValue(orderNotesContainer, "orderNotesContainer");
      AppExtensionsKt.setVisible(orderNotesContainer, !it.isEmpty());
      return Unit.INSTANCE;
    }));
  }

  /**
   * Each emission of getDiscounts replaces the breakdown adapter's items. Unlike the other
   * sections, this one never changes its card's visibility.
   */
  public final void setupPaymentInfos() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.paymentInfosContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.paymentSummaryTitleTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.paymentBreakdownTitleTv));
    final RecyclerView paymentInfosRv = (RecyclerView)_$_findCachedViewById(R.id.paymentInfosRv);
    Intrinsics.checkNotNullExpressionValue(paymentInfosRv, "paymentInfosRv");
    paymentInfosRv.setAdapter(getPaymentInfosAdapter());
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getDiscounts(), it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      getPaymentInfosAdapter().setItems(it);
      return Unit.INSTANCE;
    }));
  }

  /**
   * Two streams drive this card. observePaymentMethods decides whether a chosen method or the
   * select button is shown, and getPaymentMethods decides whether the change button is offered.
   * Both buttons open the same picker.
   */
  public final void setupPaymentMethod() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.paymentMethodContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.paymentMethodTitleTv));
    getUiDecorator().styleTextAndLinks((PepperTextView)_$_findCachedViewById(R.id.selectedPaymentMethodTv));
    getUiDecorator().styleLinkText((PepperTextView)_$_findCachedViewById(R.id.changePaymentMethodBtn));
    getUiDecorator().styleLinkText((PepperTextView)_$_findCachedViewById(R.id.selectPaymentMethodBtn));
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observePaymentMethods(), it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      // A chosen method shows the selected-method row and hides the select button. The label and
      // icon both come from checkoutHelper, through the two helper methods below.
      if (it.isPresent()) {
        LinearLayout selectedPaymentMethodContainer = (LinearLayout)_$_findCachedViewById(R.id.selectedPaymentMethodContainer);
        Intrinsics.checkNotNullExpressionValue(selectedPaymentMethodContainer, "selectedPaymentMethodContainer");
        AppExtensionsKt.setVisible(selectedPaymentMethodContainer, true);
        PepperTextView selectPaymentMethodBtn = (PepperTextView)_$_findCachedViewById(R.id.selectPaymentMethodBtn);
        Intrinsics.checkNotNullExpressionValue(selectPaymentMethodBtn, "selectPaymentMethodBtn");
        AppExtensionsKt.setVisible(selectPaymentMethodBtn, false);
        final PepperTextView selectedPaymentMethodTv = (PepperTextView)_$_findCachedViewById(R.id.selectedPaymentMethodTv);
        Intrinsics.checkNotNullExpressionValue(selectedPaymentMethodTv, "selectedPaymentMethodTv");
        // The Optional's value is read again for the label and for the icon, and each read is
        // checked for null before the cast to PaymentMethod2.
        Object paymentMethod = it.getValue();
        Intrinsics.checkNotNull(paymentMethod);
        selectedPaymentMethodTv.setText(getPaymentMethodLabel((PaymentMethod2) paymentMethod));
        final ImageView selectedPaymentMethodIcon = (ImageView)_$_findCachedViewById(R.id.selectedPaymentMethodIcon);
        final Context context = BaseCheckoutFragment.this.requireContext();
        final Object selectedMethod = it.getValue();
        Intrinsics.checkNotNull(selectedMethod);
        selectedPaymentMethodIcon.setImageDrawable(AppCompatResources.getDrawable(context, getPaymentMethodIconRes((PaymentMethod2) selectedMethod)));
      } else {
        LinearLayout selectedPaymentMethodContainer = (LinearLayout)_$_findCachedViewById(R.id.selectedPaymentMethodContainer);
        Intrinsics.checkNotNullExpressionValue(selectedPaymentMethodContainer, "selectedPaymentMethodContainer");
        AppExtensionsKt.setVisible(selectedPaymentMethodContainer, false);
        PepperTextView selectPaymentMethodBtn = (PepperTextView)_$_findCachedViewById(R.id.selectPaymentMethodBtn);
        Intrinsics.checkNotNullExpressionValue(selectPaymentMethodBtn, "selectPaymentMethodBtn");
        AppExtensionsKt.setVisible(selectPaymentMethodBtn, true);
        ((PepperTextView)_$_findCachedViewById(R.id.selectedPaymentMethodTv)).setText(null);
        ((ImageView)_$_findCachedViewById(R.id.selectedPaymentMethodIcon)).setImageBitmap(null);
      }
      return Unit.INSTANCE;
    }));
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getPaymentMethods(), it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      PepperTextView changePaymentMethodBtn = (PepperTextView)_$_findCachedViewById(R.id.changePaymentMethodBtn);
      Intrinsics.checkNotNullExpressionValue(changePaymentMethodBtn, "changePaymentMethodBtn");
      // The change button shows when more than one method exists, or when neither CARD nor FREE is
      // in the list. For example, [CARD] or [FREE] hides it, [CARD, FREE] shows it, and an empty
      // list shows it because neither entry is present.
      AppExtensionsKt.setVisible(changePaymentMethodBtn, it.size() > 1 || (!it.contains(PaymentMethod2.CARD) && !it.contains(PaymentMethod2.FREE)));
      return Unit.INSTANCE;
    }));
    ((PepperTextView)_$_findCachedViewById(R.id.selectPaymentMethodBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        BaseCheckoutFragment.this.showPaymentPicker();
      }
    });
    ((PepperTextView)_$_findCachedViewById(R.id.changePaymentMethodBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        BaseCheckoutFragment.this.showPaymentPicker();
      }
    });
  }

  /**
   * Resolves the drawable resource for a method. The helper also receives the payment method
   * stored by the storage helper, so the same method can map to different icons depending on what
   * was stored. Throws if checkoutHelper is unset.
   */
  public final int getPaymentMethodIconRes(@NonNull PaymentMethod2 paymentMethod) {
    final PaymentOptionsHelper checkoutHelper = BaseCheckoutFragment.this.checkoutHelper;
    if(checkoutHelper == null) Intrinsics.throwUninitializedPropertyAccessException("checkoutHelper");
      return checkoutHelper.getPaymentIcon(paymentMethod, BaseCheckoutFragment.this.getStorageHelper().getPaymentMethod());
  }

  /**
   * Builds the display text for a method from the resource manager and the stored payment method,
   * in the same way as the icon lookup. Throws if checkoutHelper is unset.
   */
  @NonNull
  public final String getPaymentMethodLabel(@NonNull PaymentMethod2 paymentMethod) {
    final PaymentOptionsHelper checkoutHelper = BaseCheckoutFragment.this.checkoutHelper;
    if(checkoutHelper == null) Intrinsics.throwUninitializedPropertyAccessException("checkoutHelper");
      return checkoutHelper.getPaymentLabel(paymentMethod, BaseCheckoutFragment.this.getResourceManager(), BaseCheckoutFragment.this.getStorageHelper().getPaymentMethod());
  }

  /**
   * The card's visibility follows observeEnabled. Text flows both ways: presenter text is written
   * into the field, and user edits are sent to applyPromoCode.
   */
  public final void setupPhoneNumber() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.phoneNumberContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.phoneNumberTitleTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.phoneNumberHintTv));
    getUiDecorator().styleTextInput((TextInputLayout)_$_findCachedViewById(R.id.phoneNumberEtLay));
    getUiDecorator().styleEditText((TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt));
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeEnabled(), it -> {
      MaterialCardView phoneNumberContainer = (MaterialCardView)_$_findCachedViewById(R.id.phoneNumberContainer);
      Intrinsics.checkNotNullExpressionValue(phoneNumberContainer, "phoneNumberContainer");
      AppExtensionsKt.setVisible(phoneNumberContainer, it);
      return Unit.INSTANCE;
    }));
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getSummaryText(), it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      final TextInputEditText phoneNumberEt = (TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt);
      Intrinsics.checkNotNullExpressionValue(phoneNumberEt, "phoneNumberEt");
      // The text is written only when it differs from what the field already holds. Writing it
      // unconditionally would fire the text-change listener below, which calls the presenter again
      // and can feed the same text back in a loop.
      if(!Intrinsics.areEqual(String.valueOf(phoneNumberEt.getText()), it)) {
        ((TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt)).setText(it);
      }

      return Unit.INSTANCE;
    }));
    TextInputEditText phoneNumberEt = (TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt);
    Intrinsics.checkNotNullExpressionValue(phoneNumberEt, "phoneNumberEt");
    // Each edit is sent to the presenter and clears any error on the input layout, including the
    // one set by handleScrollEvent for a CheckoutEventError.
    AppExtensionsKt.onTextChanged(phoneNumberEt, it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      getPresenter().applyPromoCode(it);
      TextInputLayout phoneNumberEtLay = (TextInputLayout)_$_findCachedViewById(R.id.phoneNumberEtLay);
      Intrinsics.checkNotNullExpressionValue(phoneNumberEtLay, "phoneNumberEtLay");
      phoneNumberEtLay.setErrorEnabled(false);
      return Unit.INSTANCE;
    });
  }

  /**
   * When hasTip is false, the card is only hidden. No adapter, subscription or money listener is
   * attached in that case, so the tip views stay inert.
   */
  public final void setupTips() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.tipsContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.tipsTitleTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.tipWarningTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.customTipTv));
    getUiDecorator().styleEditText((MoneyEditText)_$_findCachedViewById(R.id.customTipEt));
    if(getPresenter().hasTip()) {
      MaterialCardView tipsContainer = (MaterialCardView)_$_findCachedViewById(R.id.tipsContainer);
      Intrinsics.checkNotNullExpressionValue(tipsContainer, "tipsContainer");
      AppExtensionsKt.setVisible(tipsContainer, true);
      RecyclerView tipsRv = (RecyclerView)_$_findCachedViewById(R.id.tipsRv);
      Intrinsics.checkNotNullExpressionValue(tipsRv, "tipsRv");
      tipsRv.setLayoutManager((RecyclerView.LayoutManager)(new FlexboxLayoutManager(BaseCheckoutFragment.this.requireContext(), 0, 0)));
      RecyclerView tipsRv2 = (RecyclerView)_$_findCachedViewById(R.id.tipsRv);
      Intrinsics.checkNotNullExpressionValue(tipsRv2, "tipsRv");
      tipsRv2.setAdapter(getTipsAdapter());
      // Each emission replaces the preset tip choices shown in the flex layout.
      addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getTips(), it -> {
        Intrinsics.checkNotNullParameter(it, "it");
        getTipsAdapter().setItems(it);
        return Unit.INSTANCE;
      }));
      // Only a present value changes the highlighted tip. An empty Optional leaves the current
      // highlight as it is.
      addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeTips(), it -> {
        Intrinsics.checkNotNullParameter(it, "it");
        if(it.isPresent()) {
          getTipsAdapter().selectTip(it.getValue());
        }

        return Unit.INSTANCE;
      }));
      // The currency is set from the tenant's code, and the amount is reset to 0.0 before
      // getTipSubject is subscribed. So the field shows zero until the presenter's first emission
      // arrives.
      MoneyEditText customTipEt = (MoneyEditText)_$_findCachedViewById(R.id.customTipEt);
      TenantSettingsRepository configDataManager = BaseCheckoutFragment.this.configDataManager;
      if(configDataManager == null) Intrinsics.throwUninitializedPropertyAccessException("configDataManager");
        customTipEt.setCurrencyFromCode(configDataManager.getCurrencyCode());
      ((MoneyEditText)_$_findCachedViewById(R.id.customTipEt)).setMoneyAmount(Double.valueOf(0.0));
      addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().getTipSubject(), amount -> {
        ((MoneyEditText)_$_findCachedViewById(R.id.customTipEt)).setMoneyAmount(amount);
        return Unit.INSTANCE;
      }));
      // A custom amount typed in by the user becomes an absolute tip.
      ((MoneyEditText)_$_findCachedViewById(R.id.customTipEt)).setMoneyChangeListener(amount -> {
        // The field's raw text is sent along with the parsed amount. The amount fills both amount
        // positions of the CheckoutTip, and the ABSOLUTE scheme marks it as a fixed sum rather
        // than a share.
        final CheckoutPresenter presenter = getPresenter();
        final Tip.TipScheme scheme = Tip.TipScheme.ABSOLUTE;
        final MoneyEditText customTipField = (MoneyEditText)_$_findCachedViewById(R.id.customTipEt);
        Intrinsics.checkNotNullExpressionValue(customTipField, "customTipEt");
        final String enteredValue = String.valueOf(customTipField.getText());
        presenter.selectTip(new CheckoutTip(amount, scheme, enteredValue, amount));
        return Unit.INSTANCE;
      });
    } else {
      MaterialCardView tipsContainer = (MaterialCardView)_$_findCachedViewById(R.id.tipsContainer);
      Intrinsics.checkNotNullExpressionValue(tipsContainer, "tipsContainer");
      AppExtensionsKt.setVisible(tipsContainer, false);
    }
  }

  /**
   * take(1) turns the method stream into its first emission. singleOrError then fails if the
   * stream completes without emitting, and in that case no dialog is shown.
   */
  public final void showPaymentPicker() {
    final Single<List<PaymentMethod2>> paymentMethodsSingle = getPresenter().getPaymentMethods().take(1L).singleOrError();
    Intrinsics.checkNotNullExpressionValue(paymentMethodsSingle, "presenter.availablePayme\u2026         .singleOrError()");
    addDisposable(AppExtensionsKt.subscribeOnUISuccess(paymentMethodsSingle, it -> {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      // The dialog is built with the list of methods taken from the stream.
      final PaymentMethodPickerDialog dialog = PaymentMethodPickerDialog.Factory.newInstance(it);
        dialog.setListener(new PaymentMethodPickerDialog.PaymentMethodListener() {
          @Override
          public void onCancel() {
            CheckoutPresenter presenter = getPresenter();
            // Cancelling the picker asks the presenter to load the checkout data again, instead of
            // leaving the current state as it is.
            presenter.loadCheckoutData();
          }

          @Override
          public void onMethodSelected(PaymentMethod2 method) {
            Intrinsics.checkNotNullParameter(method, "method");
            // The chosen method goes to the presenter. The presenter's observePaymentMethods
            // stream then updates the selected-method row in setupPaymentMethod.
            getPresenter().selectPaymentMethod(method);
          }
        });
        dialog.show(getParentFragmentManager(), "PaymentMethodPickerDialog");
      return Unit.INSTANCE;
    }));
  }

  /**
   * The dialog is made non-cancelable, and its first button runs the subclass's onDialogConfirmed.
   * showDialogOrQueue decides whether it appears now or after the dialogs already pending.
   */
  public final void showCancelableDialog(@NonNull CustomDialog dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.setCancelable(false);
    dialog.setButtonOneListener((View.OnClickListener)(new View.OnClickListener() {
      public final void onClick(View view) {

          onDialogConfirmed();

      }
    }));
    showDialogOrQueue(dialog);
  }

  @Override
  public int getLayoutId() {
    return this.layoutRes;
  }

  @SuppressLint({"ClickableViewAccessibility", "StringFormatInvalid"})
  @Override
  public void initViews() {
    // The jump button is tinted with the theme's anchor text colour for the icon and the anchor
    // background colour behind it.
    ImageView navigateToBottomBtn = (ImageView)_$_findCachedViewById(R.id.navigateToBottomBtn);
    Intrinsics.checkNotNullExpressionValue(navigateToBottomBtn, "navigateToBottomBtn");
    TemplatedUiSettings theme = getUiDecorator().getUiSettings();
    Intrinsics.checkNotNullExpressionValue(theme, "uiDecorator.uiSettings");
    navigateToBottomBtn.setImageTintList(ColorStateList.valueOf(theme.getAnchorTextColour()));
    ImageView navigateToBottomBtn2 = (ImageView)_$_findCachedViewById(R.id.navigateToBottomBtn);
    Intrinsics.checkNotNullExpressionValue(navigateToBottomBtn2, "navigateToBottomBtn");
    TemplatedUiSettings theme2 = getUiDecorator().getUiSettings();
    Intrinsics.checkNotNullExpressionValue(theme2, "uiDecorator.uiSettings");
    navigateToBottomBtn2.setBackgroundTintList(ColorStateList.valueOf(theme2.getAnchorBackgroundColour()));
    getUiDecorator().styleButtonText((PepperButton)_$_findCachedViewById(R.id.payBtn));
    // Each total is formatted with cents and wrapped with Placeholder.withAmount. It is then
    // placed into the pay button's format string, so the label always shows the latest total.
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeTotal(), total -> {
      PepperButton payBtn = (PepperButton)_$_findCachedViewById(R.id.payBtn);
      Intrinsics.checkNotNullExpressionValue(payBtn, "payBtn");
      BaseCheckoutFragment fragment = BaseCheckoutFragment.this;
      int payTextRes = R.string.bill_checkout_confirm_and_pay_btn;
      Placeholder.Companion placeholder = Placeholder.Companion;
      Resources resources = BaseCheckoutFragment.this.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "resources");
      payBtn.setText(fragment.getString(payTextRes, new Object[]{placeholder.withAmount(CurrencyFormatter.formatAmountWithCents(resources, total))}));
      return Unit.INSTANCE;
    }));
    ((PepperButton)_$_findCachedViewById(R.id.payBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        getPresenter().placeOrder();
      }
    });
    ((ImageView)_$_findCachedViewById(R.id.navigateToBottomBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        // Scrolling to the full content height reaches the bottom, because NestedScrollView limits
        // the scroll position to its scrollable range.
        NestedScrollView scrollingContainer = (NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer);
        LinearLayout contentContainer = (LinearLayout)_$_findCachedViewById(R.id.contentContainer);
        Intrinsics.checkNotNullExpressionValue(contentContainer, "contentContainer");
        scrollingContainer.smoothScrollTo(0, contentContainer.getHeight());
      }
    });
    // While loading, the content is hidden and the progress bar shown, as done by setLoadingState.
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeProgress(), it -> {
      setLoadingState(it);
      return Unit.INSTANCE;
    }));
    // The sections are bound in this order, each one subscribing to its own presenter streams.
    setupItems();
    setupAwards();
    setupPhoneNumber();
    setupOrderNotes();
    setupTips();
    setupPaymentMethod();
    setupPaymentInfos();
    ((LinearLayout)_$_findCachedViewById(R.id.contentContainer)).addOnLayoutChangeListener(layoutChangeListener);
    ((NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer)).setOnScrollChangeListener(scrollChangeListener);
    // A touch outside the focused input hides the keyboard and clears the focus.
    ((FrameLayout)_$_findCachedViewById(R.id.bottomNavContainer)).setOnTouchListener(new View.OnTouchListener() {
      // Only ACTION_DOWN is checked. The custom tip field is tested first, and the phone field
      // only when the tip field is not focused. A down press outside the focused field's visible
      // rectangle hides the keyboard and clears that field's focus.
      public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
          EditText customTipEt = (EditText)_$_findCachedViewById(R.id.customTipEt);
          Intrinsics.checkNotNullExpressionValue(customTipEt, "customTipEt");
          FragmentActivity activity;
          if(customTipEt.isFocused()) {
            Rect outRect = new Rect();
            ((MoneyEditText)_$_findCachedViewById(R.id.customTipEt)).getGlobalVisibleRect(outRect);
            if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
              if((activity = BaseCheckoutFragment.this.getActivity()) != null) {
                AppExtensionsKt.hideKeyboard(activity);
              }
              ((MoneyEditText)_$_findCachedViewById(R.id.customTipEt)).clearFocus();

            }
          } else {
            TextInputEditText phoneNumberEt = (TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt);
            Intrinsics.checkNotNullExpressionValue(phoneNumberEt, "phoneNumberEt");
            if(phoneNumberEt.isFocused()) {
              Rect outRect = new Rect();
              ((TextInputEditText)_$_findCachedViewById(R.id.phoneNumberEt)).getGlobalVisibleRect(outRect);
              if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                if((activity = BaseCheckoutFragment.this.getActivity()) != null) {
                  AppExtensionsKt.hideKeyboard(activity);
                }


                ((TextInputEditText) _$_findCachedViewById(R.id.phoneNumberEt)).clearFocus();

              }
            }

          }
        }
        // Returning false leaves the touch unconsumed, so views in the container still receive it.
        return false;
      }
    });
    // When the stream emits false, the pay button is disabled and the overlay shown. A tap then
    // reaches the overlay, whose click runs handleScrollEvent to point the user at what blocks the
    // order.
    addDisposable(AppExtensionsKt.subscribeOnUINext(getPresenter().observeTipAvailable(), enabled -> {
      PepperButton payBtn = (PepperButton)_$_findCachedViewById(R.id.payBtn);
      Intrinsics.checkNotNullExpressionValue(payBtn, "payBtn");
      payBtn.setEnabled(enabled);
      View payBtnOverlay = _$_findCachedViewById(R.id.payBtnOverlay);
      Intrinsics.checkNotNullExpressionValue(payBtnOverlay, "payBtnOverlay");
      AppExtensionsKt.setVisible(payBtnOverlay, !enabled);
      return Unit.INSTANCE;
    }));
    _$_findCachedViewById(R.id.payBtnOverlay).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        handleScrollEvent();
      }
    });
  }

  /**
   * Hook for subclasses, run when the first button of a dialog passed to showCancelableDialog is
   * tapped.
   */
  public abstract void onDialogConfirmed();

  /**
   * TextUtils.isEmpty treats null and "" alike. Either gives the generic card error dialog; any
   * other text becomes the title of a DIALOG_CARD_ERROR dialog.
   */
  @Override
  public void showMessage(String message) {
    final CustomDialog customDialog = CustomDialog.newInstanceWithTitle(TextUtils.isEmpty(message) ? DialogType.DIALOG_CARD_ERROR_GENERIC : DialogType.DIALOG_CARD_ERROR, message);
    Intrinsics.checkNotNullExpressionValue(customDialog, "customDialog");
    showDialogOrQueue(customDialog);
  }

  /**
   * Requires a non-null message. The REST error dialog is made non-cancelable and goes through the
   * same queue as the other dialogs.
   */
  @Override
  public void showError(String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message);
    Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
    dialog.setCancelable(false);
    showDialogOrQueue(dialog);
  }

  /**
   * Returns the settings repository, throwing an uninitialized-property exception if it is still
   * null.
   */
  public final TenantSettingsRepository getConfigDataManager() {
    final TenantSettingsRepository manager = this.configDataManager;
    if(manager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("configDataManager");
    }
    return manager;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs in onCreate, which comes before the fragment's view is created. View lookups through
    // _$_findCachedViewById return null at this point.
    getPresenter().onViewReady();
  }

  /**
   * The scroll content and the progress bar always get opposite visibility, so exactly one of them
   * is shown.
   */
  public final void setLoadingState(boolean isLoading) {
    NestedScrollView scrollingContainer = (NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer);
    Intrinsics.checkNotNullExpressionValue(scrollingContainer, "scrollingContainer");
    AppExtensionsKt.setVisible(scrollingContainer, !isLoading);
    ProgressBar progressBar = (ProgressBar)_$_findCachedViewById(R.id.progressBar);
    Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
    AppExtensionsKt.setVisible(progressBar, isLoading);
  }

  // Scrolls to the section that blocks the order and bounces it.
  public final void handleScrollEvent() {
    // blockingFirst waits on the calling thread, the overlay click, for the first notice. If the
    // stream completes without one, the empty default gives a null event and nothing happens.
    CheckoutEvent event = (CheckoutEvent)((Optional)getPresenter().observeNotices().blockingFirst(Optional.empty())).getValue();

    if(event!=null) {
      Completable timer;
      // An empty event points at the payment method card. The scroll takes 250 ms, and the bounce
      // is started by a 250 ms timer so it begins as the scroll ends.
      if(event instanceof CheckoutEvent.CheckoutEventEmpty) {
        NestedScrollView scrollingContainer = (NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer);
        MaterialCardView paymentMethodContainer = (MaterialCardView)_$_findCachedViewById(R.id.paymentMethodContainer);
        Intrinsics.checkNotNullExpressionValue(paymentMethodContainer, "paymentMethodContainer");
        scrollingContainer.smoothScrollTo(0, paymentMethodContainer.getTop(), 250);
        timer = Completable.timer(250L, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(timer, "Completable.timer(250, TimeUnit.MILLISECONDS)");
        addDisposable(AppExtensionsKt.subscribeOnUI(timer, () -> {
          MaterialCardView container = (MaterialCardView)_$_findCachedViewById(R.id.paymentMethodContainer);
          Intrinsics.checkNotNullExpressionValue(container, "paymentMethodContainer");
          AppExtensionsKt.bounce$default(container, 0L, 0F, 3, null);
          return Unit.INSTANCE;
        }));
      } else if(event instanceof CheckoutEvent.CheckoutEventError) {

        NestedScrollView scrollingContainer = (NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer);
        MaterialCardView phoneNumberContainer = (MaterialCardView)_$_findCachedViewById(R.id.phoneNumberContainer);
        Intrinsics.checkNotNullExpressionValue(phoneNumberContainer, "phoneNumberContainer");
        scrollingContainer.smoothScrollTo(0, phoneNumberContainer.getTop(), 250);
        TextInputLayout phoneNumberEtLay = (TextInputLayout)_$_findCachedViewById(R.id.phoneNumberEtLay);
        Intrinsics.checkNotNullExpressionValue(phoneNumberEtLay, "phoneNumberEtLay");
        phoneNumberEtLay.setError(((CheckoutEvent.CheckoutEventError) event).getReason());
        timer = Completable.timer(250L, TimeUnit.MILLISECONDS);
        Intrinsics.checkNotNullExpressionValue(timer, "Completable.timer(250, TimeUnit.MILLISECONDS)");
        addDisposable(AppExtensionsKt.subscribeOnUI(timer, () -> {
          MaterialCardView container = (MaterialCardView)_$_findCachedViewById(R.id.phoneNumberContainer);
          Intrinsics.checkNotNullExpressionValue(container, "phoneNumberContainer");
          AppExtensionsKt.bounce$default(container, 0L, 0F, 3, null);
          return Unit.INSTANCE;
        }));
      }

    }

  }

  /**
   * The jump button is considered only when the content is taller than the scroll viewport. For
   * example, 2000 px of content in a 1200 px viewport qualifies, but 800 px does not. It is then
   * shown only when the pay button has no part visible on screen.
   */
  public final void updateNavigateToBottomButton() {
    final LinearLayout contentContainer = (LinearLayout)_$_findCachedViewById(R.id.contentContainer);
    Intrinsics.checkNotNullExpressionValue(contentContainer, "contentContainer");
    int contentHeight = contentContainer.getHeight();
    NestedScrollView scrollingContainer = (NestedScrollView) _$_findCachedViewById(R.id.scrollingContainer);
    Intrinsics.checkNotNullExpressionValue(scrollingContainer, "scrollingContainer");
    boolean shouldShowButton = false;
    if (contentHeight > scrollingContainer.getHeight()) {
      final Rect outRect = new Rect();
      NestedScrollView scrollingContainer2 = (NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer);
      scrollingContainer2.getHitRect(outRect);
      shouldShowButton = !((PepperButton)_$_findCachedViewById(R.id.payBtn)).getLocalVisibleRect(outRect);
    }

    ImageView navigateToBottomBtn = (ImageView)_$_findCachedViewById(R.id.navigateToBottomBtn);
    Intrinsics.checkNotNullExpressionValue(navigateToBottomBtn, "navigateToBottomBtn");
    // Visibility is written only when it changes. This method runs on every scroll step and layout
    // change, so unchanged calls are skipped.
    if(shouldShowButton != AppExtensionsKt.isVisible(navigateToBottomBtn)) {
      ImageView navigateToBottomBtn2 = (ImageView)_$_findCachedViewById(R.id.navigateToBottomBtn);
      Intrinsics.checkNotNullExpressionValue(navigateToBottomBtn2, "navigateToBottomBtn");
      AppExtensionsKt.setVisible(navigateToBottomBtn2, shouldShowButton);
    }
  }

  /**
   * Tapping remove calls applyAward with null. The combined stream below then redraws the card
   * from the presenter's new selection.
   */
  public final void setupAwards() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.awardsContainer));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.awardsContainerTitleTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.awardNameTv));
    getUiDecorator().styleTextAndLinks((DefaultFontTextView)_$_findCachedViewById(R.id.awardPriceTv));
    getUiDecorator().styleLinkText((PepperTextView)_$_findCachedViewById(R.id.removeAwardBtn));
    ((PepperTextView)_$_findCachedViewById(R.id.removeAwardBtn)).setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        getPresenter().applyAward(null);
      }
    });
    RecyclerView awardsPickerRv = (RecyclerView)_$_findCachedViewById(R.id.awardsPickerRv);
    Intrinsics.checkNotNullExpressionValue(awardsPickerRv, "awardsPickerRv");
    awardsPickerRv.setAdapter(getAwardsAdapter());
    // combineLatest emits only after both streams have emitted, then again whenever either one
    // changes. Each emission pairs the current list with the selected award, or null when the
    // Optional is empty.
    Observable<Pair<List<CheckoutAward>, CheckoutAward>> awardsObservable = Observable.combineLatest(getPresenter().getAwards(), getPresenter().observeAwards(), (available, selected) -> {
      Intrinsics.checkNotNullParameter(available, "available");
      Intrinsics.checkNotNullParameter(selected, "selected");
      return TuplesKt.to(available, selected.getValue());
    });
    Intrinsics.checkNotNullExpressionValue(awardsObservable, "Observable.combineLatest\u2026able to selected.get() })");
    addDisposable(AppExtensionsKt.subscribeOnUINext(awardsObservable, pair -> {
      final List<CheckoutAward> awards = pair.getFirst();
      final CheckoutAward selectedAward = pair.getSecond();

      // The list is replaced first, then the highlight is moved to the selected id. A null id
      // clears the highlight.
      getAwardsAdapter().setItems(awards);
      AwardsAdapter adapter = getAwardsAdapter();
      String selectedId;
      if(selectedAward != null) {
        selectedId = selectedAward.getId();
      } else {
        selectedId = null;
      }

      adapter.updateSelection(selectedId);
      TextView awardPriceTv = (TextView)_$_findCachedViewById(R.id.awardPriceTv);
      Intrinsics.checkNotNullExpressionValue(awardPriceTv, "awardPriceTv");
      String priceText;
      if(selectedAward != null) {
        double totalValue = selectedAward.getTotalValue();
        Resources resources = BaseCheckoutFragment.this.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        priceText = CurrencyFormatter.formatAmountWithCents(resources, totalValue);
      } else {
        priceText = null;
      }

      awardPriceTv.setText(priceText);
      TextView awardNameTv = (TextView)_$_findCachedViewById(R.id.awardNameTv);
      Intrinsics.checkNotNullExpressionValue(awardNameTv, "awardNameTv");
      String awardName;
      if(selectedAward != null) {
        awardName = selectedAward.getDescription();
      } else {
        awardName = null;
      }

      awardNameTv.setText(awardName);
      TextView awardsContainerTitleTv = (TextView)_$_findCachedViewById(R.id.awardsContainerTitleTv);
      Intrinsics.checkNotNullExpressionValue(awardsContainerTitleTv, "awardsContainerTitleTv");
      if(selectedAward == null) {
        awardsContainerTitleTv.setText(getResourceManager().getString(R.string.bill_checkout_available_rewards));
      } else {
        awardsContainerTitleTv.setText(getResourceManager().getString(R.string.bill_checkout_selected_reward));
      }

      // A null list counts as empty. With no awards and none selected, the card is hidden. With
      // awards but none selected, the picker is shown. With any award selected, the selected-award
      // row is shown even if the list is empty.
      boolean noAwards = awards == null || awards.isEmpty();

      if(noAwards && selectedAward == null) {
        MaterialCardView awardsContainer = (MaterialCardView)_$_findCachedViewById(R.id.awardsContainer);
        Intrinsics.checkNotNullExpressionValue(awardsContainer, "awardsContainer");
        AppExtensionsKt.setVisible(awardsContainer, false);
      } else if(!noAwards && selectedAward == null) {
        MaterialCardView awardsContainer = (MaterialCardView)_$_findCachedViewById(R.id.awardsContainer);
        Intrinsics.checkNotNullExpressionValue(awardsContainer, "awardsContainer");
        AppExtensionsKt.setVisible(awardsContainer, true);
        RecyclerView pickerRv = (RecyclerView)_$_findCachedViewById(R.id.awardsPickerRv);
        Intrinsics.checkNotNullExpressionValue(pickerRv, "awardsPickerRv");
        AppExtensionsKt.setVisible(pickerRv, true);
        LinearLayout selectedAwardContainer = (LinearLayout)_$_findCachedViewById(R.id.selectedAwardContainer);
        Intrinsics.checkNotNullExpressionValue(selectedAwardContainer, "selectedAwardContainer");
        AppExtensionsKt.setVisible(selectedAwardContainer, false);
      } else {
        MaterialCardView awardsContainer = (MaterialCardView)_$_findCachedViewById(R.id.awardsContainer);
        Intrinsics.checkNotNullExpressionValue(awardsContainer, "awardsContainer");
        AppExtensionsKt.setVisible(awardsContainer, true);
        RecyclerView pickerRv = (RecyclerView)_$_findCachedViewById(R.id.awardsPickerRv);
        Intrinsics.checkNotNullExpressionValue(pickerRv, "awardsPickerRv");
        AppExtensionsKt.setVisible(pickerRv, false);
        LinearLayout selectedAwardContainer = (LinearLayout)_$_findCachedViewById(R.id.selectedAwardContainer);
        Intrinsics.checkNotNullExpressionValue(selectedAwardContainer, "selectedAwardContainer");
        AppExtensionsKt.setVisible(selectedAwardContainer, true);
      }

      return Unit.INSTANCE;
    }));
  }

  public final void setupItems() {
    getUiDecorator().styleCard((MaterialCardView)_$_findCachedViewById(R.id.itemsRvContainer));
    RecyclerView itemsRv = (RecyclerView)_$_findCachedViewById(R.id.itemsRv);
    Intrinsics.checkNotNullExpressionValue(itemsRv, "itemsRv");
    itemsRv.setAdapter(getItemsAdapter());
    // A failure in getFees is turned into an empty list, so the items card is hidden and the
    // subscriber never gets an error. onErrorReturn also ends the stream after that empty list, so
    // no later item lists arrive.
    final Observable<List<CheckoutOrderItem>> items = getPresenter().getFees().onErrorReturn(it -> {
      Intrinsics.checkNotNullParameter(it, "it");
      return CollectionsKt.emptyList();
    });
    Intrinsics.checkNotNullExpressionValue(items, "presenter.items.onErrorReturn { emptyList() }");
    addDisposable(AppExtensionsKt.subscribeOnUINext(items, it -> {
      final MaterialCardView itemsRvContainer = (MaterialCardView)_$_findCachedViewById(R.id.itemsRvContainer);
      Intrinsics.checkNotNullExpressionValue(itemsRvContainer, "itemsRvContainer");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      // The items card is visible only while the list has at least one entry.
      AppExtensionsKt.setVisible(itemsRvContainer, !it.isEmpty());
      getItemsAdapter().setItems(it);
      return Unit.INSTANCE;
    }));
  }

  /**
   * Each accessor reads its Lazy field, building the adapter on the first call and returning the
   * same instance after that.
   */
  public final AwardsAdapter getAwardsAdapter() {
    Lazy local = this.awardsAdapter;
    return (AwardsAdapter)local.getValue();
  }

  public final CheckoutOrderItemAdapter getItemsAdapter() {
    Lazy local = this.itemsAdapter;
    return (CheckoutOrderItemAdapter)local.getValue();
  }

  public final CheckoutOrderNoteAdapter getOrderNotesAdapter() {
    Lazy local = this.orderNotesAdapter;
    return (CheckoutOrderNoteAdapter)local.getValue();
  }

  public final CheckoutPaymentInfoAdapter getPaymentInfosAdapter() {
    Lazy local = this.paymentInfosAdapter;
    return (CheckoutPaymentInfoAdapter)local.getValue();
  }

  public final TipAdapter getTipsAdapter() {
    Lazy local = this.tipsAdapter;
    return (TipAdapter)local.getValue();
  }

  @Override
  public void onDestroyView() {
    // The listeners are removed through the view cache after super.onDestroyView. The cache is
    // then cleared so that a recreated view is not served the old view objects.
    super.onDestroyView();
    ((LinearLayout)_$_findCachedViewById(R.id.contentContainer)).removeOnLayoutChangeListener(layoutChangeListener);
    ((NestedScrollView)_$_findCachedViewById(R.id.scrollingContainer)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)null);
    _$_clearFindViewByIdCache();
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    // The map is emptied but kept, so later lookups reuse the same instance.
    HashMap cache = this.cachedViews;
    if(cache != null) {
      cache.clear();
    }

  }

  /**
   * A cached non-null view is returned as is. Otherwise the id is searched under getView(). When
   * there is no view yet, null is returned and nothing is cached.
   */
  public View _$_findCachedViewById(int viewId) {
    if(this.cachedViews == null) {
      this.cachedViews = new HashMap();
    }

    Integer key = viewId;
    View view = (View)this.cachedViews.get(key);
    if(view == null) {
      View rootView = this.getView();
      if(rootView == null) {
        return null;
      }

      View foundView = rootView.findViewById(viewId);
      this.cachedViews.put(key, foundView);
      view = foundView;
    }

    return view;
  }
}
