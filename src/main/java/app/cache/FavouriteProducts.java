/*
 * Holds the current menu and a tag-filter selection, and turns menu entries into Product objects.
 * setMenu stores the menu and adds to selectedTags every tag of the filter categories that are
 * selected by default. applyTagSelection then rebuilds requiredTags and excludedTags, which
 * getProductsByCategory applies through matchesTagFilters. Favourites of the stored user are
 * matched against menu categories and products by title and modifier options. They are then built
 * with buildProduct and given their saved option selections. Most queries return an empty list or
 * null while no menu is set.
 */
package app.cache;

import android.text.TextUtils;

import com.dorvono.peppersdk.model.favourites.FavouriteItem;
import com.dorvono.peppersdk.model.favourites.FavouriteItemModifier;
import com.dorvono.peppersdk.model.favourites.FavouriteItemModifierOption;
import com.dorvono.peppersdk.model.menu.Menu;
import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.dorvono.peppersdk.model.menu.MenuProduct;
import com.dorvono.peppersdk.model.menu.MenuTaxScheme;
import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.menu.TagCategory;
import com.dorvono.peppersdk.model.users.User;

import app.pepper.events.menu.Product;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FavouriteProducts {

    /**
     * Gives the current user whose favourites getFavouriteProducts reads.
     */
    public final PreferenceStore userSession;

    /**
     * Null until setMenu is called; most public queries check for null first.
     */
    public Menu menu;

    /**
     * Keys of the form "categoryId.tagId" that a product must not carry; rebuilt by
     * applyTagSelection.
     */
    public List<String> excludedTags = new ArrayList<>();

    /**
     * Keys a product must carry, all of them, to pass matchesTagFilters.
     */
    public List<String> requiredTags = new ArrayList<>();

    /**
     * Keys the user currently has chosen, seeded with defaults and replaced by applyTagSelection.
     */
    public List<String> selectedTags = new ArrayList<>();

    public FavouriteProducts(PreferenceStore userSession) {
        this.userSession = userSession;
    }

    public void setMenu( Menu menu) {
        this.menu = menu;
        // Must run after the menu is stored, because the defaults are read from the menu's filter
        // categories; earlier selections are kept and the defaults are appended.
        addDefaultSelectedTags();
    }

    // Tag ids have the form "categoryId.tagId"
    public final Map<String, List<String>> groupTagIdsByCategory(List<String> tagIds) {

        // Example: ["diet.vegan", "diet.gf", "spice.hot"] gives {diet=[vegan, gf], spice=[hot]}.
        // Each id needs a dot, since parts[1] is read unchecked; segments after the second are
        // ignored. Hashtable keeps no key order.
        Map<String, List<String>> result = new Hashtable<>();

        for (String tagId : tagIds) {
            String[] parts = tagId.split("\\.");
            if( result.containsKey(parts[0])) {
                result.get(parts[0]).add(parts[1]);
            } else {
                List<String> tags = new ArrayList<>();
                tags.add(parts[1]);
                result.put(parts[0], tags);
            }
        }
        return result;
    }

    /**
     * Default-selected categories turn unchosen tags into exclusions, and other categories turn
     * chosen tags into requirements. Example: with diet defaulting on (tags vegan, gf) and spice
     * off, ["diet.vegan", "spice.hot"] gives excluded [diet.gf] and required [spice.hot]. Ids
     * outside any filter category only reach selectedTags.
     */
    public void applyTagSelection(List<String> tagIds) {

        // Clearing first makes each call replace the previous selection instead of adding to it.
        this.requiredTags.clear();
        this.excludedTags.clear();
        this.selectedTags.clear();

        for (TagCategory category : getFilterTagCategories()) {

            for (TagCategory.Tag tag: category.getTags()) {

                String tagKey = category.getId() + "." + tag.getId();
                if( category.getSelectedByDefault() && !tagIds.contains(tagKey) ) {
                    excludedTags.add(tagKey);
                } else if ( !category.getSelectedByDefault() && tagIds.contains(tagKey) ) {
                    requiredTags.add(tagKey);
                }

            }
        }

        this.selectedTags.addAll(tagIds);

    }

    /**
     * The map is keyed by modifier title, with option titles as values, which are turned into
     * option ids. Modifiers absent from the map keep their selection. A listed modifier whose
     * titles match no option gets an empty selection.
     */
    public final void applyModifierSelections(Product product, Map<String, List<String>> modifierAndOptionsTitles) {
        if( product == null ) return;
        for (ProductModifier productModifier : product.getModifiers()) {
            if( modifierAndOptionsTitles.containsKey(productModifier.getTitle()) ) {
                List<String> modifierOptionIds = new ArrayList<>();
                List<String> optionTitles = modifierAndOptionsTitles.get(productModifier.getTitle());
                for (ProductModifier.ModifierOption option : productModifier.getOptions()) {
                    if( optionTitles.contains(option.getTitle())) {
                        modifierOptionIds.add(option.getId());
                    }
                }
                productModifier.setSelectedOptions(modifierOptionIds);
            }
        }
    }

    public final boolean matchesFavouriteCategory( FavouriteItem favouriteItem, MenuCategory category) {

        // The category must share the favourite's category title before modifiers are compared.
        if (!favouriteItem.getCategoryTitle().equals(category.getTitle())) return false;

        List<ProductModifier> productModifiers = category.getModifiers();
        // Each favourite modifier needs at least one same-titled category modifier offering every
        // one of its option titles. A favourite with no modifiers matches on title alone.
        for (FavouriteItemModifier favouriteModifier : favouriteItem.getModifiers()) {
            List<ProductModifier> foundModifiers = CollectionUtils.filterList(productModifiers, productModifier -> TextUtils.equals(productModifier.getTitle(), favouriteModifier.getTitle()));
            if (foundModifiers.isEmpty()) return false;
            boolean found = false;
            for (ProductModifier modifier : foundModifiers) {
                boolean allFound = true;
                for (FavouriteItemModifierOption favouriteOption : favouriteModifier.getOptions()) {
                    if (!CollectionUtils.any(modifier.getOptions(), option -> TextUtils.equals(favouriteOption.getTitle(), option.getTitle()))) {
                        allFound = false;
                    }
                }
                if (allFound) {
                    found = true;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Compares titles, then checks the favourite's modifiers against the modifiers this product
     * resolves to within the category.
     */
    public final boolean matchesFavouriteProduct(FavouriteItem favouriteItem,  MenuProduct menuProduct, MenuCategory category) {
        if (!favouriteItem.getTitle().equals(menuProduct.getTitle())) {
            return false;
        }
        List<ProductModifier> productModifiers = getProductModifiers(category, menuProduct);
        return allModifiersCompatible(productModifiers, favouriteItem.getModifiers());
    }

    public List<Product> getFavouriteProducts() {
        if( this.menu == null ) return new ArrayList<>();

        List<Product> favouriteProducts = new ArrayList<>();
        User user = userSession.getUser();
        // With no logged-in user there are no favourites, so the result is empty.
        List<FavouriteItem> favouriteItems = user != null ? user.getFavouriteProducts() : Collections.emptyList();

        // Categories are searched in menu order, and only the first matching product is used, so
        // each favourite yields at most one Product. Favourites with no match are left out.
        for (FavouriteItem favouriteItem : favouriteItems) {
            for (MenuCategory category : menu.getCategories()) {
                if (!matchesFavouriteCategory( favouriteItem, category)) {
                    continue;
                }

                boolean foundProduct = false;
                for (MenuProduct menuProduct : category.getProducts()) {
                    if (!matchesFavouriteProduct( favouriteItem, menuProduct, category)) continue;

                    Product product = buildProduct(menuProduct, category);
                    applyModifierSelections(product, favouriteItem.getModifierAndOptionsTitles());

                    // buildProduct returns null only for a null menu product.
                    if (product != null) {
                        favouriteProducts.add(product);
                        foundProduct = true;
                        break;
                    }
                }

                // Stops searching further categories once this favourite is placed, so it is not
                // added twice.
                if (foundProduct) break;
            }
        }

        return favouriteProducts;
    }

    /**
     * Unlike getProductsByCategory, no tag filters apply; only the first category with this id is
     * read.
     */
    public List<Product> getProductsInCategory(String categoryId) {
        List<Product> products = new ArrayList<>();
        if( this.menu == null ) return products;
        for (MenuCategory category : this.menu.getCategories()) {
            if( !category.getId().equals(categoryId)) continue;
            for (MenuProduct menuProduct : category.getProducts()) {
                Product product = buildProduct(menuProduct, category);
                products.add(product);
            }
            break;
        }
        return products;
    }

    public final List<String> getComplementaryIds( MenuProduct menuProduct, MenuCategory category) {
        List<String> result = new ArrayList<>();
        // Category ids come before product ids, and duplicates are kept.
        result.addAll(category.getComplementaryCategoryIds());
        result.addAll(menuProduct.getComplementaryProductIds());
        return result;
    }

    /**
     * Needs a non-null menu. Perks are the product's followed by the category's. A product is
     * available only when both it and its category are. Modifiers are resolved from the category's
     * modifiers.
     */
    public final Product buildProduct(MenuProduct menuProduct, MenuCategory category) {
        if( menuProduct == null ) return null;

        List<String> perks = new ArrayList<>(menuProduct.getPerks());
        perks.addAll(category.getPerks());

        Product.ProductBuilder productBuilder = Product.builder()
                .categoryId(category.getId())
                .taxScheme( menuProduct.getTaxScheme())
                .categoryTitle(category.getTitle())
                .id(menuProduct.getId())
                .title(menuProduct.getTitle())
                .shortDescription(menuProduct.getShortDescription())
                .longDescription(menuProduct.getLongDescription())
                .imageUrl(menuProduct.getImageUrl())
                .colour(menuProduct.getColour())
                .price( menuProduct.getPrice() )
                .availability(menuProduct.getAvailability() && category.getAvailability() )
                .nutritionalInformation(menuProduct.getNutritionalInformation())
                .modifiers(resolveModifiers(menuProduct.getProductModifierIds(), category))
                .perks( perks )
                .complementaryIds( getComplementaryIds(menuProduct, category));

        // Tag categories are attached only when the menu has options, and are cut down to the
        // product's own tags.
        if( menu.getOptions() != null ) {
            List<TagCategory> tagCategories = filterTagCategories(
                    menuProduct.getTagIds(),
                    menu.getOptions().getTagCategories());
            productBuilder.tagCategories(tagCategories);
        }

        return productBuilder.build();
    }

    public Product findProduct(String categoryId, String productId) {
        if( this.menu == null ) return null;

        for (MenuCategory category : this.menu.getCategories()) {
            if (!category.getId().equals(categoryId)) continue;

            for (MenuProduct menuProduct : category.getProducts()) {
                if (menuProduct.getId().equals(productId)) {
                    return buildProduct(menuProduct, category);
                }
            }
        }

        return null;
    }

    public Product findProductByKey(String productKey) {
        // Example: "12.34" looks up category "12", product "34"; a key without a dot gives null,
        // and extra segments are ignored.
        String[] parts =  productKey.split("\\.");
        if( parts.length > 1) {
            return findProduct(parts[0], parts[1]);
        }
        return null;
    }

    public final List<ProductModifier> getProductModifiers(MenuCategory category, MenuProduct product) {
        return resolveModifiers(product.getProductModifierIds(), category);
    }

    /**
     * Only category modifiers whose id is listed are taken, and ids absent from the category are
     * ignored. Each one is rebuilt with the ProductModifier constructor and has its options
     * sorted. The result is then sorted by ProductModifier's natural order, not by the order of
     * the ids.
     */
    public final List<ProductModifier> resolveModifiers(List<String> productModifierIds, MenuCategory category) {
        List<ProductModifier> result = new ArrayList<>();

        for (ProductModifier productModifier : category.getModifiers()) {
            if( productModifierIds.contains(productModifier.getId())) {
                ProductModifier modifier = new ProductModifier(productModifier);
                Collections.sort(modifier.getOptions());
                result.add(modifier);
            }
        }

        Collections.sort(result);

        return result;
    }

    /**
     * Only tag categories flagged as filters are returned; with no menu or no options the list is
     * empty.
     */
    public List<TagCategory> getFilterTagCategories() {
        List<TagCategory> result = new ArrayList<>();
        if( menu == null || menu.getOptions() == null ) return result;
        for (TagCategory tagCategory : menu.getOptions().getTagCategories()) {
            if( tagCategory.getFilter() ) {
                result.add(tagCategory);
            }
        }
        return result;
    }

    public Map<MenuCategory, List<Product>> getProductsByCategory() {
        // TreeMap orders entries by MenuCategory's natural ordering, which MenuCategory must
        // provide.
        Map<MenuCategory, List<Product>> result = new TreeMap<>();

        if( this.menu == null ) return result;

        for (MenuCategory category : menu.getCategories()) {
            List<Product> productsInCategory = new ArrayList<>();

            for (MenuProduct menuProduct : category.getProducts()) {

                if( matchesTagFilters(menuProduct)) {
                    Product product = buildProduct(menuProduct, category);
                    productsInCategory.add(product);
                }
            }

            // Categories where every product is filtered out are left out of the map.
            if( productsInCategory.size() > 0 ) {
                result.put(category, productsInCategory);
            }
        }
        return result;
    }

    /**
     * With both lists empty every product passes.
     */
    public final boolean matchesTagFilters(MenuProduct menuProduct) {

        List<String> tagIds = menuProduct.getTagIds();
        if( !tagIds.containsAll(this.requiredTags)) return false;
        for (String excludedTag : this.excludedTags) {
            if( tagIds.contains(excludedTag)) return false;
        }

        return true;
    }

    /**
     * Returns the value of the first rate named "TAKE_AWAY", or 0 when the scheme, its rates or
     * such a rate is missing.
     */
    public double getTakeAwayTaxRate( MenuTaxScheme taxScheme) {
        if( taxScheme == null || taxScheme.getRates() == null ) return 0;
        for (MenuTaxScheme.TaxRate taxRate : taxScheme.getRates()) {
            if( taxRate.getName().equals("TAKE_AWAY") ) return taxRate.getValue();
        }
        return 0;
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    /**
     * For each category id in the filters, only the first tag category with that id is used,
     * copied with just the listed tags. Categories left with no tags are dropped. Result order
     * follows the Hashtable's keys, not tagCategories.
     */
    public final List<TagCategory> filterTagCategories(List<String> filters, List<TagCategory> tagCategories) {
        List<TagCategory> result = new ArrayList<>();

        Map<String, List<String>> filtersMap = groupTagIdsByCategory(filters);
        for (String categoryId : filtersMap.keySet()) {
            for (TagCategory category : tagCategories) {
                if (!category.getId().equals(categoryId)) continue;
                List<TagCategory.Tag> foundTags = new ArrayList<>();
                for (TagCategory.Tag tag : category.getTags()) {
                    if (filtersMap.get(categoryId).contains(tag.getId())) {
                        foundTags.add(tag);
                    }
                }
                if (!foundTags.isEmpty()) {
                    result.add(category.copyWithTags(foundTags));
                }
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first scheme with this id, or null when none matches or the menu has no options.
     */
    public MenuTaxScheme findTaxScheme( String taxSchemeId ) {
        if ( this.menu == null || this.menu.getOptions() == null ) return null;
        for (MenuTaxScheme taxScheme : this.menu.getOptions().getTaxSchemes() ) {
            if( taxScheme.getId().equals(taxSchemeId)) {
                return taxScheme;
            }
        }
        return null;
    }

    /**
     * Returns the tax scheme id of the first category with this id, or null.
     */
    public String findCategoryTaxScheme(String categoryId) {
        if ( this.menu == null || this.menu.getCategories() == null ) return null;
        for (MenuCategory category : this.menu.getCategories() ) {
            if( category.getId().equals(categoryId)) {
                return category.getTaxScheme();
            }
        }
        return null;
    }

    public boolean hasFilterTags() {
        return getFilterTagCategories().size() > 0;
    }

    public boolean hasMenu() {
        return this.menu != null;
    }

    /**
     * Appends every tag of each default-selected filter category without clearing, so entries
     * already present remain.
     */
    public final void addDefaultSelectedTags() {
        for (TagCategory category : getFilterTagCategories()) {
            if( category.getSelectedByDefault() ) {
                for (TagCategory.Tag tag: category.getTags()) {
                    String tagKey = category.getId() + "." + tag.getId();
                    this.selectedTags.add(tagKey);
                }
            }
        }
    }

    /**
     * Each favourite modifier needs at least one compatible product modifier; no favourite
     * modifiers gives true, and favourites with no product modifiers give false.
     */
    public final boolean allModifiersCompatible(List<ProductModifier> productModifiers, List<FavouriteItemModifier> favouriteModifiers) {
        boolean allCompatible = true;
        for (FavouriteItemModifier favouriteModifier : favouriteModifiers) {
            boolean compatible = false;
            for (ProductModifier productModifier : productModifiers) {
                compatible = productModifier.isCompatibleWithFavouriteModifier(favouriteModifier);
                if (compatible) break;
            }
            if (!compatible) {
                allCompatible = false;
                break;
            }
        }
        return allCompatible;
    }

}
