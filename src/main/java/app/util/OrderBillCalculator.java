/*
 * Turns an order's items, adjustments, payments and users into rows for bill screens, and into
 * per-unit claim rows for splitting a bill among users. buildLineItems feeds collectDisplayItems,
 * which drops deleted entries and then emits item rows (via toDisplayItems and toPaymentItem),
 * adjustment rows and negated payment rows, in that order. buildClaimRows and getUnpaidItemIds
 * expand items to one entry per unit and consume paid item ids one at a time, so repeated ids
 * count as separate units. Status text and the ready window use integer and string resources from
 * resourceManager, timed from the order's updated date.
 */
package app.util;

import android.annotation.SuppressLint;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderUser;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier;
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption;
import com.dorvono.peppersdk.model.order.OrderV4Payment;

import app.bill.splittable.PaymentItem;
import app.bill.splittable.PaymentItemType;
import app.bill.splittable.SplittableOrderItem;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.judo.util.AppExtensionsKt;
import app.placeholder.Placeholder;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderBillCalculator {

    public static final Companion Companion = new Companion(null);

    /**
     * Supplies every display string, and the ready-period minute values read by getOrderStatusText
     * and isWithinReadyWindow.
     */
    public final AppResources resourceManager;
    public final TenantSettingsRepository configDataManager;
    /**
     * Read only by canCurrentUserEdit, for the current user's id.
     */
    public final PreferenceStore storageHelper;

    public OrderBillCalculator(
            @NotNull AppResources resourceManager,
            @NotNull TenantSettingsRepository configDataManager,
            @NotNull PreferenceStore storageHelper
    ) {
        this.resourceManager = resourceManager;
        this.configDataManager = configDataManager;
        this.storageHelper = storageHelper;
    }

    /**
     * Default-argument entry for buildLineItems. When bit 2 of mask is set, groupChildren is
     * replaced by false, so mask 2 always gives an ungrouped list. Other bits and marker are not
     * read.
     */
    public static List buildLineItemsWithDefaults(OrderBillCalculator calculator, OrderV4 order, boolean groupChildren, int mask, Object marker) {
        if ((mask & 2) != 0) {
            groupChildren = false;
        }

        return calculator.buildLineItems(order, groupChildren);
    }

    /**
     * Default-argument entry for toPaymentItem. Bit 1 of mask replaces type with ITEM, which is
     * how toDisplayItems calls it with a null type and mask 1.
     */
    public static PaymentItem toPaymentItem$default(OrderBillCalculator calculator, OrderV4Item item, PaymentItemType type, int mask, Object marker) {
        if ((mask & 1) != 0) {
            type = PaymentItemType.ITEM;
        }

        return calculator.toPaymentItem(item, type);
    }

    @NotNull
    public final List<OrderV4Item> filterActiveItems(@Nullable List<? extends OrderV4Item> items) {
        if (items != null) {
            List<OrderV4Item> activeItems = new ArrayList<>();
            for (OrderV4Item item : items) {
                if (this.isItemActive(item)) {
                    activeItems.add(item);
                }
            }
            return activeItems;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    @NotNull
    public final List<String> getUnpaidItemIds(@NotNull OrderV4 order) {
        Intrinsics.checkNotNullParameter(order, "order");
        List<OrderV4Item> activeItems = filterActiveItems(order.getOrderItems());
        List<Pair<String, Integer>> itemsWithQuantity = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeItems, 10));
        for (OrderV4Item item : activeItems) {
            itemsWithQuantity.add(TuplesKt.to(item.getId(), item.getQuantity()));
        }

        // one entry per unit of each item
        List<String> orderItemsIds = new ArrayList<>();
        for (Pair<String, Integer> pair : itemsWithQuantity) {
            String itemId = pair.getFirst();
            int quantity = pair.getSecond().intValue();
            List<String> copies = new ArrayList<>(quantity);
            for (int i = 0; i < quantity; i++) {
                copies.add(itemId);
            }
            CollectionsKt.addAll(orderItemsIds, copies);
        }

        List<OrderV4Payment> payments = order.getPayments();
        // A null payments list fails this check and throws, unlike the null itemIds handled below.
        Intrinsics.checkNotNullExpressionValue(payments, "order.payments");
        List<List<String>> paymentItemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(payments, 10));
        for (OrderV4Payment payment : payments) {
            Intrinsics.checkNotNullExpressionValue(payment, "it");
            paymentItemIds.add(payment.getItemIds());
        }

        List<String> allPaidIds = new ArrayList<>();
        for (List<String> itemIds : paymentItemIds) {
            // A payment without itemIds adds no paid ids, so its amount marks no unit as paid
            // here.
            if (itemIds == null) {
                itemIds = CollectionsKt.emptyList();
            }
            CollectionsKt.addAll(allPaidIds, itemIds);
        }

        // The copy is mutable so that remove can consume one paid id per unit. remove drops only
        // the first matching occurrence.
        List<String> paidIds = CollectionsKt.toMutableList(allPaidIds);
        List<String> result = new ArrayList<>();
        for (String itemId : orderItemsIds) {
            if (!paidIds.remove(itemId)) {
                Intrinsics.checkNotNullExpressionValue(itemId, "itemId");
                result.add(itemId);
            }
        }

        return result;
    }

    @SuppressLint("StringFormatMatches")
    @NotNull
    public final String getOrderStatusText(long millisSinceOrderPlaced) {
        int readyPeriodStart = this.resourceManager.getInteger(R.integer.preorder_readyPeriodStart);
        int readyPeriodEnd = this.resourceManager.getInteger(R.integer.preorder_readyPeriodEnd);
        // Integer division truncates, so 119,999 ms counts as 1 minute. abs makes a negative
        // elapsed time, from an updated date ahead of the device clock, count as time already
        // passed.
        long minutesSinceOrderPlaced = Math.abs(millisSinceOrderPlaced / 60000);
        String var6;
        if (minutesSinceOrderPlaced >= (long) readyPeriodEnd) {
            String var10000 = this.resourceManager.getString(R.string.order_status_ready);
            Intrinsics.checkNotNullExpressionValue(var10000, "resourceManager.getStrin…tring.order_status_ready)");
            var6 = var10000;
        } else if (minutesSinceOrderPlaced >= (long) readyPeriodStart) {
            String var7 = this.resourceManager.getString(R.string.order_status_soon);
            Intrinsics.checkNotNullExpressionValue(var7, "resourceManager.getStrin…string.order_status_soon)");
            var6 = var7;
        } else {
            Placeholder.Companion var5 = Placeholder.Companion;
            Object[] placeholders = new Object[]{
                    var5.withFrom((long) readyPeriodStart - minutesSinceOrderPlaced),
                    var5.withTo((long) readyPeriodEnd - minutesSinceOrderPlaced)
            };

            String placeholder = this.resourceManager.getString(R.string.order_status_time_left_placeholder, placeholders);
            Intrinsics.checkNotNullExpressionValue(placeholder, "resourceManager.getStrin…minutesSinceOrderPlaced))");
            var6 = placeholder;
        }

        return var6;
    }

    @NotNull
    public final String getOrderStatusLabel(@NotNull Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        if (!this.isWithinReadyWindow(order)) {
            return "";
        }

        String statusLabel = "";
        String orderState = order.getState();
        if (orderState != null) {
            // The switch matches the string's hashCode first and then confirms with equals, so a
            // different state that shares a hash still ends with the empty label.
            switch (orderState.hashCode()) {
                case 35394935:
                    if (orderState.equals("PENDING")) {
                        statusLabel = this.resourceManager.getString(R.string.order_status_pending);
                        Intrinsics.checkNotNullExpressionValue(statusLabel, "resourceManager.getStrin…ing.order_status_pending)");
                    }
                    break;
                case 1383663147:
                    if (orderState.equals("COMPLETED")) {
                        statusLabel = this.getOrderStatusText(this.getElapsedSinceUpdated(order));
                    }
                    break;
                default:
                    break;
            }
        }

        return statusLabel;
    }

    /**
     * Milliseconds from the order's updated date to now. The result is negative if updated lies in
     * the future, and a null updated date throws at the check.
     */
    public final long getElapsedSinceUpdated(@NotNull Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        Date updated = order.getUpdated();
        Intrinsics.checkNotNullExpressionValue(updated, "order.updated");
        long l = (updated.getTime());
        return (new Date().getTime()) - l;
    }

    @NotNull
    public final List<PaymentItem> buildLineItems(@NotNull OrderV4 order, boolean groupChildren) {
        Intrinsics.checkNotNullParameter(order, "order");
        return collectDisplayItems(order.getOrderItems(), order.getAdjustments(), order.getPayments(), order.getUsers(), groupChildren);
    }

    @NotNull
    public final List<PaymentItem> collectDisplayItems(List<? extends OrderV4Item> orderItems, List<? extends OrderV4Adjustment> orderAdjustments,
            List<? extends OrderV4Payment> orderPayments, List<? extends OrderUser> orderUsers, boolean groupChildItems) {
        List<OrderV4Item> activeItems = this.filterActiveItems(orderItems);

        List<OrderV4Adjustment> adjustments;
        if (orderAdjustments != null) {
            adjustments = new ArrayList<>();
            for (OrderV4Adjustment adjustment : orderAdjustments) {
                if (!adjustment.isDeleted()) {
                    adjustments.add(adjustment);
                }
            }
        } else {
            adjustments = null;
        }

        List<OrderV4Payment> paymentEntities;
        if (orderPayments != null) {
            paymentEntities = new ArrayList<>();
            for (OrderV4Payment payment : orderPayments) {
                // Non-positive amounts are dropped, so a zero or negative payment never becomes a
                // row.
                if (!payment.isDeleted() && payment.getAmount() > 0) {
                    paymentEntities.add(payment);
                }
            }
        } else {
            paymentEntities = null;
        }

        Map<String, OrderUser> users;
        if (orderUsers != null) {
            List<Pair<String, OrderUser>> userPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderUsers, 10));
            for (OrderUser user : orderUsers) {
                userPairs.add(TuplesKt.to(user.getUserId(), user));
            }
            // Keyed by userId; if two users share an id, the later one wins in toMap.
            users = MapsKt.toMap(userPairs);
        } else {
            users = MapsKt.emptyMap();
        }

        // Item rows come first, so adjustment and payment rows always follow every item row.
        List<PaymentItem> result = new ArrayList<>();
        result.addAll(this.toDisplayItems(activeItems, groupChildItems));

        if (adjustments != null) {
            for (OrderV4Adjustment orderAdj : adjustments) {
                OrderV4Adjustment.AdjustmentType adjustmentType = orderAdj.getAdjustmentType();
                PaymentItem adjustmentItem = null;
                if (adjustmentType != null) {
                    // The switch map turns the enum ordinal into a case. Case 1 keeps the raw
                    // value as a TIP. Case 2 multiplies value by quantity and keeps the award id,
                    // and case 3 multiplies by quantity without it. Unmapped or null types add no
                    // row. Example: value 1.5 with quantity 2 gives 3.0 in cases 2 and 3.
                    switch (OrderSwitchMaps.$SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Adjustment$AdjustmentType[adjustmentType.ordinal()]) {
                        case 1: {
                            String id = orderAdj.getId();
                            Intrinsics.checkNotNullExpressionValue(id, "orderAdj.id");
                            String description = orderAdj.getDescription();
                            Intrinsics.checkNotNullExpressionValue(description, "orderAdj.description");
                            double value = orderAdj.getValue();
                            adjustmentItem = new PaymentItem(id, description, value, 1, PaymentItemType.TIP, null, null, null, 224, null);
                            break;
                        }
                        case 2: {
                            String id = orderAdj.getId();
                            Intrinsics.checkNotNullExpressionValue(id, "orderAdj.id");
                            String description = orderAdj.getDescription();
                            Intrinsics.checkNotNullExpressionValue(description, "orderAdj.description");
                            double value = orderAdj.getValue() * (double) orderAdj.getQuantity();
                            String awardId = orderAdj.getAwardId();
                            adjustmentItem = new PaymentItem(id, description, value, 1, PaymentItemType.ADJUSTMENT, null, awardId, null, 160, null);
                            break;
                        }
                        case 3: {
                            String id = orderAdj.getId();
                            Intrinsics.checkNotNullExpressionValue(id, "orderAdj.id");
                            String description = orderAdj.getDescription();
                            Intrinsics.checkNotNullExpressionValue(description, "orderAdj.description");
                            double value = orderAdj.getValue() * (double) orderAdj.getQuantity();
                            adjustmentItem = new PaymentItem(id, description, value, 1, PaymentItemType.ADJUSTMENT, null, null, null, 224, null);
                            break;
                        }
                        default:
                            adjustmentItem = null;
                            break;
                    }
                }

                if (adjustmentItem != null) {
                    result.add(adjustmentItem);
                }
            }
        }

        if (paymentEntities != null) {
            for (OrderV4Payment p : paymentEntities) {
                OrderV4Payment.PaymentType paymentType = p.getPaymentType();
                OrderUser paidBy = null;
                if (paymentType != null) {
                    // Only types mapped to cases 1 to 3 get a payer looked up by userId. For other
                    // types, or when the id is absent from users, paidBy stays null.
                    switch (OrderSwitchMaps.$SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType[paymentType.ordinal()]) {
                        case 1:
                        case 2:
                        case 3:
                            paidBy = users.get(p.getUserId());
                            break;
                        default:
                            paidBy = null;
                            break;
                    }
                }

                String paymentId = p.getId();
                Intrinsics.checkNotNullExpressionValue(paymentId, "p.id");
                OrderV4Payment.PaymentType namedType = p.getPaymentType();
                // A null payment type gets past the payer switch above but throws here.
                Intrinsics.checkNotNullExpressionValue(namedType, "p.paymentType");
                String description = this.resourceManager.getString(R.string.payment_item_payment,
                        new Object[]{Placeholder.Companion.withAmount(this.getPaymentTypeName(namedType))});
                Intrinsics.checkNotNullExpressionValue(description, "resourceManager.getStrin…TypeName(p.paymentType)))");
                // payments are shown as negative amounts
                double amount = p.getAmount() > 0 ? -p.getAmount() : p.getAmount();
                result.add(new PaymentItem(paymentId, description, amount, 1, PaymentItemType.PAYMENT_RECORD, null, null, paidBy, 96, null));
            }
        }
        return result;
    }

    @NotNull
    public final String getPaymentTypeName(@NotNull OrderV4Payment.PaymentType paymentType) {
        String typeName;

        switch (OrderSwitchMaps.$SwitchMap$com$dorvono$peppersdk$model$order$OrderV4Payment$PaymentType$[paymentType.ordinal()]) {
            case 1:
                typeName = this.resourceManager.getString(R.string.payment_type_card_in_app);
                Intrinsics.checkNotNullExpressionValue(typeName, "resourceManager.getStrin…payment_type_card_in_app)");
                break;
            case 2:
                typeName = this.resourceManager.getString(R.string.payment_type_cash_at_pos);
                Intrinsics.checkNotNullExpressionValue(typeName, "resourceManager.getStrin…payment_type_cash_at_pos)");
                break;
            case 3:
                typeName = this.resourceManager.getString(R.string.payment_type_google_pay);
                Intrinsics.checkNotNullExpressionValue(typeName, "resourceManager.getStrin….payment_type_google_pay)");
                break;
            case 4:
                typeName = this.resourceManager.getString(R.string.payment_type_apple_pay);
                Intrinsics.checkNotNullExpressionValue(typeName, "resourceManager.getStrin…g.payment_type_apple_pay)");
                break;
            default:
                typeName = this.resourceManager.getString(R.string.payment_type_other);
                Intrinsics.checkNotNullExpressionValue(typeName, "resourceManager.getStrin…tring.payment_type_other)");
                break;
        }

        return typeName;
    }

    /**
     * The item's cost as buildClaimRows uses it. Children are scaled to one parent unit there, and
     * the sum is given to every unit row.
     */
    public final double getItemCost(@NotNull OrderV4Item item) {
        return item.getCost();
    }

    @NotNull
    public final List<SplittableOrderItem> buildClaimRows(@NotNull OrderV4 order, @Nullable String currentUserId) {
        Intrinsics.checkNotNullParameter(order, "order");
        List<OrderV4Item> list = filterActiveItems(order.getOrderItems());
        if (list == null || list.isEmpty()) {
            return CollectionsKt.emptyList();
        }

        List<OrderUser> orderUsers = order.getUsers();
        Map<String, OrderUser> usersById;
        if (orderUsers != null) {
            List<Pair<String, OrderUser>> userPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderUsers, 10));
            for (OrderUser user : orderUsers) {
                Intrinsics.checkNotNullExpressionValue(user, "it");
                userPairs.add(TuplesKt.to(user.getUserId(), user));
            }
            usersById = MapsKt.toMap(userPairs);
        } else {
            usersById = MapsKt.emptyMap();
        }

        List<OrderV4Payment> payments = order.getPayments();
        List<OrderV4Payment> claimPayments;
        // Only non-deleted payments that name at least one item count as claims; a null payments
        // list means there are none.
        if (payments != null) {
            claimPayments = new ArrayList<>();
            for (OrderV4Payment payment : payments) {
                Intrinsics.checkNotNullExpressionValue(payment, "it");
                if (!payment.isDeleted()) {
                    List<String> itemIds = payment.getItemIds();
                    if (itemIds != null && !itemIds.isEmpty()) {
                        claimPayments.add(payment);
                    }
                }
            }
        } else {
            claimPayments = CollectionsKt.emptyList();
        }

        // Groups claim payments by payer in first-seen order. A null userId is a valid key here,
        // though rows only look up non-null claimer ids.
        Map<String, List<OrderV4Payment>> paymentsByUser = new LinkedHashMap<>();
        for (OrderV4Payment payment : claimPayments) {
            String userId = payment.getUserId();
            List<OrderV4Payment> userPayments = paymentsByUser.get(userId);
            if (userPayments == null) {
                userPayments = new ArrayList<>();
                paymentsByUser.put(userId, userPayments);
            }
            userPayments.add(payment);
        }

        // Each payer's item ids are flattened into one mutable list. The unit rows below remove
        // from it, so each paid id marks exactly one unit as paid.
        Map<String, List<String>> paidClaimsByUser = new LinkedHashMap<>(MapsKt.mapCapacity(paymentsByUser.size()));
        for (Map.Entry<String, List<OrderV4Payment>> entry : paymentsByUser.entrySet()) {
            List<OrderV4Payment> userPayments = entry.getValue();
            List<List<String>> itemIdLists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(userPayments, 10));
            for (OrderV4Payment payment : userPayments) {
                List<String> itemIds = payment.getItemIds();
                if (itemIds == null) {
                    itemIds = CollectionsKt.emptyList();
                }
                itemIdLists.add(itemIds);
            }
            paidClaimsByUser.put(entry.getKey(), CollectionsKt.toMutableList(CollectionsKt.flatten(itemIdLists)));
        }

        List<SplittableOrderItem> rows = new ArrayList<>();
        for (OrderV4Item mainItem : list) {
            // child items are folded into their parent row
            String parentReferenceId = mainItem.getParentReferenceId();
            // Items with a non-blank parentReferenceId never start a row. They are reached only as
            // children of the item whose referenceId matches.
            if (parentReferenceId != null && !StringsKt.isBlank(parentReferenceId)) {
                continue;
            }

            String referenceId = mainItem.getReferenceId();
            List<OrderV4Item> children;
            // Without a referenceId nothing can point at this item, so it has no children.
            if (referenceId == null || StringsKt.isBlank(referenceId)) {
                children = CollectionsKt.emptyList();
            } else {
                children = new ArrayList<>();
                for (OrderV4Item candidate : list) {
                    if (Intrinsics.areEqual(candidate.getParentReferenceId(), mainItem.getReferenceId())) {
                        children.add(candidate);
                    }
                }
            }

            List<OrderV4ItemModifier> itemModifiers = mainItem.getModifiers();
            List<Pair<Integer, OrderV4ItemModifierOption>> modifierCounts;
            if (itemModifiers != null) {
                List<List<OrderV4ItemModifierOption>> optionLists = new ArrayList<>();
                for (OrderV4ItemModifier modifier : itemModifiers) {
                    Intrinsics.checkNotNullExpressionValue(modifier, "it");
                    List<OrderV4ItemModifierOption> options = modifier.getOptions();
                    if (options != null) {
                        optionLists.add(options);
                    }
                }
                // groupCounts receives every option of every modifier plus the hash-code key. Its
                // (count, option) pairs drive both the modifier price and the fallback
                // description, and a null result is treated as no modifiers.
                modifierCounts = AppExtensionsKt.groupCounts(CollectionsKt.flatten(optionLists), ModifierOptionHash.INSTANCE);
                if (modifierCounts == null) {
                    modifierCounts = CollectionsKt.emptyList();
                }
            } else {
                modifierCounts = CollectionsKt.emptyList();
            }

            double itemCost = getItemCost(mainItem);
            double childrenCost = 0.0;
            for (OrderV4Item child : children) {
                // Children are priced per parent unit: a child costing 1.5 with quantity 4, under
                // a parent of quantity 2, adds 1.5 * 4 / 2 = 3.0 to each row.
                childrenCost += getItemCost(child) * child.getQuantity() / mainItem.getQuantity();
            }
            double modifiersCost = 0.0;
            for (Pair<Integer, OrderV4ItemModifierOption> pair : modifierCounts) {
                int modifierCount = pair.getFirst().intValue();
                OrderV4ItemModifierOption option = pair.getSecond();
                Intrinsics.checkNotNullExpressionValue(option, "option");
                // Each grouped option adds its totalPrice times its count; for example, 0.5
                // counted twice adds 1.0. Every unit row of the item gets the same totalPrice.
                modifiersCost += option.getTotalPrice() * modifierCount;
            }
            double totalPrice = itemCost + childrenCost + modifiersCost;

            // claimedBy is positional: entry i names the claimer of unit i, and units past the end
            // of the list are unclaimed.
            List<String> claimedBy = mainItem.getClaimedBy();
            if (claimedBy == null) {
                claimedBy = CollectionsKt.emptyList();
            }

            // one row per unit of the item
            int quantity = mainItem.getQuantity();
            for (int index = 0; index < quantity; index++) {
                String claimerId = CollectionsKt.getOrNull(claimedBy, index);
                // A claimer id not found among the order's users leaves claimer null, which counts
                // as unclaimed for canClaim below.
                OrderUser claimer = claimerId != null ? usersById.get(claimerId) : null;

                boolean isPaid;
                if (claimerId != null) {
                    List<String> paidIds = paidClaimsByUser.get(claimerId);
                    // remove both tests and consumes. With claimedBy [u1, u1] and u1 having paid
                    // the item id once, unit 0 is paid and unit 1 is not.
                    isPaid = paidIds != null && paidIds.remove(mainItem.getId());
                } else {
                    isPaid = false;
                }

                String productName = mainItem.getProductName();
                Intrinsics.checkNotNullExpressionValue(productName, "item.productName");
                String description;
                // Children take precedence over modifiers for the description. Limit -1 joins
                // every entry with no truncation, and an item with neither gets null.
                if (!children.isEmpty()) {
                    description = CollectionsKt.joinToString(children, ", ", "", "", -1, "...", new Function1<OrderV4Item, CharSequence>() {
                        @Override
                        public CharSequence invoke(OrderV4Item child) {
                            Intrinsics.checkNotNullParameter(child, "it");
                            String itemName = child.getProductName();
                            Intrinsics.checkNotNullExpressionValue(itemName, "it.productName");
                            // Integer division gives each child's count per parent unit, so a
                            // child of quantity 3 under a parent of quantity 2 shows 1.
                            return AppExtensionsKt.applyXQuantity(itemName, child.getQuantity() / mainItem.getQuantity());
                        }
                    });
                } else if (!modifierCounts.isEmpty()) {
                    description = CollectionsKt.joinToString(modifierCounts, ", ", "", "", -1, "...", OptionLabelFormatter.INSTANCE);
                } else {
                    description = null;
                }

                List<String> itemIds;
                if (children.isEmpty()) {
                    itemIds = CollectionsKt.listOf(mainItem.getId());
                } else {
                    List<List<String>> childIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
                    for (OrderV4Item child : children) {
                        childIds.add(AppExtensionsKt.repeated(child.getId(), child.getQuantity() / mainItem.getQuantity()));
                    }
                    // The row's ids list each child once per parent unit, then the parent. Child C
                    // of quantity 4 under parent P of quantity 2 gives [C, C, P], so paying a row
                    // covers one unit of each.
                    itemIds = CollectionsKt.plus(CollectionsKt.flatten(childIds), mainItem.getId());
                }

                // A row can be claimed if it is unpaid and either unclaimed or claimed by the
                // current user. A null currentUserId can therefore claim only unclaimed rows.
                boolean canClaim = !isPaid && (claimer == null || Intrinsics.areEqual(claimerId, currentUserId));
                rows.add(new SplittableOrderItem(productName, description, claimer, isPaid, itemIds, totalPrice, index, canClaim));
            }
        }

        return rows;
    }

    /**
     * True while less than the ready-period end plus padding, in minutes, has passed since the
     * order was updated. If the resources held 20 and 5, the limit is 25 * 60,000 = 1,500,000 ms.
     * A future updated date gives a negative elapsed time and so true.
     */
    public final boolean isWithinReadyWindow(@NotNull Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        int readyPeriodEnd = this.resourceManager.getInteger(R.integer.preorder_readyPeriodEnd);
        int readyPeriodPadding = this.resourceManager.getInteger(R.integer.preorder_readyPeriodPadding);
        int minuteAfterOrderPlacedCount = 1000 * 60;
        int maxMinutesAfterOrderPlaced = (readyPeriodEnd + readyPeriodPadding) * minuteAfterOrderPlacedCount;
        Date updated = order.getUpdated();
        Intrinsics.checkNotNullExpressionValue(updated, "order.updated");
        long elapsedTime = (new Date().getTime() - updated.getTime());
        return elapsedTime < (long) maxMinutesAfterOrderPlaced;
    }

    /**
     * Applies isUserActiveOnOrder to the user id held in storageHelper.
     */
    public final boolean canCurrentUserEdit(@Nullable OrderV4 order) {
        return Companion.isUserActiveOnOrder(order, this.storageHelper.getUserId());
    }

    /**
     * An item is active exactly when it is not deleted. filterActiveItems, and through it every
     * item list this class builds, relies on this.
     */
    public final boolean isItemActive(@NotNull OrderV4Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return !item.isDeleted();
    }

    @NotNull
    public final List<PaymentItem> toDisplayItems(List<? extends OrderV4Item> items, boolean groupChildren) {
        List<PaymentItem> baseItems;
        if (!groupChildren) {
            baseItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (OrderV4Item item : items) {
                baseItems.add(toPaymentItem$default(this, item, null, 1, null));
            }
        } else {
            baseItems = new ArrayList<>();
            for (OrderV4Item mainItem : items) {
                String referenceId = mainItem.getReferenceId();
                if (referenceId != null && !StringsKt.isBlank(referenceId)) {
                    String parentReferenceId = mainItem.getParentReferenceId();
                    if (parentReferenceId == null || StringsKt.isBlank(parentReferenceId)) {
                        List<OrderV4Item> childItems = new ArrayList<>();
                        for (OrderV4Item candidate : items) {
                            if (Intrinsics.areEqual(candidate.getParentReferenceId(), mainItem.getReferenceId())) {
                                childItems.add(candidate);
                            }
                        }

                        // child counts are per unit of the parent item
                        List<PaymentItem> children = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childItems, 10));
                        for (OrderV4Item child : childItems) {
                            PaymentItem childItem = toPaymentItem$default(this, child, null, 1, null);
                            // The copy sets the child's count to its count per parent unit, using
                            // integer division: 4 under a parent of 2 becomes 2, and 3 under 2
                            // becomes 1.
                            children.add(PaymentItem.copy$default(childItem, null, null, 0.0, childItem.getCount() / mainItem.getQuantity(),
                                    null, null, null, null, 247, null));
                        }
                        // The parent's own payment item is copied with the per-unit child rows
                        // attached, and that single row stands for the whole group.
                        baseItems.add(PaymentItem.copy$default(toPaymentItem$default(this, mainItem, null, 1, null), null, null, 0.0, 0,
                                null, children, null, null, 223, null));
                        continue;
                    }
                }

                String parentReferenceId = mainItem.getParentReferenceId();
                if (parentReferenceId == null || StringsKt.isBlank(parentReferenceId)) {
                    baseItems.add(toPaymentItem$default(this, mainItem, null, 1, null));
                }
            }
        }
        return baseItems;
    }

    @NotNull
    public final PaymentItem toPaymentItem(@NotNull OrderV4Item $this$toPaymentItem, @NotNull PaymentItemType type) {
        Intrinsics.checkNotNullParameter($this$toPaymentItem, "$this$toPaymentItem");
        Intrinsics.checkNotNullParameter(type, "type");
        List<OrderV4ItemModifier> itemModifiers = $this$toPaymentItem.getModifiers();
        List<PaymentItem> modifiers;
        if (itemModifiers != null) {
            List<List<OrderV4ItemModifierOption>> optionLists = new ArrayList<>();
            for (OrderV4ItemModifier modifier : itemModifiers) {
                Intrinsics.checkNotNullExpressionValue(modifier, "it");
                List<OrderV4ItemModifierOption> options = modifier.getOptions();
                if (options != null) {
                    optionLists.add(options);
                }
            }
            List<Pair<Integer, OrderV4ItemModifierOption>> group =
                    AppExtensionsKt.groupCounts(CollectionsKt.flatten(optionLists), ModifierOptionKey.INSTANCE);
            modifiers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(group, 10));
            for (Pair<Integer, OrderV4ItemModifierOption> pair : group) {
                int optionCount = pair.getFirst().intValue();
                OrderV4ItemModifierOption option = pair.getSecond();
                Intrinsics.checkNotNullExpressionValue(option, "option");
                String name = option.getName();
                Intrinsics.checkNotNullExpressionValue(name, "option.name");
                // The display price is cost plus taxToAdd, whereas buildClaimRows prices options
                // with totalPrice.
                double price = option.getCost() + option.getTaxToAdd();
                int quantity = optionCount * option.getQuantity();
                PaymentItemType itemType = PaymentItemType.ITEM;
                modifiers.add(new PaymentItem("", name, price, quantity, itemType, null, null, null, 224, null));
            }
        } else {
            modifiers = null;
        }
        String id = $this$toPaymentItem.getId();
        Intrinsics.checkNotNullExpressionValue(id, "id");
        String productName = $this$toPaymentItem.getProductName();
        Intrinsics.checkNotNullExpressionValue(productName, "productName");
        double cost = $this$toPaymentItem.getCost();
        int quantity = $this$toPaymentItem.getQuantity();
        // type is ITEM for every call in this class, since all of them go through
        // toPaymentItem$default with mask 1.
        return new PaymentItem(id, productName, cost, quantity, type, modifiers, null, null, 192, null);
    }

    public final boolean isFullyPaid(@NotNull OrderV4 order, @NotNull List<String> paidItemsIds) {
        // Compares the still-unpaid unit ids from getUnpaidItemIds with paidItemsIds through
        // equalsIgnoreOrder. The ids passed in are thus checked against what remains after earlier
        // payments, not against the whole order.
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(paidItemsIds, "paidItemsIds");
        return AppExtensionsKt.equalsIgnoreOrder(this.getUnpaidItemIds(order), paidItemsIds);
    }

    /**
     * Static form of Companion.isTabOrTableOrder, for callers without a Companion reference.
     */
    public static final boolean isTabOrder(@Nullable OrderV4 order) {
        return Companion.isTabOrTableOrder(order);
    }

    /**
     * Static form of Companion.isUserActiveOnOrder, taking the user id explicitly instead of from
     * storage.
     */
    public static final boolean canUserEdit(@Nullable OrderV4 order, @Nullable String userId) {
        return Companion.isUserActiveOnOrder(order, userId);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Price plus the totals of the nested rows, times count, recursing through sumItemTotals;
         * an empty or null nested list adds 0. Example: price 4.0 with one nested row of price 0.5
         * and count 2, at count 3, gives (4.0 + 1.0) * 3 = 15.0.
         */
        public final double itemTotal(@NotNull PaymentItem paymentItem) {
            Intrinsics.checkNotNullParameter(paymentItem, "paymentItem");
            List<PaymentItem> modifierItems = AppExtensionsKt.nullIfEmpty(paymentItem.getModifiers());
            double modifiersTotal = modifierItems != null ? sumItemTotals(modifierItems) : 0.0;
            return (paymentItem.getPrice() + modifiersTotal) * (double) paymentItem.getCount();
        }

        /**
         * Sums itemTotal over the list in order; an empty list gives 0.0.
         */
        public final double sumItemTotals(@NotNull List<PaymentItem> paymentItems) {
            Intrinsics.checkNotNullParameter(paymentItems, "paymentItems");
            Iterator<PaymentItem> iterator = paymentItems.iterator();
            double total = 0.0;
            while (iterator.hasNext()) {
                PaymentItem paymentItem = iterator.next();
                total += itemTotal(paymentItem);
            }
            return total;
        }

        public final boolean isTabOrTableOrder(@Nullable OrderV4 order) {
            // A null order is neither; only the TAB and TABLE scenarios count.
            return order != null && (order.getOrderScenario() == OrderScenario.TAB || order.getOrderScenario() == OrderScenario.TABLE);
        }

        public final boolean isUserActiveOnOrder(@Nullable OrderV4 order, @Nullable String userId) {
            // True only for an open tab or table order where the first user with a matching id has
            // not left. No match, null users or a closed order give false. A null userId matches a
            // user whose id is null.
            if (this.isTabOrTableOrder(order) && order != null && order.isOpen()) {
                List<OrderUser> users = order.getUsers();
                if (users != null) {
                    OrderUser found = null;
                    for (OrderUser user : users) {
                        if (Intrinsics.areEqual(user.getUserId(), userId)) {
                            found = user;
                            break;
                        }
                    }
                    if (found != null) {
                        return !found.isHasLeft();
                    }
                }
            }

            return false;
        }

        /**
         * Chains to the no-argument constructor; the marker is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
