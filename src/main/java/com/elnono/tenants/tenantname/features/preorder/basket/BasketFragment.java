/*
 * Renders the basket screen for one delivery location and turns user actions into presenter calls.
 * The presenter pushes state through the BasketView methods: contents, tip, reward, discount and
 * total. The fragment also opens dialogs whose button listeners call back into the presenter, such
 * as confirming the order, changing quantity, choosing a reward, topping up or updating the
 * default tip. Many of these steps log an analytics event before forwarding. The location comes
 * from the arguments or saved state and is saved again on each save. initViews sets up the toolbar
 * and list before calling presenter.onViewReady.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.ui.dialogs.BasketRewardsDialog;
import com.elnono.tenants.tenantname.ui.dialogs.PreorderBasketQuantityDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.users.Tip;

import app.core.AnalyticsManager;
import app.core.Basket;
import app.preorder.basket.BasketPresenter;
import app.preorder.basket.BasketTipCallback;
import app.preorder.basket.BasketView;
import app.pepper.events.menu.Product;
import app.placeholder.Placeholder;
import app.ui.base.MvpFragment;
import app.util.CurrencyFormatter;
import app.util.UiUtils;
import app.checkout.dialogs.SetDefaultTipAmountDialog;
import app.ui.dialog.DialogType;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

public class BasketFragment extends MvpFragment<BasketView, BasketPresenter> implements BasketView {

    @BindView(R.id.appBar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.itemsList)
    public RecyclerView itemsList;
    @BindView(R.id.rewardsLabel)
    public TextView rewardsLabel;
    @BindView(R.id.rewardsButton)
    public TextView rewardsButton;
    @BindView(R.id.rewardsSeparator)
    public View rewardsSeparator;
    @BindView(R.id.taxLabel)
    public TextView taxLabel;
    @BindView(R.id.taxAmount)
    public TextView taxAmount;
    @BindView(R.id.tipLabel)
    public TextView tipLabel;
    @BindView(R.id.tipAmount)
    public TextView tipAmount;
    @BindView(R.id.totalAmount)
    public TextView totalAmount;
    @BindView(R.id.checkoutButton)
    public TextView checkoutButton;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Restored in onCreate and saved in onSaveInstanceState. It is returned by getDeliveryLocation
     * and its title fills the order confirmation text.
     */
    public Location location;

    public static BasketFragment newInstance(Location location) {
        BasketFragment fragment = new BasketFragment();
        Bundle args = new Bundle();
        args.putSerializable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only button two of the update-default-tip dialog leads here, so closing that dialog any
     * other way leaves the default tip unchanged.
     */
    private void onDefaultTipConfirmed(Tip newTip, View v) {
        AnalyticsManager.getInstance().logEvent("Preorder_Basket_Default_Tip_Updated");
        presenter.saveTip(newTip);
    }

    @Override
    public void showNoRewards() {
        rewardsLabel.setText(R.string.redeem_reward_label);
        rewardsButton.setText(R.string.no_rewards_button_text);
    }

    @Override
    public void showRewardHint() {
        // The dialog cannot be cancelled, so its button is the only way out, and that button
        // leaves the screen through hideDialog.
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_NO_ITEMS_IN_BASKET);
        dialog.setCancelable(false);
        dialog.setButtonOneListener(this::onNoItemsDismissed);
        UiUtils.showDialogSafely(dialog, getFragmentManager());
    }

    @Override
    public void showRewards(List<Basket.AwardMatch> awards) {
        BasketRewardsDialog dialog = BasketRewardsDialog.newInstance(awards);
        dialog.setListener(this::onRewardSelected);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Tapping the dialog's button asks the presenter to go back through onSuccessCardDone.
     */
    public final void showPreorderSuccess(String message) {
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_PREORDER_SUCCESS_CARD, message);
        dialog.setButtonOneListener(this::onSuccessCardDone);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    @Override
    public void navigateToOrderConfirmation() {
        showPreorderSuccess(getString(R.string.dialog_preorder_w_card_success_body));
    }

    @Override
    public void navigateBack() {
        // Closes the whole pre-order activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showTipAmount(double tipAmount) {
        // getResources throws IllegalStateException on a detached fragment, and the presenter may
        // report an amount after detachment. The same guard is used in showRewardDiscount and
        // showTotal.
        if (!isAdded()) {
            return;
        }
        this.tipAmount.setText(CurrencyFormatter.formatAmountWithCents(getResources(), tipAmount));
    }

    @Override
    public void navigateToItemEditor(Product editItem) {
        navigationCallback.openProductDetails(editItem, false);
    }

    @Override
    public void showSelectedReward(Basket.AwardMatch awardMatch) {
        rewardsLabel.setText(awardMatch.getAward().getTitle());
        // Shows the matched item's price as a deduction. A price of 3.5 is shown as "-" followed
        // by the formatter's output for 3.5.
        this.rewardsButton.setText(String.format("-%s", CurrencyFormatter.formatAmountWithCents(getResources(), awardMatch.getItem().getPrice().doubleValue())));
    }

    @OnClick
    public void onCheckoutClicked() {
        presenter.onPayClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle takes priority over the arguments, so a location kept across recreation
        // is not replaced by the one first passed to newInstance.
        if (savedInstanceState != null) {
            this.location = (Location) savedInstanceState.getSerializable("location");
        } else {
            this.location = (Location) getArguments().getSerializable("location");
        }
    }

    @Override
    public Location getDeliveryLocation() {
        return location;
    }

    @Override
    public void showRewardDiscount(double amount) {
        if (!isAdded()) {
            return;
        }
        // The sign is dropped, so -1.5 and 1.5 both show as the formatted 1.5.
        if (amount < 0) {
            taxAmount.setText(CurrencyFormatter.formatAmountWithCents(getResources(), -amount));
            return;
        }
        taxAmount.setText(CurrencyFormatter.formatAmountWithCents(getResources(), amount));
    }

    @OnClick
    public void onRewardClicked() {
        presenter.onRewardsRequested();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("location", location);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void showTipPercentage(double tipPercentage) {
        // The value is formatted to two decimals with a literal percent sign, so 12.5 becomes
        // "12.50%". The decimal separator follows the default locale.
        tipLabel.setText(getString(R.string.tip_placeholder, Placeholder.withPercentageAmount(String.format(Locale.getDefault(), "%.2f%%", tipPercentage))));
    }

    @OnClick
    public void onTipClicked() {
        AnalyticsManager.getInstance().logEvent("Preorder_Basket_Tip_Click");
        presenter.onTipClicked();
    }

    @Override
    public void showBasketContents(Map<BasketItem, Basket.Quantity> items) {
        // A new adapter is built for each update. Its item callback goes to onRemoveItem, which
        // asks the presenter for that item's info.
        itemsList.setAdapter(new BasketItemsAdapter(getContext(), items, this::onRemoveItem));
    }

    @Override
    public void setTipEnabled(boolean enabled) {
        tipLabel.setVisibility(enabled ? View.VISIBLE : View.GONE);
        tipAmount.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void onRemoveItem(BasketItem item) {
        presenter.onItemInfo(item);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // A null or empty message is replaced by the default error string, so the dialog never has
        // an empty title.
        String message = (errorMessage == null || errorMessage.isEmpty()) ? getResources().getString(R.string.dialog_top_up_error_text) : errorMessage;
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_TOP_UP_ERROR, message);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    private void onAddToBasketConfirmed(Product complementaryProduct, View view) {
        AnalyticsManager.getInstance().logEvent("Preorder_Basket_Compl_Alert_AddToBasket");
        presenter.onItemChanged(complementaryProduct);
    }

    @Override
    public void showComplementSuggestion(Product complementaryProduct, BasketItem item) {
        String complementaryProductName = complementaryProduct.getName();
        String baseItemName = item.getTitle();
        // For example, product "Croissant" and item "Latte" give "A Croissant goes well with the
        // Latte in your basket."
        String message = "A " + complementaryProductName + " goes well with the " + baseItemName + " in your basket.";

        CustomDialog dialog = CustomDialog.newInstanceWithImage(DialogType.DIALOG_PREORDER_COMPLEMENTARY_PRODUCT,
                complementaryProduct.getImageUrl(), null, message);
        // Button one only logs a decline. Button two adds the product through the presenter.
        dialog.setButtonOneListener(view -> AnalyticsManager.getInstance().logEvent("Preorder_Basket_Compl_Alert_NotNow"));
        dialog.setButtonTwoListener(view -> onAddToBasketConfirmed(complementaryProduct, view));

        UiUtils.showDialogSafely(dialog, getFragmentManager());
    }

    @Override
    public void showTotal(double totalAmount) {
        if (!isAdded()) {
            return;
        }
        this.totalAmount.setText(CurrencyFormatter.formatAmountWithCents(getResources(), totalAmount));
    }

    @Override
    public void initViews() {
        setupToolbar();
        itemsList.setHasFixedSize(true);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is told last, once the toolbar is set up and the list has its layout
        // manager.
        presenter.onViewReady();
    }

    @Override
    public void setRewardAvailable(boolean available) {
        taxLabel.setVisibility(available ? View.VISIBLE : View.GONE);
        taxAmount.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyBasket() {
        // Hides only the rewards row. Totals, tip and the item list are left to the presenter's
        // other calls.
        rewardsLabel.setVisibility(View.GONE);
        rewardsButton.setVisibility(View.GONE);
        rewardsSeparator.setVisibility(View.GONE);
    }

    @Override
    public void showOrderError(String message) {
        showRestError(message);
    }

    public final void setupToolbar() {
        ((PreOrderActivity) getActivity()).setupToolbar(toolbar);
        title.setText(R.string.basket_screen_title);
        toolbar.setTitle("");
        uiDecorator.styleAppBar(appBarLayout);
        // Top padding becomes the status bar height so the app bar content sits below it. The
        // other three paddings are kept.
        appBarLayout.setPadding(appBarLayout.getPaddingLeft(), UiUtils.getStatusBarHeight(getContext()),
                appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
    }

    @Override
    public void hideDialog() {
        // In PreOrderActivity, a back press pops the fragment stack or finishes the activity.
        getActivity().onBackPressed();
    }

    @Override
    public void navigateToMenu() {
        navigationCallback.goBack();
    }

    @Override
    public void showTipDialog() {
        SetDefaultTipAmountDialog dialog = SetDefaultTipAmountDialog.newInstance();
        // The tip dialog reports its choice through BasketTipCallback, which is built around this
        // fragment.
        dialog.setTipSelectedListener(new BasketTipCallback(this));
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void navigateToPayment() {
        // Fills the confirmation text with the location title and the ready-period bounds from
        // integer resources. location must be set by this point.
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_CONFIRM_PREORDER,
                getString(R.string.dialog_preorder_confirm_text, Placeholder.withLocation(location.getTitle()),
                        Placeholder.withFrom(getResources().getInteger(R.integer.preorder_readyPeriodStart)),
                        Placeholder.withTo(getResources().getInteger(R.integer.preorder_readyPeriodEnd))));
        // Confirming logs and submits the order. Cancelling only logs.
        dialog.setButtonOneListener(this::onConfirmOrder);
        dialog.setButtonTwoListener(view -> AnalyticsManager.getInstance().logEvent("Preorder_Basket_Confirm_Order_D_Canceled"));
        UiUtils.showDialogSafely(dialog, getFragmentManager());
    }

    @Override
    public void navigateToLogin() {
        navigationCallback.showAll();
    }

    private void onAddCardClicked(View v) {
        presenter.onMenuClicked();
    }

    private void onNoItemsDismissed(View v) {
        hideDialog();
    }

    private Unit onTipChanged(Tip tip) {
        AnalyticsManager.getInstance().logEvent("Preorder_Basket_Tip_Amount_Changed");
        presenter.setTip(tip);
        return null;
    }

    private void onRewardSelected(Basket.AwardMatch awardMatch) {
        presenter.selectReward(awardMatch);
    }

    @Override
    public void showMessage(String text) {
        showRestError(text);
    }

    @Override
    public void showPaymentPrompt() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_TOPUP);
        // Button one calls presenter.onFirstTopUp and button two calls presenter.onSecondTopUp.
        dialog.setButtonOneListener(this::onTopUpRetry);
        dialog.setButtonTwoListener(this::onTopUpCancel);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    private void onConfirmOrder(View v) {
        AnalyticsManager.getInstance().logEvent("Preorder_Basket_Confirm_Order_D_Confirm");
        presenter.onSubmitOrder();
    }

    @Override
    public void showItemQuantity(BasketItem item, int currentQuantity) {
        PreorderBasketQuantityDialog dialog = PreorderBasketQuantityDialog.newInstance(currentQuantity);
        // The lambda captures the dialog so the chosen quantity is read when confirm is tapped,
        // not when the dialog opens.
        dialog.setConfirmListener(view -> onQuantityConfirmed(item, dialog, view));
        dialog.show(getFragmentManager(), "");
    }

    private void onQuantityConfirmed(BasketItem basketItem, PreorderBasketQuantityDialog dialog, View v) {
        presenter.onQuantityChanged(basketItem, dialog.getSelectedValue());
    }

    @Override
    public void showItemCount(int itemCount) {
        // itemCount is widened to double and passed through the currency formatter as an amount.
        String title = getResources().getString(R.string.dialog_top_up_success_text, Placeholder.withAmount(CurrencyFormatter.formatAmountWithCents(getResources(), itemCount)));
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_TOP_UP_SUCCESS, title);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    @Override
    public void showDefaultTipPrompt(Tip currentTip, Tip newTip) {
        // Both tips are rendered with the default currency code, so the current and new values
        // appear in the same currency.
        String message = getString(R.string.dialog_update_default_tip_text,
                Placeholder.withCurrentTip(currentTip.asString(CurrencyFormatter.getDefaultCurrencyCode(getResources()))),
                Placeholder.withTip(newTip.asString(CurrencyFormatter.getDefaultCurrencyCode(getResources()))));
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_UPDATE_DEFAULT_TIP, message);
        dialog.setButtonTwoListener(view -> onDefaultTipConfirmed(newTip, view));
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    /**
     * Returns Unit so it can be used where a Kotlin function type is expected. The value actually
     * returned is null.
     */
    public Unit onTipSelected(Tip tip) {
        onTipChanged(tip);
        return null;
    }

    private void onTopUpTimeout(View v) {
        // Wired only to button two of the top-up timeout dialog.
        presenter.onBackClicked();
    }

    private void onTopUpRetry(View v) {
        presenter.onFirstTopUp();
    }

    private void onTopUpCancel(View v) {
        presenter.onSecondTopUp();
    }

    @Override
    public void showAddPaymentCard() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ADD_CARD);
        // Tapping the add-card button calls presenter.onMenuClicked.
        dialog.setButtonOneListener(this::onAddCardClicked);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    @Override
    public void showTopUpTimeout() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_TOP_UP_TIME_OUT);
        dialog.setButtonTwoListener(this::onTopUpTimeout);
        UiUtils.showDialogSafely(dialog, getChildFragmentManager());
    }

    private void onSuccessCardDone(View v) {
        presenter.onBackRequested();
    }

	@Override
	public BasketView getMvpView() {
		return this;
	}

	@Override
	public String getScreenName() {
		return "fragViewBasket";
	}

	@Override
	public String getScreenTitle() {
		// Returns null. The visible title is set on the toolbar's title view in setupToolbar.
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_view_basket;
	}
}
