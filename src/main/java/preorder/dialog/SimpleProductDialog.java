/*
 * Bottom-sheet dialog that shows one product, lets the user pick a quantity with a counter, and
 * reports the product and chosen quantity to a callback when the add button is pressed. The
 * product travels in the fragment arguments under the key "product", while Companion.newInstance
 * sets the callback directly on the instance. initViews pushes the product into a BehaviorSubject
 * and wires two subscriptions: one binds the bold title, the other combines product and quantity
 * to rebuild the button text with the total price. onDestroyView drops the callback, the
 * subscriptions and the cached views.
 */
package preorder.dialog;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.module.ui.TemplatedUiSettings;
import app.pepper.events.menu.Product;
import app.placeholder.Placeholder;
import app.support.ResourceIds;
import app.ui.base.BaseMvpBottomSheetDialogFragment;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SimpleProductDialog extends BaseMvpBottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Returned as the screen name.
     */
    public final String dialogTag = "SimpleProductOC2Dialog";
    public final int layoutId = R.layout.dialog_simple_product_oc2;
    /**
     * Holds the subscriptions made in initViews; it is cleared rather than disposed in
     * onDestroyView, so the same composite can take new ones if the views are built again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts with no value and receives the product once in initViews; because it replays its
     * latest value, subscribers added after that onNext still get it.
     */
    public final BehaviorSubject<Product> product = BehaviorSubject.create();
    /**
     * Starts at 1 so combineLatest can emit, and the button text appear, as soon as the product
     * arrives and before the counter is touched.
     */
    public final BehaviorSubject<Integer> quantity = BehaviorSubject.createDefault(1);

    /**
     * Invoked with the product and quantity on confirm; set by newInstance and nulled in
     * onDestroyView, so a dialog without it still dismisses but reports nothing.
     */
    public Function2<? super Product, ? super Integer, Unit> onAddToBasket;
    /**
     * Maps view ids to views for findCachedViewById, keyed by boxed Integer.
     */
    public HashMap viewCache;

    @Override
    public String getScreenName() {
        return dialogTag;
    }

    /**
     * Static bridge used by Companion.newInstance; the callback lives only in this field, not in
     * the arguments.
     */
    public static final void setCallback(SimpleProductDialog $this, Function2<? super Product, ? super Integer, Unit> callback) {
        $this.onAddToBasket = callback;
    }

    /**
     * Reads the product back from the arguments; if the bundle is missing or the value is not a
     * Product, nothing is wired and the dialog dismisses itself.
     */
    @Override
    public void initViews() {
        Product product = null;
        Serializable serializable;

        final Bundle it;
        if((it = this.getArguments()) != null) {
            serializable = it.getSerializable("product");
        } else {
            serializable = null;
        }

        if(serializable instanceof Product) {
            product = (Product)serializable;
        }

        if(product != null) {
            // Emitted before the subscriptions below exist; the BehaviorSubject replays it to
            // them, so the title is still bound.
            this.product.onNext(product);

            getUiDecorator().styleLinks((DefaultFontTextView)this.findCachedViewById(ResourceIds.titleTv));
            FrameLayout layout = (RoundedFrameLayout)this.findCachedViewById(ResourceIds.addToBasketLayout);
            TemplatedUiSettings uiSettings = this.getUiDecorator().getUiSettings();
            // The add button background takes the theme's primary action colour.
            layout.setBackgroundColor(uiSettings.getPrimaryActionBackgroundColour());
            this.getUiDecorator().applyCornerRadius((RoundedFrameLayout)this.findCachedViewById(ResourceIds.addToBasketLayout));
            this.getUiDecorator().styleButtonText((DefaultFontTextView)this.findCachedViewById(ResourceIds.addToBasketBtn));
            this.getUiDecorator().stylePlusMinusCounter((PlusMinusCounter)this.findCachedViewById(ResourceIds.quantityCounter));
            PlusMinusCounter counter = (PlusMinusCounter)this.findCachedViewById(ResourceIds.quantityCounter);
            counter.setElevation(0.0F);
            ((PlusMinusCounter)this.findCachedViewById(ResourceIds.quantityCounter)).setHighlighted(true, this.getUiDecorator().getRippleColor());
            ((PlusMinusCounter)this.findCachedViewById(ResourceIds.quantityCounter)).setOnCountChangeListener(new PlusMinusCounter.OnCountChangeListener() {
                @Override
                public final void onCountChanged(int it) {
                    // Each counter change becomes a new quantity value, which makes combineLatest
                    // rebuild the button text.
                    SimpleProductDialog.getQuantity(SimpleProductDialog.this).onNext(it);
                }
            });
            CompositeDisposable composite = this.disposables;
            // Title binding follows the product subject only, so quantity changes never rebuild
            // the title.
            Disposable disposable = this.product.subscribe(new Consumer<Product>() {
                @Override
                public final void accept(Product it) {
                    SimpleProductDialog.onProductChanged(SimpleProductDialog.this, it);
                }
            }, DialogStackTraceLogger.INSTANCE);
            DisposableKt.plusAssign(composite, disposable);
            composite = this.disposables;
            // Refresh the add button whenever the product or the quantity changes
            disposable = Observable.combineLatest(this.product, this.quantity, ProductQuantityZipper.INSTANCE)
                    .subscribe(new Consumer<Pair<? extends Product, Integer>>() {
                @Override
                public void accept(Pair<? extends Product, Integer> it) {
                    // The quantity arrives boxed in the pair and is unboxed here; for example a
                    // pair of the product and 3 rebuilds the button for 3 items.
                    SimpleProductDialog.onQuantityChanged(SimpleProductDialog.this, it.getFirst(), ((Number)it.getSecond()).intValue());
                }
            }, DialogErrorLogger.INSTANCE);
            DisposableKt.plusAssign(composite, disposable);
            ((DefaultFontTextView)this.findCachedViewById(ResourceIds.addToBasketBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Confirming reads the subjects' current values, not the counter view.
                    SimpleProductDialog.onAddButtonClick(SimpleProductDialog.this);
                }
            });
        } else {
            // With no product there is nothing to show, so the dialog closes instead of binding
            // empty views.
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Fills the title string with the placeholder-wrapped title, then bolds the first
     * case-sensitive occurrence of the raw title in the result.
     */
    public final void bindTitle(Product product) {
        String productTitle = product.getTitle();
        String productTitleColored = this.getString(R.string.dialog_simple_product_oc2_title, Placeholder.companion.withProduct(productTitle));
        SpannableStringBuilder builder = new SpannableStringBuilder(productTitleColored);
        // For example, a formatted text "Add Latte" with title "Latte" gives index 4 and a span
        // over 4 to 9; if the raw title does not appear verbatim the index is -1 and no span is
        // set.
        int boldIndex = StringsKt.indexOf(productTitleColored, productTitle, 0, false);
        if(boldIndex != -1) {
            // StyleSpan(1) is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
            // at either edge would not inherit the bold.
            builder.setSpan(new StyleSpan(1), boldIndex, boldIndex + productTitle.length(), 33);
        }

        TextView titleTv = (DefaultFontTextView)this.findCachedViewById(ResourceIds.titleTv);
        titleTv.setText(builder);
    }

    /**
     * The total is price times quantity, so a price of 250 and a quantity of 3 format 750. The
     * button lookup returns null once the view is gone, and then nothing is set.
     */
    @SuppressLint({"StringFormatMatches"})
    public final void bindAddButtonText(Product product, int quantity) {
        TextView button = (DefaultFontTextView)this.findCachedViewById(ResourceIds.addToBasketBtn);
        if(button != null) {
            Placeholder.Companion placeholders = Placeholder.companion;
            Resources resources = this.getResources();
            button.setText(this.getString(R.string.add_item_to_basket_btn, new Object[]{placeholders.withQuantity(quantity), placeholders.withPrice(CurrencyFormatter.formatAmountWithCents(resources, product.getPrice() * quantity))}));
        }
    }

    /**
     * Does nothing while either subject lacks a value; otherwise it calls the callback if one is
     * set and dismisses either way.
     */
    public final void confirmSelection() {
        Product product = this.product.getValue();
        if(product != null) {
            Integer quantity = this.quantity.getValue();
            if(quantity != null) {
                int qty = ((Number)quantity).intValue();
                Function2<? super Product, ? super Integer, Unit> callback = this.onAddToBasket;
                if(callback != null) {
                    callback.invoke(product, qty);
                }

                this.dismiss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * The callback and subscriptions are released before the base teardown, and the cache is
     * emptied after it so later lookups find views from a new hierarchy rather than the destroyed
     * one.
     */
    @Override
    public void onDestroyView() {
        this.onAddToBasket = null;
        this.disposables.clear();
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks the id up in the cache first, else under getView(), and caches the result. Returns
     * null while there is no root view. A null found under the root is stored too, but a null
     * entry reads as a miss, so the lookup is retried next time.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Static bridges called from the listeners and subscriptions in initViews; each forwards to
     * the instance method of the same role.
     */
    public static final void onAddButtonClick(SimpleProductDialog $this) {
        $this.confirmSelection();
    }

    public static final void onProductChanged(SimpleProductDialog $this, Product it) {
        $this.bindTitle(it);
    }

    public static final void onQuantityChanged(SimpleProductDialog $this, Product product, int quantity) {
        $this.bindAddButtonText(product, quantity);
    }

    /**
     * Gives the counter listener access to the quantity subject.
     */
    public static final BehaviorSubject getQuantity(SimpleProductDialog $this) {
        return $this.quantity;
    }

    public static final class Companion {
        /**
         * Puts the product in a one-entry bundle so initViews can read it back, and sets the
         * callback directly on the new dialog.
         */
        public final SimpleProductDialog newInstance(Product product, Function2<? super Product, ? super Integer, Unit> callback) {
            Bundle bundle = new Bundle(1);
            bundle.putSerializable("product", product);
            SimpleProductDialog dialog = new SimpleProductDialog();
            dialog.setArguments(bundle);
            SimpleProductDialog.setCallback(dialog, callback);
            return dialog;
        }

        public Companion() {

        }
    }

    /**
     * Pairs the latest product with the latest quantity for combineLatest.
     */
    static final class ProductQuantityZipper<T1, T2, R> implements BiFunction<Product, Integer, Pair<? extends Product, ? extends Integer>> {
        static final ProductQuantityZipper INSTANCE = new ProductQuantityZipper();

        @Override
        public final Pair<Product, Integer> apply(Product t1, Integer t2) {
            return TuplesKt.to(t1, t2);
        }
    }

    /**
     * Error consumer for the product subscription; it only prints the stack trace.
     */
    static final class DialogStackTraceLogger<T> implements Consumer<Throwable> {
        static final DialogStackTraceLogger INSTANCE = new DialogStackTraceLogger();

        @Override
        public final void accept(Throwable it) {
            it.printStackTrace();
        }
    }

    /**
     * Error consumer for the combined product and quantity stream; it only prints the stack trace.
     */
    static final class DialogErrorLogger<T> implements Consumer<Throwable> {
        static final DialogErrorLogger INSTANCE = new DialogErrorLogger();

        @Override
        public final void accept(Throwable it) {
            it.printStackTrace();
        }
    }
}
