/*
 * Gson-mapped product modifier: a titled group of options and products with min/max selection
 * counts, plus the ids currently selected. Copies are made through the copy constructor, which
 * gives each copy its own lists, so changing a copy's selection leaves the source unchanged.
 * Equality and hashing look only at the id and the set of selected option ids, while ordering
 * looks only at sort. It also checks whether a saved favourite's modifier and options still match
 * by title, with nested ModifierOption and ModifierProduct types holding the choices.
 */
package com.dorvono.peppersdk.model.menu;

import com.dorvono.peppersdk.model.favourites.FavouriteItemModifier;
import com.dorvono.peppersdk.model.favourites.FavouriteItemModifierOption;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ProductModifier implements Serializable, Comparable<ProductModifier> {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("sort")
    private int sort;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("bundle")
    private boolean isBundleModifier;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * No initializer, so a missing "minSelect" means 0.
     */
    @Expose
    @SerializedName("minSelect")
    private int minOptionSelectionCount;

    /**
     * A missing "maxSelect" keeps this initializer of 1, because Gson runs the constructor.
     */
    @Expose
    @SerializedName("maxSelect")
    private int maxOptionSelectionCount = 1;

    @Expose
    @SerializedName("allowQuantitySelect")
    private boolean allowQuantitySelect;

    @Expose
    @SerializedName("options")
    private List<ModifierOption> options;

    @Expose
    @SerializedName("products")
    private List<ModifierProduct> products;

    /**
     * Read from and written to the "selected" key as a list of option ids.
     */
    @Expose
    @SerializedName("selected")
    private List<String> selectedOptions;

    private List<String> selectedProducts;

    public ProductModifier() {
    }

    /**
     * Copies all twelve fields. Each list is rebuilt as a new ArrayList from the getter, so a null
     * list in the source becomes an empty mutable list in the copy. The list elements themselves
     * are shared with the source, not duplicated.
     */
    public ProductModifier(ProductModifier other) {
        id = other.id;
        sort = other.sort;
        title = other.title;
        description = other.description;
        minOptionSelectionCount = other.minOptionSelectionCount;
        maxOptionSelectionCount = other.maxOptionSelectionCount;
        options = new ArrayList<>();
        options.addAll(other.getOptions());
        selectedOptions = new ArrayList<>();
        selectedOptions.addAll(other.getSelectedOptions());
        products = new ArrayList<>();
        products.addAll(other.getProducts());
        selectedProducts = new ArrayList<>();
        selectedProducts.addAll(other.getSelectedProducts());
        isBundleModifier = other.isBundleModifier;
        allowQuantitySelect = other.allowQuantitySelect;
    }

    /**
     * Same result as the copy constructor.
     */
    public ProductModifier copy() {
        return new ProductModifier(this);
    }

    /**
     * Copies everything, then swaps in a fresh list of the given ids, leaving this instance's
     * selection untouched. A null argument throws from the ArrayList constructor.
     */
    public ProductModifier copyWithSelectedOptions(List<String> selectedOptions) {
        ProductModifier modifier = new ProductModifier(this);
        modifier.selectedOptions = new ArrayList<>(selectedOptions);
        return modifier;
    }

    /**
     * Works like copyWithSelectedOptions, but for selectedProducts.
     */
    public ProductModifier copyWithSelectedProducts(List<String> selectedProducts) {
        ProductModifier modifier = new ProductModifier(this);
        modifier.selectedProducts = new ArrayList<>(selectedProducts);
        return modifier;
    }

    /**
     * Compares the id and the selected option ids as sets, ignoring order and duplicates, so
     * ["a","b"] equals ["b","a","a"]. The options, products, title and selectedProducts are not
     * compared. obj's id must be non-null, because equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProductModifier) {
            ProductModifier other = (ProductModifier) obj;
            return other.getId().equals(this.getId())
                    && other.getSelectedOptions().containsAll(this.getSelectedOptions()) && this.getSelectedOptions().containsAll(other.getSelectedOptions());
        } else {
            // Anything that is not a ProductModifier falls back to Object identity.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        return 31 * result + new HashSet<>(getSelectedOptions()).hashCode();
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getMaxOptionSelectionCount() {
        return maxOptionSelectionCount;
    }

    public int getMinOptionSelectionCount() {
        return minOptionSelectionCount;
    }

    public List<ModifierOption> getOptions() {
        // This getter and the three below return an immutable empty list for null, so callers can
        // iterate safely but cannot add to the result.
        return options == null ? Collections.emptyList() : options;
    }

    public List<ModifierProduct> getProducts() {
        return products == null ? Collections.emptyList() : products;
    }

    public List<String> getSelectedOptions() {
        return selectedOptions == null ? Collections.emptyList() : selectedOptions;
    }

    public List<String> getSelectedProducts() {
        return selectedProducts == null ? Collections.emptyList() : selectedProducts;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBundleModifier() {
        return isBundleModifier;
    }

    // Every option of the favourite must match one of this modifier's options
    public boolean isCompatibleWithFavouriteModifier(FavouriteItemModifier modifier) {
        if (!modifier.getTitle().equals(title)) {
            return false;
        }

        for (FavouriteItemModifierOption option : modifier.getOptions()) {
            boolean optionMatch = false;

            for (ModifierOption modifierOption : getOptions()) {
                optionMatch = modifierOption.isCompatibleWithFavouriteModifierOption(option);
                if (optionMatch) {
                    break;
                }
            }

            // One favourite option with no counterpart is enough to reject the whole modifier.
            if (!optionMatch) {
                return false;
            }
        }

        return true;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxOptionSelectionCount(int maxOptionSelectionCount) {
        this.maxOptionSelectionCount = maxOptionSelectionCount;
    }

    public void setMinOptionSelectionCount(int minOptionSelectionCount) {
        this.minOptionSelectionCount = minOptionSelectionCount;
    }

    public void setOptions(List<ModifierOption> options) {
        this.options = options;
    }

    public void setProducts(List<ModifierProduct> products) {
        this.products = products;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show up here. The copy
     * methods are the way to get an independent list.
     */
    public void setSelectedOptions(List<String> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public void setSelectedProducts(List<String> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mapped from "allowQuantitySelect", and false when absent.
     */
    public boolean shouldUseQuantitySelect() {
        return allowQuantitySelect;
    }

    @Override
    public int compareTo(ProductModifier modifier) {
        return Integer.compare(this.getSort(), modifier.getSort());
    }

    /**
     * A product offered as a choice within a modifier, carrying its price, image, category id,
     * default-selection flag and availability.
     */
    public static class ModifierProduct implements Serializable, Comparable<ModifierProduct> {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("price")
        private double price;

        @Expose
        @SerializedName("imageUrl")
        private String image;

        @Expose
        @SerializedName("selected")
        private boolean selected;

        /**
         * No initializer, so a missing "available" reads as false, while "active" below defaults
         * to true.
         */
        @Expose
        @SerializedName("available")
        private boolean available;

        @Expose
        @SerializedName("categoryId")
        private String categoryId;

        @Expose
        @SerializedName("sort")
        private int sort;

        @Expose
        @SerializedName("active")
        private boolean active = true;

        @SerializedName("prepTimePadding")
        public Integer prepTimePadding;

        public boolean getActive() {
            return active;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public Integer getPrepTimePadding() {
            return prepTimePadding;
        }

        public double getPrice() {
            return price;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            // Null becomes "", so display code never sees null.
            return title == null ? "" : title;
        }

        public boolean isAvailable() {
            return available;
        }

        public boolean isSelectedByDefault() {
            return selected;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Unboxes the argument, so passing null throws.
         */
        public void setPrice(Double price) {
            this.price = price;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int compareTo(ModifierProduct product) {
            return Integer.compare(getSort(), product.getSort());
        }
    }

    /**
     * One selectable option within a modifier, with its price, image, sort and flags. Its id is
     * what appears in the selected list.
     */
    public static class ModifierOption implements Serializable, Comparable<ModifierOption> {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("price")
        private double price;

        @Expose
        @SerializedName("imageUrl")
        private String image;

        @Expose
        @SerializedName("selected")
        private boolean selected;

        @Expose
        @SerializedName("sort")
        private int sort;

        @Expose
        @SerializedName("active")
        private boolean active = true;

        public boolean getActive() {
            return active;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public boolean isCompatibleWithFavouriteModifierOption(FavouriteItemModifierOption option) {
            // The option must be active and its title must equal the favourite option's title
            // exactly. A null favourite title throws, while a null title here simply returns
            // false. It reads the raw field, not getTitle, so null is not turned into "".
            return this.getActive() && option.getTitle().equals(this.title);
        }

        public boolean isSelectedByDefault() {
            return selected;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Unboxes the argument like ModifierProduct.setPrice, so null throws.
         */
        public void setPrice(Double price) {
            this.price = price;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int compareTo(ModifierOption option) {
            return Integer.compare(getSort(), option.getSort());
        }
    }
}
