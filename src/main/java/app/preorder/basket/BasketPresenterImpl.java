/*
 * Drives the basket screen. It keeps the chosen tip, the matched rewards and the applied reward,
 * derives the subtotal, tip, reward discount and total from the shared Basket and the menu tax
 * schemes, and pushes them to BasketView. onViewReady sets the tip, draws the view and starts
 * fetchRewards, whose result rebuilds the reward list, re-selects the earlier reward and may
 * suggest a complement. Quantity changes fetch the rewards again. Submission expands the basket
 * into one priced item per unit with at most one award unit.
 */
package app.preorder.basket;

import android.content.DialogInterface;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.dorvono.peppersdk.model.awards.AwardsResponse;
import com.dorvono.peppersdk.model.menu.MenuTaxScheme;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.Redemption;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.User;

import app.pepper.events.menu.Product;
import app.cache.PepperRepository;
import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.OrderManager;
import app.core.PrepayChecker;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BasketPresenterImpl extends BasketPresenter {
    /**
     * Null until onViewReady finds tipping enabled or setTip is called; while it is null, both tip
     * getters return 0.
     */
    public Tip selectedTip;
    public final PreferenceStore userSession;

    public final PepperRepository basketApi;
    public final OrderManager orderSubmitter;
    public final ProgressDialogHelper loadingNotifier;
    public final Basket basketManager;
    public final FavouriteProducts menuRepository;
    public final TopUpManager topUpManager;
    public final PrepayChecker walletRules;
    public final TenantSettingsRepository appSettings;
    public final TipCalculator topUpRepository;

    /**
     * The reward applied to this order, or null. It drives award marking, findRedemption,
     * selectedRewardPrice and the discount, and restoreSelectedReward clears it when a fetch no
     * longer offers it.
     */
    public Basket.AwardMatch selectedReward;
    /**
     * Holds the matches from the latest successful awards fetch. The list is replaced in place on
     * each success and left unchanged when a fetch fails.
     */
    public final List<Basket.AwardMatch> rewards = new ArrayList<>();

    public BasketPresenterImpl(PreferenceStore userSession, PepperRepository basketApi, OrderManager orderSubmitter, ProgressDialogHelper loadingNotifier, Basket basketManager, FavouriteProducts menuRepository, TopUpManager topUpManager, PrepayChecker walletRules, TenantSettingsRepository appSettings, TipCalculator topUpRepository) {
        this.userSession = userSession;
        this.basketApi = basketApi;
        this.orderSubmitter = orderSubmitter;
        this.loadingNotifier = loadingNotifier;
        this.basketManager = basketManager;
        this.menuRepository = menuRepository;
        this.topUpManager = topUpManager;
        this.walletRules = walletRules;
        this.appSettings = appSettings;
        this.topUpRepository = topUpRepository;
    }

    /**
     * Used after a quantity change. Unlike renderTotals it does not show the reward discount, but
     * getTotal still recomputes the discount and updates reward availability on the view.
     */
    private void renderSummary(BasketView view) {
        Map<BasketItem, Basket.Quantity> quantities = basketManager.getQuantities();
        view.showBasketContents(quantities);
        view.showTotal(getTotal());
        view.showTipPercentage(getTipPercentage());
        view.showTipAmount(getTipAmount());
    }

    private void renderError(Throwable error) {
        runWhenReady(view -> view.showMessage(error.getMessage()));
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        getView().hideDialog();
    }

    /**
     * The earlier selection is restored before anything is drawn, so the reward panel and the
     * totals reflect either the re-found reward or its removal. Complement suggestion runs last.
     */
    private void handleRewardsLoaded(AwardsResponse response) {
        rewards.clear();
        rewards.addAll(basketManager.matchAwards(response.getAwards(), appSettings.isPreorderDiscountCheapestProduct()));
        restoreSelectedReward(selectedReward);
        refreshRewards();
        refreshView();
        suggestComplements();
    }

    /**
     * A failed fetch keeps the old reward list and shows no error, but the view is still redrawn
     * and complements are still suggested.
     */
    private void handleRewardsError(Throwable e) {
        refreshRewards();
        refreshView();
        suggestComplements();
    }

    private void renderTipState(BasketView view) {
        Map<BasketItem, Basket.Quantity> quantities = basketManager.getQuantities();
        boolean tippingEnabled = appSettings.isTippingEnabled();
        view.showBasketContents(quantities);
        view.setTipEnabled(tippingEnabled);
    }

    /**
     * Calling onViewReady again resets the tip to the saved or calculated default and starts a new
     * rewards fetch.
     */
    private void handleTopUpSuccess(final int count) {
        runWhenReady(view -> view.showItemCount(count));
        onViewReady();
    }

    private void handleTopUpError(Throwable error) {
        if (error instanceof TopUpManager.TopUpTimeoutError) {
            runWhenReady(BasketView::showTopUpTimeout);
        } else {
            runWhenReady(view -> view.showErrorMessage(error.getMessage()));
        }
    }

    private void renderTotals(BasketView view) {
        view.showTotal(getTotal());
        view.showTipPercentage(getTipPercentage());
        view.showTipAmount(getTipAmount());
        view.showRewardDiscount(calculateRewardDiscount());
    }

    /**
     * No matches shows showEmptyBasket, an applied reward shows showSelectedReward, and matches
     * with none applied shows showNoRewards.
     */
    private void renderRewardState(BasketView view) {
        if (rewards.isEmpty()) {
            view.showEmptyBasket();
        } else if (selectedReward != null) {
            view.showSelectedReward(selectedReward);
        } else {
            view.showNoRewards();
        }
    }

    /**
     * Walks basket items and their complements in order and stops at the first suggestion, so each
     * call shows at most one. A key such as "drinks.latte" is skipped when that product or
     * anything in "drinks" is already in the basket.
     */
    public final void suggestComplements() {
        for (BasketItem item : basketManager.getItems()) {
            for (String complement : item.getComplements()) {
                // a complement containing a dot is a product key, otherwise it is a category
                if (complement.contains(".")) {
                    String categoryKey = complement.split("\\.")[0];
                    Product product = menuRepository.findProductByKey(complement);
                    if (!basketManager.hasItem(product) && product.canBeSuggested() && !basketManager.hasItemsInCategory(categoryKey)) {
                        getView().showComplementSuggestion(product, item);
                        return;
                    }
                } else if (!basketManager.hasItemsInCategory(complement)) {
                    for (Product product : menuRepository.getProductsInCategory(complement)) {
                        if (product.canBeSuggested()) {
                            getView().showComplementSuggestion(product, item);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers to save the chosen tip as the new default only when a saved default exists, differs
     * from the choice, and the choice is non-zero.
     */
    public final void applyDefaultTip(Tip tip) {
        Tip defaultTip = userSession.getUser().getDefaultTip();
        if (defaultTip != null && !tip.equals(defaultTip) && tip.getAmount() != 0.0) {
            getView().showDefaultTipPrompt(defaultTip, tip);
        }
    }

    /**
     * Uses the item's own tax scheme, or else its category's scheme. Only an exclusive scheme
     * changes the price, multiplying it by 1 + rate, so 2.50 at a rate of 0.2 becomes 3.00.
     * Otherwise the price is passed through unchanged.
     */
    public final BasketItem priceItemWithTax(BasketItem item, boolean isAward) {
        double price = item.getPrice();
        String taxScheme = item.getTaxScheme();
        if (taxScheme == null) {
            taxScheme = menuRepository.findCategoryTaxScheme(item.getCategory());
        }

        if (taxScheme != null) {
            MenuTaxScheme menuTaxScheme = menuRepository.findTaxScheme(taxScheme);
            if (menuTaxScheme != null) {
                double taxRate = menuRepository.getTakeAwayTaxRate(menuTaxScheme);
                if (menuTaxScheme.isExclusive()) {
                    double orig = item.getPrice();
                    price = orig * (1 + taxRate);
                }
            }
        }

        return new BasketItem(item, price, isAward);
    }

    /**
     * Expands the basket into one entry per unit, so 3 lattes and 1 scone give 4 entries. The flag
     * is shared across all keys, so at most one entry in the whole list is an award.
     */
    public final List<BasketItem> buildBasketItems() {
        // only the first unit of the rewarded item is marked as the award
        boolean awardAssigned = false;
        List<BasketItem> items = new ArrayList<>();
        Map<BasketItem, Basket.Quantity> basketContents = basketManager.getQuantities();
        for (BasketItem basketItem : basketContents.keySet()) {
            int total = basketContents.get(basketItem).getTotal();

            for (int i = 0; i < total; i++) {
                if (!awardAssigned && selectedReward != null && selectedReward.getItem().equals(basketItem)) {
                    awardAssigned = true;
                    items.add(priceItemWithTax(basketItem, true));
                } else {
                    items.add(priceItemWithTax(basketItem, false));
                }
            }
        }

        return items;
    }

    /**
     * Returns the redemption for the first entry that equals the rewarded item. It returns null
     * when no reward is applied or that item is absent, and the caller passes that null straight
     * on.
     */
    public final List<Redemption> findRedemption(List<BasketItem> ordered) {
        if (selectedReward == null) {
            return null;
        }
        for (BasketItem basketItem : ordered) {
            if (selectedReward.getItem().equals(basketItem)) {
                return Collections.singletonList(selectedReward.getAward().getRedemptionForProduct(basketItem));
            }
        }
        return null;
    }

    public final double selectedRewardPrice() {
        return selectedReward != null ? selectedReward.getItem().getPrice().doubleValue() : 0.0;
    }

    public final double getSubtotal() {
        return basketManager.getTotalPrice();
    }

    /**
     * An ABSOLUTE tip is used as its amount, and any other scheme is taken as a percentage of the
     * subtotal, so 10 on a 20.00 subtotal gives 2.00.
     */
    public final double getTipAmount() {
        if (selectedTip != null) {
            double subtotal = getSubtotal();
            return selectedTip.getScheme() == Tip.TipScheme.ABSOLUTE ? selectedTip.getAmount() : selectedTip.getAmount() * subtotal / 100.0;
        }
        return 0.0;
    }

    /**
     * A PERCENTAGE tip is returned as is; any other tip is converted, so 2.00 on 20.00 gives 10.
     * With a subtotal of 0 the conversion yields Infinity, or NaN for a zero tip, because double
     * division does not throw.
     */
    public final double getTipPercentage() {
        if (selectedTip != null) {
            double subtotal = getSubtotal();
            return selectedTip.getScheme() == Tip.TipScheme.PERCENTAGE ? selectedTip.getAmount() : selectedTip.getAmount() * 100.0 / subtotal;
        }
        return 0.0;
    }

    /**
     * The discount is added only when it is positive. For a subtotal of 10.00, a reward item of
     * 3.00, a tip of 1.00 and a discount of 0.50, the total is 8.50; a discount of -0.50 gives
     * 8.00.
     */
    public final double getTotal() {
        double rewardDiscount = this.calculateRewardDiscount();
        return rewardDiscount <= 0.0 ? this.getSubtotal() - this.selectedRewardPrice() + this.getTipAmount() : this.getSubtotal() - this.selectedRewardPrice() + this.getTipAmount() + this.calculateRewardDiscount();
    }

    /**
     * For each line with a known tax scheme, adds quantity times price times the take-away rate.
     * For example, 2 units at 5.00 with an exclusive rate of 0.2 and one unit rewarded adds 1.00.
     * As a side effect it marks a reward as available whenever the sum is non-zero.
     */
    public double calculateRewardDiscount() {
        double discount = 0.0;
        Map<BasketItem, Basket.Quantity> basketContents = basketManager.getQuantities();

        for (BasketItem basketItem : basketContents.keySet()) {
            String taxScheme = basketItem.getTaxScheme();
            if (taxScheme == null) {
                taxScheme = menuRepository.findCategoryTaxScheme(basketItem.getCategory());
            }

            if (taxScheme != null) {
                MenuTaxScheme menuTaxScheme = menuRepository.findTaxScheme(taxScheme);
                if (menuTaxScheme != null) {
                    double tax = menuRepository.getTakeAwayTaxRate(menuTaxScheme);
                    int quantity = basketContents.get(basketItem).getTotal();
                    // the rewarded unit is left out
                    if (selectedReward != null && selectedReward.getItem().equals(basketItem)) {
                        --quantity;
                    }

                    double products = quantity * basketItem.getPrice();
                    // inclusive tax is subtracted, exclusive tax is added
                    discount += menuTaxScheme.getInclusive() ? products * -tax : products * tax;
                }
            }
        }

        if (discount == 0.0) {
            this.getView().setRewardAvailable(false);
        } else {
            this.getView().setRewardAvailable(true);
        }

        return discount;
    }

    /**
     * Each call starts a new request with its own loading dialog. Calls are not deduplicated, so
     * several fetches can be in flight at once, and each is handled in full when it completes.
     */
    public final void fetchRewards() {
        this.addDisposable(this.basketApi.getAwards(this.loadingNotifier.createLoadingDialog(R.string.progress_fetching_rewards, this::onDialogDismissed))
                .subscribe(this::handleRewardsLoaded, this::handleRewardsError));
    }

    /**
     * When tipping is enabled, the user's saved default tip wins over the calculator's default;
     * when it is disabled, selectedTip keeps its current value. The tip is set before refreshView
     * so the first totals include it.
     */
    @Override
    public void onViewReady() {
        if (appSettings.isTippingEnabled()) {
            if (userSession.getUser().hasDefaultTip()) {
                selectedTip = userSession.getUser().getDefaultTip();
            } else {
                selectedTip = new Tip(topUpRepository.getTipScheme(), topUpRepository.getDefaultTipAmount());
            }
        }

        this.runWhenReady(view -> renderTipState(view));
        this.refreshView();
        this.fetchRewards();
    }

    @Override
    public void selectReward(Basket.AwardMatch reward) {
        selectedReward = reward;
        refreshView();
        refreshRewards();
    }

    /**
     * The dialog flags the rewards as they are ticked, confirmed or not, so each opening first
     * puts the flags back to the applied reward.
     */
    @Override
    public void onRewardsRequested() {
        for (Basket.AwardMatch reward : rewards) {
            reward.setSelected(false);
        }
        restoreSelectedReward(selectedReward);
        this.getView().showRewards(this.rewards);
    }

    /**
     * Compares award and item ids rather than object identity, so an equal match in a rebuilt list
     * is still found. A null argument does nothing.
     */
    public final void restoreSelectedReward(Basket.AwardMatch previous) {
        if (previous == null) {
            return;
        }

        for (Basket.AwardMatch reward : rewards) {
            if (Objects.equals(reward.getAward().getId(), previous.getAward().getId()) && Objects.equals(reward.getItem().getId(), previous.getItem().getId())) {
                reward.setSelected(true);
                return;
            }
        }

        // the previous reward is no longer offered
        selectReward(null);
    }

    public final void requestTopUp(int amount) {
        this.addDisposable(this.topUpManager.performTopUp(this.userSession.getPaymentMethod().getMethodType(), amount)
                .subscribe(() -> handleTopUpSuccess(amount), this::handleTopUpError));
    }

    @Override
    public void onTipClicked() {
        this.getView().showTipDialog();
    }

    @Override
    public void setTip(Tip tip) {
        this.selectedTip = tip;
        this.refreshView();
        this.applyDefaultTip(tip);
    }

    @Override
    public void onFirstTopUp() {
        this.requestTopUp(appSettings.getTopupAmountAlternative());
    }

    @Override
    public void onSecondTopUp() {
        this.requestTopUp(this.appSettings.getTopupAmountDefault());
    }

    @Override
    public void saveTip(Tip tip) {
        this.addDisposable(this.basketApi.updateUserDefaultTip(tip, null).subscribe(Functions.emptyConsumer(), this::renderError));
    }

    @Override
    public void onItemInfo(BasketItem item) {
        this.getView().showItemQuantity(item, this.basketManager.getQuantityOf(item));
    }

    @Override
    public void onBackClicked() {
        this.getView().navigateToLogin();
    }

    @Override
    public void onMenuClicked() {
        this.getView().navigateToMenu();
    }

    /**
     * The reward is dropped only when the same object is set to zero, because the check uses ==
     * rather than equals. Rewards are then fetched again so the matches follow the new contents.
     */
    @Override
    public void onQuantityChanged(BasketItem item, int quantity) {
        this.basketManager.setQuantity(item, quantity);
        if (this.selectedReward != null && this.selectedReward.getItem() == item && quantity == 0) {
            this.selectReward(null);
        }

        this.fetchRewards();
        this.runWhenReady(view -> renderSummary(view));
        if (this.basketManager.isEmpty()) {
            this.runWhenReady(BasketView::showRewardHint);
        }

    }

    /**
     * Products that need options go to the editor as a new Product built from the given one. Other
     * products get one unit added, and the list and totals are redrawn.
     */
    @Override
    public void onItemChanged(Product item) {
        if (item.requiresEditing()) {
            this.getView().navigateToItemEditor(new Product(item));
        } else {
            this.basketManager.addOne(item, false);
            this.getView().showBasketContents(this.basketManager.getQuantities());
            refreshView();
        }

    }

    /**
     * The tip amount and the delivery location are read at submission time. The callback either
     * navigates to the confirmation or shows the failure reason.
     */
    @Override
    public void onSubmitOrder() {
        List<BasketItem> items = this.buildBasketItems();
        this.orderSubmitter.submitOrder(items, this.findRedemption(items), this.getTipAmount(), this.basketManager.getBasketId(), this.getView().getDeliveryLocation(), new OrderManager.StringCallback() {
            @Override
            public void onSuccess(String result) {
                BasketPresenterImpl.this.getView().navigateToOrderConfirmation();
            }

            @Override
            public void onFailure(String reason) {
                BasketPresenterImpl.this.getView().showOrderError(reason);
            }
        });
    }

    /**
     * Checks run in order. Prepay with a balance covering the total goes straight to payment; a
     * user with no card is asked to add one; a prepay user with a card but too little balance gets
     * the prompt. For example, prepay with a balance of 5.00 and a total of 8.00 shows the prompt.
     */
    @Override
    public void onPayClicked() {
        User user = this.userSession.getUser();
        if (this.walletRules.isPrepay() && user.getBalance() >= this.getTotal()) {
            this.getView().navigateToPayment();
        } else if (!user.getHasPaymentCard()) {
            this.getView().showAddPaymentCard();
        } else if (this.walletRules.isPrepay()) {
            this.getView().showPaymentPrompt();
        } else {
            this.getView().navigateToPayment();
        }

    }

    public final void refreshView() {
        this.runWhenReady(view -> renderTotals(view));
    }

    public final void refreshRewards() {
        this.runWhenReady(view -> renderRewardState(view));
    }

    @Override
    public void onBackRequested() {
        this.getView().navigateBack();
    }
}
