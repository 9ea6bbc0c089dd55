/*
 * Converts two different source models, an order line and a splittable payment item, into the same
 * CheckoutOrderItem row type that CheckoutOrderItemAdapter displays. Each mapper reads a name,
 * detail text, total price and count from its source. Pricing and modifier wording are left to
 * helper classes. The source object itself is stored as the row's extra.
 */
package app.checkout.summary;

import app.bill.splittable.PaymentItem;
import app.filter.model.OrderHelper;
import app.filter.model.OrderPricingKt;
import app.judo.util.AppExtensionsKt;
import app.util.OrderBillCalculator;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckoutMappersKt {
    public CheckoutMappersKt() {
    }

    public static final CheckoutOrderItem toCheckoutOrderItem(OrderV4Item $this$toCheckoutItem) {
        Intrinsics.checkNotNullParameter($this$toCheckoutItem, "$this$toCheckoutItem");
        String productName = $this$toCheckoutItem.getProductName();
        // Fails right here if the order line has no product name, since CheckoutOrderItem requires
        // a non-null title.
        Intrinsics.checkNotNullExpressionValue(productName, "productName");
        String modifiers = OrderHelper.INSTANCE.describeModifiers($this$toCheckoutItem);
        double totalPrice = OrderPricingKt.getTotalPrice($this$toCheckoutItem);
        int quantity = $this$toCheckoutItem.getQuantity();
        return new CheckoutOrderItem(productName, modifiers, totalPrice, quantity, $this$toCheckoutItem);
    }

    public static final CheckoutOrderItem toCheckoutPaymentItem(PaymentItem $this$toCheckoutPaymentItem) {
        Intrinsics.checkNotNullParameter($this$toCheckoutPaymentItem, "$this$toCheckoutPaymentItem");
        String title = $this$toCheckoutPaymentItem.getTitle();
        Collection modifiers = (Collection)$this$toCheckoutPaymentItem.getModifiers();
        boolean noModifiers;
        // A null modifier list and an empty one both give a null subtitle, which the item adapter
        // then hides.
        if (modifiers != null && !modifiers.isEmpty()) {
            noModifiers = false;
        } else {
            noModifiers = true;
        }

        String subtitle;
        if (noModifiers) {
            subtitle = null;
        } else {
            // Joins each modifier's quantity-labelled title with ", " and no prefix or suffix; the
            // limit of -1 means no truncation, so the "..." marker is never appended.
            subtitle = CollectionsKt.joinToString($this$toCheckoutPaymentItem.getModifiers(), (CharSequence)", ", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", CheckoutMappersKt.PaymentItemLabel.INSTANCE);
        }

        double cost = OrderBillCalculator.Companion.itemTotal($this$toCheckoutPaymentItem);
        int count = $this$toCheckoutPaymentItem.getCount();
        return new CheckoutOrderItem(title, subtitle, cost, count, $this$toCheckoutPaymentItem);
    }

    private static final class PaymentItemLabel extends Lambda<CharSequence> implements Function1<PaymentItem, CharSequence> {
        public static final PaymentItemLabel INSTANCE = new PaymentItemLabel();

        PaymentItemLabel() {
            super(1);
        }

        @Override
        public final CharSequence invoke(PaymentItem it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return AppExtensionsKt.applyXQuantity(it.getTitle(), it.getCount());
        }
    }
}
