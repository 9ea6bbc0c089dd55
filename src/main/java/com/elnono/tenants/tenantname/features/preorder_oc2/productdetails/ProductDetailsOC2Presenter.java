/*
 * Presenter for a product details screen. It keeps the selected product, its unit price, the
 * quantity, the variant list and whether the product can be ordered in RxJava BehaviorSubjects, so
 * a view that subscribes gets the current value at once. Selecting an item publishes the product
 * and its price and then picks a variant, while the quantity and price streams combine into a
 * running total. clearSelection validates the selected product, asks the view to confirm when the
 * use case reports an item limit, then adds an order item to the basket and tells the view to hide
 * loading. Subscriptions are registered through addDisposable.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.productdetails;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.dorvono.peppersdk.model.menu.ProductModifier;

import app.judo.util.AppExtensionsKt;
import app.pepper.events.menu.Product;
import app.filter.model.OrderHelper;
import app.preorder.productdetails.ProductDetailsBase;
import app.preorder.productdetails.ProductDetailsView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Single;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ProductDetailsOC2Presenter extends ProductDetailsBase {
    public final PreOrderUseCase preOrderUseCase;
    /**
     * Has no initial value, so getValue() returns null until a product is selected, and the
     * methods below check for that.
     */
    public final BehaviorSubject<Product> productSubject = BehaviorSubject.create();
    /**
     * Starts at 0.0, so the total is 0.0 until a product's price is published.
     */
    public final BehaviorSubject<Double> priceSubject = BehaviorSubject.createDefault(Double.valueOf(0.0d));
    /**
     * The quantity defaults to 1, and clearSelection uses the same fallback if the value is
     * missing.
     */
    public final BehaviorSubject<Integer> countSubject = BehaviorSubject.createDefault(Integer.valueOf(1));
    public final Observable<Double> totalPrice;
    public final BehaviorSubject<List<Product>> variantsSubject = BehaviorSubject.createDefault(CollectionsKt.emptyList());
    /**
     * Stays false until a validation of the selected product passes.
     */
    public final BehaviorSubject<Boolean> availableSubject = BehaviorSubject.createDefault(Boolean.FALSE);

    @Override
    public BehaviorSubject<Integer> observeQuantity() {
        return this.countSubject;
    }

    public BehaviorSubject<Double> getPriceSubject() {
        return this.priceSubject;
    }

    public ProductDetailsOC2Presenter(PreOrderUseCase preOrderUseCase) {
        super();
        this.preOrderUseCase = preOrderUseCase;
        // combineLatest emits again whenever either the quantity or the price changes; with the
        // defaults 1 and 0.0, a subscriber first receives 0.0. Field initializers have already run
        // at this point, so both subjects exist.
        Observable total = Observable.combineLatest(observeQuantity(), getPriceSubject(), PriceTotalCombiner.instance);
        this.totalPrice = total;
    }

    @Override
    public BehaviorSubject<List<Product>> observeVariants() {
        return this.variantsSubject;
    }

    // Keeps the variant matching the product if present, otherwise selects the first available one.
    public final void updateVariants(Product product, List<? extends Product> list) {
        // A null or empty list leaves the variant stream and the selection unchanged.
        if (list != null && !list.isEmpty()) {
            observeVariants().onNext((List<Product>) list);
            Iterator<? extends Product> iterator = list.iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                Object next = iterator.next();
                // Matching is by id, so the product itself counts as a match when it appears in
                // its own variant list.
                if (Objects.equals(((Product) next).getId(), product.getId())) {
                    match = next;
                    break;
                }
            }
            Product variant = (Product) match;
            Object available;
            // The fallback is the first variant whose isAvailable() is true; if none is available,
            // nothing is selected.
            if (variant == null) {
                Iterator<? extends Product> iterator2 = list.iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        available = null;
                        break;
                    }
                    available = iterator2.next();
                    if (((Product) available).isAvailable()) {
                        break;
                    }
                }
                variant = (Product) available;
            }
            if (variant != null) {
                // The return value is ignored. If the match has the same id as the current
                // selection (for example, the product itself), isSelected changes nothing.
                isSelected(variant);
            }
        }
    }

    @Override
    public BehaviorSubject<Boolean> observeAvailability() {
        return this.availableSubject;
    }

    /**
     * Returns null when the product can be ordered, otherwise the first problem found:
     * unavailability first, then each modifier in order. The too-few check fires only if both the
     * selected options and the selected products are under the minimum, so with a minimum of 1,
     * one selected product and zero options passes. The too-many check fires if either count
     * exceeds the maximum.
     */
    public final ProductValidationError validate(Product product) {
        if (!product.isAvailable()) {
            return new ProductValidationError.ProductUnavailableError();
        }
        for (ProductModifier productModifier : product.getModifiers()) {
            if (productModifier.getSelectedOptions().size() < productModifier.getMinOptionSelectionCount() && productModifier.getSelectedProducts().size() < productModifier.getMinOptionSelectionCount()) {
                return new ProductValidationError.TooFewModifiersError(productModifier);
            }
            if (productModifier.getSelectedOptions().size() > productModifier.getMaxOptionSelectionCount() || productModifier.getSelectedProducts().size() > productModifier.getMaxOptionSelectionCount()) {
                return new ProductValidationError.TooManyModifiersError(productModifier);
            }
        }
        return null;
    }

    @Override
    public void clearSelection() {
        // Nothing happens when no product is selected.
        Product product = observeSelectedItem().getValue();
        if (product != null) {
            Integer num = observeQuantity().getValue();
            if (num == null) {
                num = Integer.valueOf(1);
            }
            int count = num.intValue();
            ProductValidationError validate = validate(product);
            if (validate != null) {
                // A ProductUnavailableError matches neither branch, so in that case the view is
                // not notified and nothing is added.
                if (validate instanceof ProductValidationError.TooFewModifiersError) {
                    withView(new ShowTooFewModifiersAction(validate));
                } else if (validate instanceof ProductValidationError.TooManyModifiersError) {
                    withView(new ShowTooManyModifiersAction(validate));
                }
            } else {
                Single<Boolean> confirmationTask;
                // The view is asked to confirm only when the product is over the item limit. With
                // no view, or a null result from checkAvailability, the add is treated as
                // declined.
                if (this.preOrderUseCase.isOverItemLimit(product)) {
                    ProductDetailsView productDetailsView = getView();
                    if (productDetailsView != null) {
                        confirmationTask = productDetailsView.checkAvailability(product);
                        if (confirmationTask == null) {
                            confirmationTask = Single.just(Boolean.FALSE);
                        }
                    } else {
                        confirmationTask = Single.just(Boolean.FALSE);
                    }
                } else {
                    confirmationTask = Single.just(Boolean.TRUE);
                }
                // product and count are captured before subscribing, so a quantity change while
                // the confirmation is pending does not alter this order item. The basket add and
                // the reset run only when the Single emits true.
                Disposable subscribe = confirmationTask.subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean confirmed) {
                        if (confirmed) {
                            preOrderUseCase.addToBasket(OrderHelper.INSTANCE.toOrderItem(product, count));
                            withView(ResetSelectionAction.instance);
                        }
                    }
                });
                addDisposable(subscribe);
            }
        }
    }

    @Override
    public Observable<Double> observeTotalPrice() {
        return this.totalPrice;
    }

    @Override
    public void setQuantity(int count) {
        observeQuantity().onNext(Integer.valueOf(count));
    }

    @Override
    public boolean hasSelection() {
        // Returns true when sizeExceeds reports more than 1 for the selected product's variants
        // (which may be null) or, failing that, for the list in the variant subject.
        Product product = observeSelectedItem().getValue();
        boolean hasVariants = false;
        if (AppExtensionsKt.sizeExceeds(product != null ? product.getVariants() : null, 1)) {
            hasVariants = true;
        } else {
            if (AppExtensionsKt.sizeExceeds((Collection) observeVariants().getValue(), 1)) {
                hasVariants = true;
            }
        }
        return hasVariants;
    }

    @Override
    public void selectItem(Product product) {
        // A null product skips the updates but still subscribes below.
        if (product != null) {
            observeSelectedItem().onNext(product);
            getPriceSubject().onNext(Double.valueOf(product.getPrice()));
            updateVariants(product, product.getVariants());
        }
        // Subscribing after the updates means the BehaviorSubject replays the final selection,
        // which may be a variant picked above, so availability reflects it at once and again on
        // every later selection change.
        Disposable subscribe = observeSelectedItem().subscribe(new Consumer<Product>() {
            @Override
            public final void accept(Product selected) {
                observeAvailability().onNext(validate(selected) == null);
            }
        }, IgnoreErrorConsumer.instance);
        addDisposable(subscribe);
    }

    @Override
    public void refresh() {
        // Republishes the selected product's current price and validity. Without a selection,
        // nothing is published.
        Product product = observeSelectedItem().getValue();
        if (product != null) {
            BehaviorSubject priceSubject = getPriceSubject();
            priceSubject.onNext(Double.valueOf(product.getPrice()));
            // The raw-typed local is reused for the availability subject, which is why it accepts
            // the Boolean below.
            priceSubject = observeAvailability();
            boolean valid = false;
            if (validate(product) == null) {
                valid = true;
            }
            priceSubject.onNext(Boolean.valueOf(valid));
        }
    }

    @Override
    public boolean isSelected(Product variant) {
        // Changes the selection as a side effect. When the variant's id differs from the current
        // selection's, or nothing is selected, it publishes the variant and its price and returns
        // true. The same id returns false and publishes nothing.
        String id = variant.getId();
        Product current = observeSelectedItem().getValue();
        if (Objects.equals(id, current != null ? current.getId() : null)) {
            return false;
        }
        observeSelectedItem().onNext(variant);
        getPriceSubject().onNext(Double.valueOf(variant.getPrice()));
        return true;
    }

    @Override
    public BehaviorSubject<Product> observeSelectedItem() {
        return this.productSubject;
    }

    /**
     * Results returned, not thrown, by validate. The private constructor limits subclasses to
     * classes nested within ProductDetailsOC2Presenter.
     */
    public abstract static class ProductValidationError extends RuntimeException {
        private ProductValidationError() {
        }

        public static final class ProductUnavailableError extends ProductValidationError {
            public ProductUnavailableError() {
                super();
            }
        }

        public static final class TooFewModifiersError extends ProductValidationError {
            /**
             * The modifier whose selection counts fell below its minimum;
             * ShowTooFewModifiersAction reads it.
             */
            public final ProductModifier modifier;

            public TooFewModifiersError(ProductModifier modifier) {
                super();
                this.modifier = modifier;
            }

            public final ProductModifier getModifier() {
                return modifier;
            }
        }

        public static final class TooManyModifiersError extends ProductValidationError {
            /**
             * The modifier whose selection counts exceeded its maximum; ShowTooManyModifiersAction
             * reads it.
             */
            public final ProductModifier modifier;

            public TooManyModifiersError(ProductModifier modifier) {
                super();
                this.modifier = modifier;
            }

            public final ProductModifier getModifier() {
                return modifier;
            }
        }
    }
}
