/*
 * Runs a screen where the user reorders items from a past order. loadRecentOrder turns the order's
 * products into (item, selected) pairs and publishes them on a behavior subject. onItemClicked
 * flips one pair's flag and publishes a changed copy of the list. The totals stream maps every
 * published list to the selected quantity and price, so it updates on each change.
 * onAddToBasketClicked reads the current list and may ask the view to confirm a product that is
 * over its limit. It then adds the available selected items through the use case and closes the
 * view.
 */
package app.preorder.basket2;

import app.pepper.events.menu.Product;
import app.filter.model.OrderHelper;
import app.filter.model.RecentOrder;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreOrderBasketPresenter extends RecentOrderItemsPresenter {
    public final PreOrderUseCase preOrderUseCase;
    /**
     * Holds the latest list of (item, selected) pairs. It starts as an empty list, so getValue is
     * not null before any load, and a first subscriber to totals gets (0, 0.0).
     */
    public final BehaviorSubject<List<Pair<RecentOrder.RecentOrderItem, Boolean>>> items;
    /**
     * A stream of (total selected quantity, total selected price) that holds no state of its own
     * and is worked out again on every emission of items.
     */
    public final Observable<Pair<Integer, Double>> totals;

    public PreOrderBasketPresenter(PreOrderUseCase preOrderUseCase) {
        Intrinsics.checkNotNullParameter(preOrderUseCase, "preOrderUseCase");
        this.preOrderUseCase = preOrderUseCase;
        BehaviorSubject<List<Pair<RecentOrder.RecentOrderItem, Boolean>>> createDefault = BehaviorSubject.createDefault(CollectionsKt.emptyList());
        Intrinsics.checkNotNullExpressionValue(createDefault, "BehaviorSubject.createDe\u2026, Boolean>>>(emptyList())");
        this.items = createDefault;
        // getItems() returns the field assigned just above, so items must be set before this map
        // is built.
        Observable<Pair<Integer, Double>> map = getItems().map(new Function<List<Pair<RecentOrder.RecentOrderItem, Boolean>>, Pair<Integer, Double>>() {
            @Override
            public Pair<Integer, Double> apply(List<Pair<RecentOrder.RecentOrderItem, Boolean>> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return access$getAddToBasketInfo(PreOrderBasketPresenter.this, it);
            }
        });
        Intrinsics.checkNotNullExpressionValue(map, "items.map { getAddToBasketInfo(it) }");
        this.totals = map;
    }

    @Override
    public BehaviorSubject<List<Pair<RecentOrder.RecentOrderItem, Boolean>>> getItems() {
        return this.items;
    }

    @Override
    public void loadRecentOrder(RecentOrder recentOrder) {
        Intrinsics.checkNotNullParameter(recentOrder, "recentOrder");
        BehaviorSubject<List<Pair<RecentOrder.RecentOrderItem, Boolean>>> observeItems = getItems();
        Iterable<RecentOrder.RecentOrderItem> products = recentOrder.getProducts();
        // Sized to the product count when the products form a collection, and to 10 otherwise.
        ArrayList<Pair<RecentOrder.RecentOrderItem, Boolean>> itemPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
        for (RecentOrder.RecentOrderItem product : products) {
            // A product starts selected only if it is available right now, so unavailable products
            // first appear unticked.
            itemPairs.add(TuplesKt.to(product, Boolean.valueOf(product.getProduct().isAvailable())));
        }
        // Publishing replaces the whole list, which drops any selection made before the reload.
        observeItems.onNext(itemPairs);
    }

    @Override
    public void onItemClicked(RecentOrder.RecentOrderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        List<Pair<RecentOrder.RecentOrderItem, Boolean>> value = getItems().getValue();
        if (value != null) {
            // Works on a copy, so the list the subject holds is never changed in place and
            // subscribers receive a new list instance.
            List<Pair<RecentOrder.RecentOrderItem, Boolean>> mutableList = CollectionsKt.toMutableList(value);
            if (mutableList != null) {
                Pair<RecentOrder.RecentOrderItem, Boolean> pair = null;
                Iterator<Pair<RecentOrder.RecentOrderItem, Boolean>> it = mutableList.iterator();
                while (it.hasNext()) {
                    Pair<RecentOrder.RecentOrderItem, Boolean> candidate = it.next();
                    // Matches by reference rather than equals, so item must be the same instance
                    // that was loaded. An equal but separate object finds no match and the click
                    // does nothing.
                    if (candidate.getFirst() == item) {
                        pair = candidate;
                        break;
                    }
                }
                if (pair != null) {
                    // The new pair goes back at the same index, so the row order is kept. For
                    // example, [(A,true),(B,false)] with B clicked becomes [(A,true),(B,true)].
                    int indexOf = mutableList.indexOf(pair);
                    mutableList.remove(indexOf);
                    mutableList.add(indexOf, TuplesKt.to(item, Boolean.valueOf(!pair.getSecond().booleanValue())));
                    getItems().onNext(mutableList);
                }
            }
        }
    }

    @Override
    public Observable<Pair<Integer, Double>> getQuantityAndPrice() {
        return this.totals;
    }

    @Override
    public void onAddToBasketClicked() {
        // When ordering is unavailable, the view shows the location-closed error and nothing is
        // added.
        if (!this.preOrderUseCase.isOrderingAvailable()) {
            withView(ResetBasketAction.INSTANCE);
            return;
        }
        List<Pair<RecentOrder.RecentOrderItem, Boolean>> value = getItems().getValue();
        if (value != null) {
            ArrayList<Pair<RecentOrder.RecentOrderItem, Boolean>> selectedPairs = new ArrayList<>();
            for (Pair<RecentOrder.RecentOrderItem, Boolean> pair : value) {
                if (pair.getSecond().booleanValue()) {
                    selectedPairs.add(pair);
                }
            }
            final ArrayList<RecentOrder.RecentOrderItem> selectedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPairs, 10));
            Iterator<Pair<RecentOrder.RecentOrderItem, Boolean>> it = selectedPairs.iterator();
            while (it.hasNext()) {
                selectedItems.add(it.next().getFirst());
            }
            int totalQuantity = 0;
            for (RecentOrder.RecentOrderItem recentOrderItem : selectedItems) {
                totalQuantity += recentOrderItem.getQuantity();
            }
            // Nothing happens when the selected quantities add up to 0, and that includes the case
            // where no item is selected.
            if (totalQuantity > 0) {
                // This ends true only if the use case reports at least one selected product as
                // over its item limit. The loop stops at the first such product, and running out
                // of items sets it to false.
                boolean hasItemOverLimit = !selectedItems.isEmpty();
                if (hasItemOverLimit) {
                    Iterator<RecentOrder.RecentOrderItem> it2 = selectedItems.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            hasItemOverLimit = false;
                            break;
                        }
                        RecentOrder.RecentOrderItem next = it2.next();
                        if (this.preOrderUseCase.isOverItemLimit(next.getProduct())) {
                            break;
                        }
                    }
                }
                Product product = null;
                if (hasItemOverLimit) {
                    // pick the selected item with the longest preparation time
                    Iterator<RecentOrder.RecentOrderItem> it3 = selectedItems.iterator();
                    RecentOrder.RecentOrderItem slowestItem;
                    if (!it3.hasNext()) {
                        slowestItem = null;
                    } else {
                        RecentOrder.RecentOrderItem candidate = it3.next();
                        if (!it3.hasNext()) {
                            slowestItem = candidate;
                        } else {
                            int prepTimeForProduct = OrderHelper.INSTANCE.getPrepTimeForProduct(candidate.getProduct());
                            do {
                                RecentOrder.RecentOrderItem next = it3.next();
                                int prepTimeForProduct2 = OrderHelper.INSTANCE.getPrepTimeForProduct(next.getProduct());
                                // A strict less-than keeps the earlier item on a tie. For example,
                                // preparation times 5, 8, 8 pick the second item.
                                if (prepTimeForProduct < prepTimeForProduct2) {
                                    prepTimeForProduct = prepTimeForProduct2;
                                    candidate = next;
                                }
                            } while (it3.hasNext());
                            slowestItem = candidate;
                        }
                    }
                    if (slowestItem != null) {
                        product = slowestItem.getProduct();
                    }
                }
                Single<Boolean> checkTask;
                if (hasItemOverLimit) {
                    RecentOrderItemsView recentOrderItemsView = getView();
                    if (recentOrderItemsView != null) {
                        // product is not null here, because hasItemOverLimit being true means at
                        // least one item was selected.
                        Intrinsics.checkNotNull(product);
                        // The view's answer for the slowest product decides whether to go on. A
                        // null Single, or a missing view, counts as false, so nothing is added.
                        checkTask = recentOrderItemsView.addToBasket(product);
                        if (checkTask == null) {
                            checkTask = Single.just(false);
                            Intrinsics.checkNotNullExpressionValue(checkTask, "Single.just(false)");
                        }
                    } else {
                        checkTask = Single.just(false);
                        Intrinsics.checkNotNullExpressionValue(checkTask, "Single.just(false)");
                    }
                } else {
                    // When no selected item is over its limit, the add goes ahead without asking
                    // the view.
                    checkTask = Single.just(true);
                    Intrinsics.checkNotNullExpressionValue(checkTask, "Single.just(true)");
                }
                Disposable subscribe = checkTask.subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean bool) {
                        Intrinsics.checkNotNullExpressionValue(bool, "it");
                        if (bool.booleanValue()) {
                            // Availability is checked again when the answer arrives, so selected
                            // items that are now unavailable are skipped. Each remaining item is
                            // added with its quantity from the past order.
                            for (RecentOrder.RecentOrderItem recentOrderItem : selectedItems) {
                                if (recentOrderItem.getProduct().isAvailable()) {
                                    access$getPreOrderUseCase$p(PreOrderBasketPresenter.this).addToBasket(OrderHelper.INSTANCE.toOrderItem(recentOrderItem.getProduct(), recentOrderItem.getQuantity()));
                                }
                            }
                            // The view closes only after every add has run, and only on a true
                            // answer.
                            runOnBasket(PreOrderBasketPresenter.this, CloseBasketAction.INSTANCE);
                        }
                    }
                }, PrintStackTraceConsumer.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(subscribe, "checkTask.subscribe({\n  …{ it.printStackTrace() })");
                // Adds the subscription to the presenter's disposables, so it is disposed together
                // with the presenter's other subscriptions.
                addDisposable(subscribe);
            }
        }
    }

    /**
     * Sums only the selected pairs and does not check availability. For example, (qty 2 at 1.50,
     * selected), (qty 1 at 4.00, not selected) and (qty 3 at 0.25, selected) give (5, 3.75),
     * because 2×1.50 + 3×0.25 = 3.75. An empty list gives (0, 0.0).
     */
    public final Pair<Integer, Double> getAddToBasketInfo(List<Pair<RecentOrder.RecentOrderItem, Boolean>> list) {
        ArrayList<Pair<RecentOrder.RecentOrderItem, Boolean>> selectedPairs = new ArrayList<>();
        for (Pair<RecentOrder.RecentOrderItem, Boolean> pair : list) {
            if (pair.getSecond().booleanValue()) {
                selectedPairs.add(pair);
            }
        }
        ArrayList<RecentOrder.RecentOrderItem> selectedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPairs, 10));
        Iterator<Pair<RecentOrder.RecentOrderItem, Boolean>> it = selectedPairs.iterator();
        while (it.hasNext()) {
            selectedItems.add(it.next().getFirst());
        }
        Iterator<RecentOrder.RecentOrderItem> it2 = selectedItems.iterator();
        int totalQuantity = 0;
        while (it2.hasNext()) {
            totalQuantity += it2.next().getQuantity();
        }
        Iterator<RecentOrder.RecentOrderItem> it3 = selectedItems.iterator();
        double totalPrice = 0.0d;
        while (it3.hasNext()) {
            RecentOrder.RecentOrderItem next = it3.next();
            totalPrice += next.getProduct().getUnitPrice() * ((double) next.getQuantity());
        }
        return TuplesKt.to(Integer.valueOf(totalQuantity), Double.valueOf(totalPrice));
    }

    /**
     * Static entry point that the totals map function uses to call getAddToBasketInfo on the given
     * presenter.
     */
    public static final Pair<Integer, Double> access$getAddToBasketInfo(PreOrderBasketPresenter preOrderBasketPresenter, List<Pair<RecentOrder.RecentOrderItem, Boolean>> list) {
        return preOrderBasketPresenter.getAddToBasketInfo(list);
    }

    /**
     * Runs a view action on the given presenter through withView. The add-to-basket callback uses
     * it to close the view.
     */
    public static final void runOnBasket(PreOrderBasketPresenter preOrderBasketPresenter, Function1 function1) {
        preOrderBasketPresenter.withView(function1);
    }

    /**
     * Static read of the use case, used by the add-to-basket callback.
     */
    public static final PreOrderUseCase access$getPreOrderUseCase$p(PreOrderBasketPresenter preOrderBasketPresenter) {
        return preOrderBasketPresenter.preOrderUseCase;
    }
}
