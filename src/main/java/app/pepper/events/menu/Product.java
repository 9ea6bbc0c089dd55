/*
 * Holds one menu product with its variants and the customer's modifier selections, and answers the
 * ordering screens' questions about it. Instances come from ProductBuilder, whose build copies the
 * builder's fields into a new Product; toBuilder starts a builder from an existing product. The
 * getters turn missing text into "" and missing lists into empty lists. Copies share every list
 * field by reference except the modifiers, which the copy constructor and clone duplicate so that
 * selections stay apart. Pricing is delegated to OrderPricingKt, and a parcel carries the whole
 * object in serialized form.
 */
package app.pepper.events.menu;

import android.os.Parcel;
import android.os.Parcelable;

import app.filter.model.OrderPricingKt;

import com.dorvono.peppersdk.model.menu.Allergen;
import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.dorvono.peppersdk.model.menu.ProductDynamicImageConfig;
import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.menu.ProductNutritionInformation;
import com.dorvono.peppersdk.model.menu.TagCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A menu product as the ordering screens show and order it: the menu item with its category, its
 * modifiers (the customer's selections live in them), and for a product group the variants as
 * child products. Built from the menu with builder(); text and list values read as "" and empty
 * when the menu leaves them out.
 */
public class Product implements Serializable, Parcelable {

    public String productId;
    public String categoryId;
    public String categoryTitle;
    public String taxScheme;
    public String title;
    private String shortDescription;
    private String longDescription;
    private String imageUrl;
    public String listingImageUrl;
    private String colour;
    public Double price;
    /**
     * Defaults to true, so a product built without availability counts as available.
     */
    public boolean available = true;
    private List<ProductNutritionInformation> nutritionalInformation;
    private List<ProductModifier> modifiers;
    private List<MenuCategory.Perk> perks;
    public List<String> complementaryIds;
    public String groupId;
    public String groupName;
    public Boolean groupDefaultFlag;
    public ProductDynamicImageConfig dynamicImageConfig;
    public Integer prepTimePadding;
    private List<TagCategory> tags;
    private List<Allergen> allergens;
    private List<Product> childProducts;
    public Integer displayOrder;
    public boolean groupSelected;

    public Product() {
    }

    /**
     * A copy whose modifiers are copies too, so selections made on it leave the source untouched.
     */
    public Product(Product other) {
        // copyFrom first shares every field with other; then only the modifiers list is replaced,
        // and all other lists, child products included, stay shared with the source.
        copyFrom(other);
        List<ProductModifier> copies = new ArrayList<>();
        // getModifiers turns a null list into an empty one, so a source without modifiers gives a
        // copy with an empty list rather than null.
        for (ProductModifier modifier : other.getModifiers()) copies.add(new ProductModifier(modifier));
        modifiers = copies;
    }

    public static ProductBuilder builder() {
        return new ProductBuilder();
    }

    /**
     * The builder starts from a shallow copy of this product, so it holds the same lists as this
     * product until a setter replaces them.
     */
    public ProductBuilder toBuilder() {
        ProductBuilder builder = new ProductBuilder();
        builder.product.copyFrom(this);
        return builder;
    }

    /**
     * Copies references only: lists and nested objects end up shared, which is why the copy
     * constructor replaces the modifiers afterwards.
     */
    private void copyFrom(Product other) {
        productId = other.productId;
        categoryId = other.categoryId;
        categoryTitle = other.categoryTitle;
        taxScheme = other.taxScheme;
        title = other.title;
        shortDescription = other.shortDescription;
        longDescription = other.longDescription;
        imageUrl = other.imageUrl;
        listingImageUrl = other.listingImageUrl;
        colour = other.colour;
        price = other.price;
        available = other.available;
        nutritionalInformation = other.nutritionalInformation;
        modifiers = other.modifiers;
        perks = other.perks;
        complementaryIds = other.complementaryIds;
        groupId = other.groupId;
        groupName = other.groupName;
        groupDefaultFlag = other.groupDefaultFlag;
        dynamicImageConfig = other.dynamicImageConfig;
        prepTimePadding = other.prepTimePadding;
        tags = other.tags;
        allergens = other.allergens;
        childProducts = other.childProducts;
        displayOrder = other.displayOrder;
        groupSelected = other.groupSelected;
    }

    @Override
    public Product clone() {
        // Goes through the copy constructor rather than Object.clone, so the modifiers are
        // duplicated and the other lists are shared.
        return new Product(this);
    }

    /**
     * Maps null to "" for the text getters.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * A null field maps to Collections.emptyList(), which cannot be added to, so a caller must not
     * modify a list obtained while the field was null.
     */
    private static <T> List<T> list(List<T> value) {
        return value == null ? Collections.emptyList() : value;
    }

    public String getId() {
        // getId and getProductId both return productId.
        return productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCategoryName() {
        // getCategoryName and getCategoryTitle both return categoryTitle, which may be null.
        return categoryTitle;
    }

    public String getTaxSchemeId() {
        return taxScheme;
    }

    public String getName() {
        return text(title);
    }

    public String getTitle() {
        return text(title);
    }

    public String getProductTitle() {
        return text(title);
    }

    /** The variant's title after its group's name, as an order line names it. */
    public String getFullName() {
        String prefix = getTitlePrefix();
        // Example: group name "Latte" and title "Large" give "Latte Large"; a null or all-blank
        // group name gives just "Large".
        return prefix == null || prefix.trim().isEmpty() ? getName() : prefix + " " + getName();
    }

    public String getDisplayName() {
        return getFullName();
    }

    public String getTitlePrefix() {
        return groupName;
    }

    public String getDescription() {
        return text(shortDescription);
    }

    public String getShortDescription() {
        return text(shortDescription);
    }

    public String getLongDescription() {
        return text(longDescription);
    }

    public boolean getHasDescription() {
        // Whitespace-only descriptions count as absent, so "  " in both gives false.
        return !getShortDescription().trim().isEmpty() || !getLongDescription().trim().isEmpty();
    }

    public String getImageUrl() {
        return text(imageUrl);
    }

    public String getListingImageUrl() {
        // Unlike getImageUrl, this may return null.
        return listingImageUrl;
    }

    public String getColour() {
        return text(colour);
    }

    /** One unit with the selected modifiers; null for a product group whose variants differ in price. */
    public Double getPrice() {
        // A null base price returns null without pricing anything; with any base price set, the
        // computed unit price is returned, not the base itself.
        return price == null ? null : getUnitPrice();
    }

    public Double getBasePrice() {
        return price;
    }

    /** One unit with the selected modifiers. */
    public double getUnitPrice() {
        // The whole product, including its selected modifiers, is handed to
        // OrderPricingKt.getTotalProductPrice.
        return OrderPricingKt.getTotalProductPrice(this);
    }

    public boolean isAvailable() {
        return available;
    }

    public List<ProductNutritionInformation> getNutritionalInformation() {
        return list(nutritionalInformation);
    }

    public List<ProductNutritionInformation> getNutritionInformation() {
        return getNutritionalInformation();
    }

    public List<ProductModifier> getModifiers() {
        return list(modifiers);
    }

    public boolean hasModifiers() {
        return !getModifiers().isEmpty();
    }

    /** Something to choose before it is ordered: a modifier, or a variant of its group. */
    public boolean hasOptions() {
        return hasModifiers() || !getChildProducts().isEmpty();
    }

    /** A modifier still lacks its minimum number of selections. */
    public boolean requiresEditing() {
        for (ProductModifier modifier : getModifiers()) {
            // Selected options and selected products both count toward the minimum, and a null
            // selection list counts as 0; for example, a minimum of 2 with one option and no
            // products gives 1 < 2, so editing is required.
            int selected = list(modifier.getSelectedOptions()).size() + list(modifier.getSelectedProducts()).size();
            // Returns at the first modifier below its minimum; a product without modifiers never
            // requires editing.
            if (selected < modifier.getMinOptionSelectionCount()) return true;
        }
        return false;
    }

    /** A complement is suggested only when it can go into the basket as it is. */
    public boolean canBeSuggested() {
        return available && !requiresEditing();
    }

    public boolean isPurchasable() {
        // Needs all three: available, not flagged as a non-default group member, and no child
        // products, so a group that has variants is never purchasable itself.
        return available && isGroupDefault() && getChildProducts().isEmpty();
    }

    public List<MenuCategory.Perk> getPerks() {
        return list(perks);
    }

    public List<String> getComplements() {
        return list(complementaryIds);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * The raw flag, which may be null; isGroupDefault interprets it.
     */
    public Boolean getGroupDefaultFlag() {
        return groupDefaultFlag;
    }

    /** Products outside a group, and group members not flagged otherwise, are ordered as they are. */
    public boolean isGroupDefault() {
        // Only an explicit FALSE gives false; both null and TRUE give true.
        return !Boolean.FALSE.equals(groupDefaultFlag);
    }

    public ProductDynamicImageConfig getVisualisation() {
        // Returns the dynamic image config.
        return dynamicImageConfig;
    }

    public Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public List<TagCategory> getTags() {
        return list(tags);
    }

    public List<TagCategory> getTagCategories() {
        return getTags();
    }

    public List<Allergen> getAllergens() {
        return list(allergens);
    }

    public List<Product> getChildProducts() {
        // getSubProducts and getVariants return this same list.
        return list(childProducts);
    }

    public List<Product> getSubProducts() {
        return getChildProducts();
    }

    public List<Product> getVariants() {
        return getChildProducts();
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    /** For a group: one of its variants is selected. */
    public boolean isSelected() {
        return groupSelected;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as a single Java-serialized value, which createFromParcel
        // reads back and casts, so the two sides must agree on this class.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return (Product) source.readSerializable();
        }

        @Override
        public Product[] newArray(int size) {
            // Array of the requested size with every slot null.
            return new Product[size];
        }
    };

    public static class ProductBuilder {
        /**
         * The setters write into this product; build never hands it out, only a copy of it.
         */
        public final Product product = new Product();

        public ProductBuilder id(String id) {
            product.productId = id;
            return this;
        }

        /**
         * Same as id; setPrice, available, tagCategories and setTags are likewise aliases that
         * write the same fields as price, availability and tags.
         */
        public ProductBuilder productId(String productId) {
            return id(productId);
        }

        public ProductBuilder categoryId(String categoryId) {
            product.categoryId = categoryId;
            return this;
        }

        public ProductBuilder categoryTitle(String categoryTitle) {
            product.categoryTitle = categoryTitle;
            return this;
        }

        public ProductBuilder taxScheme(String taxScheme) {
            product.taxScheme = taxScheme;
            return this;
        }

        public ProductBuilder title(String title) {
            product.title = title;
            return this;
        }

        public ProductBuilder shortDescription(String shortDescription) {
            product.shortDescription = shortDescription;
            return this;
        }

        public ProductBuilder longDescription(String longDescription) {
            product.longDescription = longDescription;
            return this;
        }

        public ProductBuilder imageUrl(String imageUrl) {
            product.imageUrl = imageUrl;
            return this;
        }

        public ProductBuilder listingImageUrl(String listingImageUrl) {
            product.listingImageUrl = listingImageUrl;
            return this;
        }

        public ProductBuilder colour(String colour) {
            product.colour = colour;
            return this;
        }

        public ProductBuilder price(Double price) {
            product.price = price;
            return this;
        }

        public ProductBuilder setPrice(Double price) {
            return price(price);
        }

        public ProductBuilder availability(boolean available) {
            product.available = available;
            return this;
        }

        public ProductBuilder available(boolean available) {
            return availability(available);
        }

        public ProductBuilder nutritionalInformation(List<ProductNutritionInformation> nutritionalInformation) {
            product.nutritionalInformation = nutritionalInformation;
            return this;
        }

        public ProductBuilder modifiers(List<ProductModifier> modifiers) {
            product.modifiers = modifiers;
            return this;
        }

        /** Perks as the menu gives them: Perk objects, or bare ids that cost nothing. */
        public ProductBuilder perks(List<?> perks) {
            // A Perk element is kept as it is; any other element is cast to String and becomes a
            // Perk with that id and 0, so an element of another type throws ClassCastException,
            // and a null list throws on iteration.
            List<MenuCategory.Perk> result = new ArrayList<>();
            for (Object perk : perks) {
                result.add(perk instanceof MenuCategory.Perk ? (MenuCategory.Perk) perk : new MenuCategory.Perk((String) perk, 0));
            }
            product.perks = result;
            return this;
        }

        public ProductBuilder complementaryIds(List<String> complementaryIds) {
            product.complementaryIds = complementaryIds;
            return this;
        }

        /**
         * Sets all three group fields together; a null groupDefault leaves the product counted as
         * its group's default.
         */
        public ProductBuilder productGroup(String groupId, String groupName, Boolean groupDefault) {
            product.groupId = groupId;
            product.groupName = groupName;
            product.groupDefaultFlag = groupDefault;
            return this;
        }

        /**
         * Changes only the name, leaving the group id and the default flag as they were.
         */
        public ProductBuilder setGroupName(String groupName) {
            product.groupName = groupName;
            return this;
        }

        public ProductBuilder dynamicImageConfig(ProductDynamicImageConfig dynamicImageConfig) {
            product.dynamicImageConfig = dynamicImageConfig;
            return this;
        }

        public ProductBuilder prepTimePadding(Integer prepTimePadding) {
            product.prepTimePadding = prepTimePadding;
            return this;
        }

        public ProductBuilder tags(List<TagCategory> tags) {
            product.tags = tags;
            return this;
        }

        public ProductBuilder tagCategories(List<TagCategory> tagCategories) {
            return tags(tagCategories);
        }

        public ProductBuilder setTags(List<TagCategory> tags) {
            return tags(tags);
        }

        public ProductBuilder allergens(List<Allergen> allergens) {
            product.allergens = allergens;
            return this;
        }

        /**
         * These are the variants that getChildProducts, getSubProducts and getVariants return.
         */
        public ProductBuilder setProducts(List<Product> childProducts) {
            product.childProducts = childProducts;
            return this;
        }

        public ProductBuilder setDisplayOrder(Integer displayOrder) {
            product.displayOrder = displayOrder;
            return this;
        }

        public ProductBuilder setGroupSelected(boolean groupSelected) {
            product.groupSelected = groupSelected;
            return this;
        }

        public Product build() {
            // Makes a fresh Product on each call, so two builds give two distinct products and
            // later setter calls leave built ones unchanged; list fields are still shared with the
            // builder.
            Product built = new Product();
            built.copyFrom(product);
            return built;
        }
    }
}
