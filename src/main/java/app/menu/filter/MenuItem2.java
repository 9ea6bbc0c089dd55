/*
 * Models the menu list rows as a closed set of three subtypes, each wrapping a single value. Each
 * row's equality and hash come from its wrapped value alone, so rows built from equal values count
 * as the same row.
 */
package app.menu.filter;

import app.filter.model.RecentOrder;
import app.pepper.events.menu.Product;

import java.util.Objects;

/**
 * One row of the OC2 menu list: a category header, a product of that category, or one of the
 * user's recent orders (listed under the recent-orders header, whose category has no id).
 */
public abstract class MenuItem2 {

    /**
     * Package-private, so only classes in app.menu.filter can extend it.
     */
    MenuItem2() {
    }

    public static final class CategoryItem extends MenuItem2 {
        public final MenuCategory2 category;

        public CategoryItem(MenuCategory2 category) {
            this.category = category;
        }

        public MenuCategory2 getCategory() {
            return category;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another CategoryItem with an equal category; Objects.equals makes two
            // null categories equal, and Objects.hashCode gives them 0.
            return other instanceof CategoryItem && Objects.equals(category, ((CategoryItem) other).category);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(category);
        }
    }

    public static final class ProductItem extends MenuItem2 {
        public final Product product;

        public ProductItem(Product product) {
            this.product = product;
        }

        public Product getProduct() {
            return product;
        }

        @Override
        public boolean equals(Object other) {
            // The instanceof check means a ProductItem never equals a CategoryItem or an
            // OrderItem, even one wrapping an equal value.
            return other instanceof ProductItem && Objects.equals(product, ((ProductItem) other).product);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(product);
        }
    }

    public static final class OrderItem extends MenuItem2 {
        public final RecentOrder order;

        public OrderItem(RecentOrder order) {
            this.order = order;
        }

        public RecentOrder getOrder() {
            return order;
        }

        @Override
        public boolean equals(Object other) {
            // Equality rests on RecentOrder's own equals, so two rows for equal orders are the
            // same row.
            return other instanceof OrderItem && Objects.equals(order, ((OrderItem) other).order);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(order);
        }
    }
}
