/*
 * Computes prices for order items and menu products. getTotalPrice hands an order item to
 * OrderHelper. getTotalProductPrice starts from the product's base price and, for each modifier,
 * adds an options part and a products part, both priced the same way. A bundle modifier with
 * nothing selected is charged its cheapest entry times the minimum selection count. Otherwise each
 * selected id is looked up among the modifier's entries, and their prices are summed.
 */
package app.filter.model;

import app.pepper.events.menu.Product;

import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calculate total price of item
 */
public final class OrderPricingKt {
    /**
     * Delegates the whole calculation to OrderHelper.INSTANCE.calculateItemTotal after a non-null
     * check on the item.
     */
    public static final double getTotalPrice(OrderV4Item $this$getTotalPrice) {
        Intrinsics.checkParameterIsNotNull($this$getTotalPrice, "$this$getTotalPrice");
        return OrderHelper.INSTANCE.calculateItemTotal($this$getTotalPrice);
    }

    public static final double getTotalProductPrice(Product $this$getTotalProductPrice) {
        Intrinsics.checkParameterIsNotNull($this$getTotalProductPrice, "$this$getTotalProductPrice");
        // Running total; each modifier adds at most one options amount and one products amount to
        // it.
        double total = $this$getTotalProductPrice.getBasePrice();

        for (ProductModifier modifier : $this$getTotalProductPrice.getModifiers()) {
            Intrinsics.checkExpressionValueIsNotNull(modifier, "modifier");
            Collection optionCollection = modifier.getOptions();
            Intrinsics.checkExpressionValueIsNotNull(optionCollection, "modifier.options");
            boolean hasOptions = !optionCollection.isEmpty();
            // Both are reset for every modifier, so a cheapest product or products amount from an
            // earlier modifier never carries over.
            Object cheapestProduct = null;
            double productsPrice = 0.0D;
            // A modifier with no options skips the options part entirely, even if it lists
            // selected option ids.
            if (hasOptions) {
                double optionsPrice;
                // Only an empty selection on a bundle modifier triggers the cheapest-option
                // fallback; a non-bundle modifier with nothing selected adds 0.
                if (modifier.isBundleModifier() && modifier.getSelectedOptions().isEmpty()) {
                    // nothing picked in a bundle: the cheapest option counts once per required selection
                    Iterable allOptions = modifier.getOptions();
                    Intrinsics.checkExpressionValueIsNotNull(allOptions, "modifier.options");
                    Iterator iterator = allOptions.iterator();
                    Object cheapestOption;
                    if (!iterator.hasNext()) {
                        cheapestOption = null;
                    } else {
                        cheapestOption = iterator.next();
                        // With a single option, that option is the cheapest by default and the
                        // price loop is skipped.
                        if (iterator.hasNext()) {
                            ProductModifier.ModifierOption it = (ProductModifier.ModifierOption) cheapestOption;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            double lowestPrice = it.getPrice();

                            do {
                                Object next = iterator.next();
                                ProductModifier.ModifierOption nextOption = (ProductModifier.ModifierOption) next;
                                Intrinsics.checkExpressionValueIsNotNull(nextOption, "it");
                                double price = nextOption.getPrice();
                                // Replaces the current pick only on a strictly lower price, so
                                // ties keep the earlier option; prices 1.50, 0.75, 0.75 pick the
                                // first 0.75.
                                if (Double.compare(lowestPrice, price) > 0) {
                                    cheapestOption = next;
                                    lowestPrice = price;
                                }
                            } while (iterator.hasNext());
                        }
                    }

                    ProductModifier.ModifierOption findModifier = (ProductModifier.ModifierOption) cheapestOption;
                    // Example: a cheapest price of 0.75 and a minimum selection count of 2 add
                    // 1.50; a count of 0 adds nothing.
                    optionsPrice = (findModifier != null ? findModifier.getPrice() : 0.0D) * modifier.getMinOptionSelectionCount();
                } else {
                    Iterable selectedOptions = modifier.getSelectedOptions();
                    Intrinsics.checkExpressionValueIsNotNull(selectedOptions, "modifier.selectedOptions");
                    ArrayList<ProductModifier.ModifierOption> selected = new ArrayList<>();

                    // Each selected id is matched by a linear scan over all options, so the cost
                    // grows with the number of selected ids times the number of options.
                    for (String id : (Iterable<String>) selectedOptions) {
                        Iterable allOptions = modifier.getOptions();
                        Intrinsics.checkExpressionValueIsNotNull(allOptions, "modifier.options");
                        Iterator iterator = allOptions.iterator();
                        Object found;
                        ProductModifier.ModifierOption it;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }

                            found = iterator.next();
                            it = (ProductModifier.ModifierOption) found;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        } while (!Intrinsics.areEqual(it.getId(), id));

                        ProductModifier.ModifierOption option = (ProductModifier.ModifierOption) found;
                        // Ids with no matching option are skipped and add nothing. A repeated id
                        // matches again and is charged again, e.g. ids a, a at 0.50 each add 1.00.
                        if (option != null) {
                            selected.add(option);
                        }
                    }

                    // Sums the matched option prices; with no matches, optionsPrice stays 0.
                    Iterator<ProductModifier.ModifierOption> iterator = selected.iterator();
                    optionsPrice = 0.0D;
                    while (iterator.hasNext()) {
                        optionsPrice += iterator.next().getPrice();
                    }
                }

                total += optionsPrice;
            }

            Collection modifierProductCollection = modifier.getProducts();
            Intrinsics.checkExpressionValueIsNotNull(modifierProductCollection, "modifier.products");
            // Products are priced after options and independently of them; an empty product list
            // adds nothing.
            if (!modifierProductCollection.isEmpty()) {
                // Same fallback as for options, also scaled by getMinOptionSelectionCount.
                if (modifier.isBundleModifier() && modifier.getSelectedProducts().isEmpty()) {
                    // nothing picked in a bundle: the cheapest product counts once per required selection
                    Iterable allProducts = modifier.getProducts();
                    Intrinsics.checkExpressionValueIsNotNull(allProducts, "modifier.products");
                    Iterator iterator = allProducts.iterator();
                    if (iterator.hasNext()) {
                        cheapestProduct = iterator.next();
                        if (iterator.hasNext()) {
                            ProductModifier.ModifierProduct it = (ProductModifier.ModifierProduct) cheapestProduct;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                            double lowestPrice = it.getPrice();

                            do {
                                Object next = iterator.next();
                                ProductModifier.ModifierProduct nextProduct = (ProductModifier.ModifierProduct) next;
                                Intrinsics.checkExpressionValueIsNotNull(nextProduct, "it");
                                double price = nextProduct.getPrice();
                                if (Double.compare(lowestPrice, price) > 0) {
                                    cheapestProduct = next;
                                    lowestPrice = price;
                                }
                            } while (iterator.hasNext());
                        }
                    }

                    ProductModifier.ModifierProduct cheapest = (ProductModifier.ModifierProduct) cheapestProduct;
                    // If no cheapest product was found, productsPrice stays 0 and the
                    // multiplication leaves it at 0.
                    if (cheapest != null) {
                        productsPrice = cheapest.getPrice();
                    }
                    productsPrice *= (double) modifier.getMinOptionSelectionCount();
                } else {
                    Iterable selectedProducts = modifier.getSelectedProducts();
                    Intrinsics.checkExpressionValueIsNotNull(selectedProducts, "modifier.selectedProducts");
                    ArrayList<ProductModifier.ModifierProduct> products = new ArrayList<>();

                    // Selected product ids are resolved like option ids: the first product with a
                    // matching id is taken, unknown ids are dropped, and repeats are charged each
                    // time.
                    for (String id : (Iterable<String>) selectedProducts) {
                        Iterable allProducts = modifier.getProducts();
                        Intrinsics.checkExpressionValueIsNotNull(allProducts, "modifier.products");
                        Iterator iterator = allProducts.iterator();
                        Object found;
                        ProductModifier.ModifierProduct it;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }

                            found = iterator.next();
                            it = (ProductModifier.ModifierProduct) found;
                            Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        } while (!Intrinsics.areEqual(it.getId(), id));

                        ProductModifier.ModifierProduct product = (ProductModifier.ModifierProduct) found;
                        if (product != null) {
                            products.add(product);
                        }
                    }

                    // Adds to this modifier's productsPrice, which starts at 0.
                    Iterator<ProductModifier.ModifierProduct> iterator = products.iterator();
                    while (iterator.hasNext()) {
                        productsPrice += iterator.next().getPrice();
                    }
                }

                total += productsPrice;
            }
        }

        // Example: base 5.00, plus selected options at 0.50 and 1.00, plus a bundle with no pick
        // whose cheapest product is 2.00 with minimum 1, gives 8.50.
        return total;
    }
}
