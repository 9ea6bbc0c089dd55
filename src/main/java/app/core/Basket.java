/*
 * Keeps an in-memory basket that maps each BasketItem, built from a Product, to a Quantity split
 * into purchased and awarded units. Lookups by Product first convert through toBasketItem.
 * Exact-key methods rely on BasketItem equality, while the awarded and has-item checks scan every
 * key and compare only category and product id. addItem is the path that posts a PaymentEvent on
 * the bus; setQuantity adjusts or removes an existing entry without posting. matchAwards pairs
 * available awards with the items whose perks they cover, keeping one item per award chosen by
 * price.
 */
package app.core;

import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.menu.MenuCategory;
import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.BasketItemModifier;

import app.pepper.events.AppEvents;
import app.pepper.events.menu.Product;

import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Basket {
    public final String basketId;
    /**
     * The map keeps insertion order, so getItems and the totals walk items in the order they were
     * first added.
     */
    public final Map<BasketItem, Quantity> quantities;

    public final Bus eventBus;

    public Basket(Bus eventBus) {
        // Map has fixed order
        this.quantities = new LinkedHashMap<>();
        // Generate a unique id for this basket
        this.basketId = UUID.randomUUID().toString();
        this.eventBus = eventBus;
    }

    /**
     * Will add the item if it doesn't exist to the basket or increase the existing amount
     *
     * @param product - the item being added to the basket
     * @param amount  - how much of this item is required
     */
    public void addItem(Product product, int amount, boolean isPurchased) {
        // get the basket item
        BasketItem bi = toBasketItem(product);

        // check to see if an item with this id has been added to the basket
        Quantity q = quantities.get(bi);
        // if there has been no item - add it to the basket
        if (q == null) {
            // A new entry starts at zero purchased and zero awarded, so the amount below becomes
            // its whole count.
            q = new Quantity();
            quantities.put(bi, q);
        }
        // add the amount as purchased or awarded
        Quantity.addQuantity(q, amount, isPurchased);

        // Posted on every call whatever the amount. A negative amount lowers the count with no
        // floor at zero.
        eventBus.post(new AppEvents.PaymentEvent());
    }

    /**
     * Builds a new key from the product's fields and wraps each product modifier in a new
     * BasketItemModifier. Two products map to the same entry only as far as BasketItem equality
     * treats these fields as equal.
     */
    public final BasketItem toBasketItem(Product product) {
        List<BasketItemModifier> modifiers = new ArrayList<>();
        for (ProductModifier srcModifier : product.getModifiers())
            modifiers.add(new BasketItemModifier(srcModifier));
        return new BasketItem.Builder()
            .withCategoryId(product.getCategoryId())
            .withCategoryTitle(product.getCategoryTitle())
            .withTaxSchemeId(product.getTaxSchemeId())
            .withProductId(product.getProductId())
            .withProductTitle(product.getProductTitle())
            .withPrice(product.getPrice())
            .withModifiers(modifiers)
            .withComplements(product.getComplements())
            .withPerks(product.getPerks())
            .build();
    }

    public void addOne(Product product, boolean isPurchased) {
        addItem(product, 1, isPurchased);
    }

    /**
     * A product that appears twice in the list is counted twice, and an empty list gives 0.
     */
    public int getTotalAwardedCount(List<Product> products) {
        int n = 0;
        for (Product product : products)
            n += getAwardedOf(toBasketItem(product));
        return n;
    }

    /**
     * Units in the basket, bought and awarded, across the given products.
     */
    public int countItems(List<Product> products) {
        int n = 0;
        for (Product product : products)
            n += getPurchasedCount(product) + getAwardedCount(product);
        return n;
    }

    public List<BasketItem> getItems() {
        // return a copy of the items in the basket
        return new ArrayList<>(quantities.keySet());
    }

    public final int getPurchasedOf(BasketItem bi) {
        return quantities.containsKey(bi) ? Quantity.getPurchased(quantities.get(bi)) : 0;
    }

    public int getPurchasedCount(Product product) {
        return getPurchasedOf(toBasketItem(product));
    }

    public final int getAwardedOf(BasketItem bi) {
        int n = 0;
        // Scans all keys instead of doing a map lookup, so entries that differ in other fields but
        // share category and id all add to the count.
        for (BasketItem b : quantities.keySet()) {
            if (b.getCategory().equals(bi.getCategory()) && b.getId().equals(bi.getId())) {
                Quantity q = quantities.get(b);
                n += Quantity.getAwarded(q);
            }
        }
        return n;
    }

    public int getAwardedCount(Product product) {
        return getAwardedOf(toBasketItem(product));
    }

    public int getTotalQuantity() {
        int amount = 0;
        for (BasketItem bi : quantities.keySet())
            amount += quantities.get(bi).getTotal();
        return amount;
    }

    public String getBasketId() {
        return basketId;
    }

    public int getQuantityOf(BasketItem item) {
        return quantities.containsKey(item) ? quantities.get(item).getTotal() : 0;
    }

    public double getTotalPrice() {
        double total = 0;
        // calculate the total price based on how many of each item is ordered
        for (BasketItem item : quantities.keySet())
            total += quantities.get(item).getTotal() * item.getPrice();
        return total;
    }

    public boolean hasItemsInCategory(String categoryId) {
        // if items have been added in this category
        for (BasketItem item : quantities.keySet())
            if (item.getCategory().equals(categoryId)) {
                Quantity q = quantities.get(item);
                if (q == null)
                    continue;
                // An entry whose counts are both zero does not count as an item in the category.
                if (q.getTotal() > 0)
                    return true;
            }
        // no items have been added from within this category
        return false;
    }

    public boolean isEmpty() {
        // True only when there are no entries. An entry added with amount 0 still makes the basket
        // non-empty.
        return quantities.isEmpty();
    }

    public boolean hasPurchased(Product product) {
        // Uses the exact key, so an entry matching only by category and id is not found here,
        // unlike in hasItem and hasAwarded.
        BasketItem bi = toBasketItem(product);
        Quantity q = quantities.get(bi);
        return q != null && Quantity.getPurchased(q) > 0;
    }

    public boolean hasItem(Product product) {
        for (BasketItem bi : quantities.keySet()) {
            if (bi.getCategory().equals(product.getCategoryId()) &&
                bi.getId().equals(product.getProductId())) {
                Quantity q = quantities.get(bi);
                if (q != null && q.getTotal() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * @param product: the product to compare against the items in the order
     *
     * @return true if an item with a matching id and category id has been awarded
     */
    public boolean hasAwarded(Product product) {
        for (BasketItem bi : quantities.keySet()) {
            if (bi.getCategory().equals(product.getCategoryId()) &&
                bi.getId().equals(product.getProductId())) {
                Quantity q = quantities.get(bi);
                if (q != null && Quantity.getAwarded(q) > 0)
                    return true;
            }
        }
        return false;
    }

    public void setQuantity(BasketItem bi, int quantity) {
        // Items not already in the basket are ignored, so this method never adds an entry.
        if (!quantities.containsKey(bi))
            return;

        Quantity q = quantities.get(bi);

        // A quantity of 0 will remove the product from the basket
        if (quantity == 0)
            quantities.remove(bi);
        else if (quantity > q.getTotal())
            Quantity.addAwardedQuantity(q, quantity - q.getTotal()); // Increasing awarded
        else {
            // Shrinking removes awarded units first, then purchased ones. With 2 purchased and 1
            // awarded, a target of 1 gives qty 2, which exceeds the 1 awarded, so 1 purchased unit
            // and the awarded unit go, leaving 1 and 0. A target of 2 removes only the awarded
            // unit. A negative target drops both counts to 0 through Quantity's clamping.
            int qty = q.getTotal() - quantity;
            if (qty > Quantity.getAwarded(q)) {
                int amtToRemove = qty - Quantity.getAwarded(q);
                Quantity.removePurchasedQuantity(q, amtToRemove);
                Quantity.removeAwardedQuantity(q, Quantity.getAwarded(q));
            }
            else
                Quantity.removeAwardedQuantity(q, qty);
        }
    }

    /**
     * An item qualifies through its first perk whose award exists and has at least the perk's
     * value available. Pseudo-currency awards must also have a cash value covering the item's
     * price. Later perks of that item are not tried.
     */
    public List<AwardMatch> matchAwards(List<Award> awards, boolean closest) {
        List<AwardMatch> matches = new ArrayList<>();

        // With closest true the comparator orders by ascending price; with false the sign flips.
        Comparator<BasketItem> comparator =
            (o1, o2) -> o1.getPrice().compareTo(o2.getPrice()) * (closest ? 1 : -1);

        Map<String, Award> awardMaps = new HashMap<>();
        // Awards sharing a perk id overwrite each other, so the last one in the list wins.
        for (Award award : awards)
            awardMaps.put(award.getPerkId(), award);

        // use a map to keep one BasketItem per award
        Map<Award, BasketItem> itemMap = new HashMap<>();
        for (BasketItem item : quantities.keySet()) {
            for (MenuCategory.Perk perk : item.getPerks()) {
                Award award = awardMaps.get(perk.getId());
                if (award != null &&
                    award.getAvailable() >= perk.getValue() &&
                    (
                        (
                            award.getAwardType() == Award.AwardType.PSEUDO_CURRENCY &&
                            award.getAvailableCashValue() >= item.getPrice()
                        ) ||
                        award.getAwardType() != Award.AwardType.PSEUDO_CURRENCY
                    )) {
                    BasketItem saved = itemMap.get(award);
                    // if award doesn't exist or the comparator prefers the current item, use current
                    if (saved == null || comparator.compare(saved, item) > 0) {
                        itemMap.put(award, item);
                    }
                    // skip to next BasketItem
                    break;
                }
            }
        }

        // create the list of AwardMatch
        for (Map.Entry<Award, BasketItem> entry : itemMap.entrySet()) {
            matches.add(new AwardMatch(entry.getKey(), entry.getValue()));

        }

        return matches;
    }

    public Map<BasketItem, Quantity> getQuantities() {
        // Returns the live map rather than a copy, so changes made through it skip the event that
        // addItem posts.
        return quantities;
    }

    /**
     * Subtraction clamps each count at zero, but addition has no floor.
     */
    public static class Quantity {
        public int purchased = 0;
        public int awarded = 0;

        public final void addPurchasedOrAwarded(int amount, boolean isPurchased) {
            if (isPurchased)
                addPurchased(amount);
            else
                addAwarded(amount);
        }

        public final void addPurchased(int amount) {
            this.purchased += amount;
        }

        public final void addAwarded(int amount) {
            this.awarded += amount;
        }

        public int getTotal() {
            return purchased + awarded;
        }

        public static void addQuantity(Quantity q, int amount, boolean isPurchased) {
            q.addPurchasedOrAwarded(amount, isPurchased);
        }

        public static void addAwardedQuantity(Quantity q, int amount) {
            q.addAwarded(amount);
        }

        public static void removePurchasedQuantity(Quantity q, int qty) {
            q.subtractPurchased(qty);
        }

        public static void removeAwardedQuantity(Quantity q, int qty) {
            q.subtractAwarded(qty);
        }

        public static int getPurchased(Quantity q) {
            return q.purchased;
        }

        public static int getAwarded(Quantity q) {
            return q.awarded;
        }


        public final void subtractPurchased(int amount) {
            this.purchased -= amount;
            if (purchased < 0)
                purchased = 0;
        }

        public final void subtractAwarded(int amount) {
            this.awarded -= amount;
            if (awarded < 0)
                awarded = 0;
        }
    }

    public static class AwardMatch implements Serializable {

        public Award award;
        public BasketItem item;
        public boolean selected;

        public AwardMatch(Award award, BasketItem item) {
            this.award = award;
            this.item = item;
        }

        public Award getAward() {
            return award;
        }

        public BasketItem getItem() {
            return item;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
