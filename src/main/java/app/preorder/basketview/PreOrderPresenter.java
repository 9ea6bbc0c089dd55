/*
 * Presents the pre-order basket: it turns the use case's stream of basket items into checkout
 * rows, shows an empty-basket state when an emitted list is empty, forwards quantity changes and
 * submits the order. Every UI update is handed to withView as a function of BasketView, built
 * either by the small action classes at the bottom or by lambdas in handleError. Subscriptions
 * made in onViewReady and checkout are handed to addDisposable. Submission runs under a progress
 * dialog built from the injected helpers, and a failure is routed through handleError, which picks
 * one of three view outcomes.
 */
package app.preorder.basketview;

import app.checkout.summary.CheckoutMappersKt;
import app.checkout.summary.CheckoutOrderItem;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.ErrorHandler;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.data.model.RetryCanceledException;
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.dorvono.peppersdk.model.error.PepperError;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PreOrderPresenter extends BasketPresenter {

    /**
     * Supplies the basket items stream, applies quantity changes and submits the order. It also
     * gives the order id used when the submit is abandoned for lack of connectivity.
     */
    public final PreOrderUseCase preOrderUseCase;
    /**
     * Only used to fetch the generic error text in handleError.
     */
    public final AppResources resourceManager;
    /**
     * Provides the transformer that shows a progress dialog while the submit runs.
     */
    public final ErrorHandler rxUtils;
    /**
     * Builds the progress dialog passed to rxUtils in checkout.
     */
    public final ProgressDialogHelper uiLoadingManager;

    public PreOrderPresenter(PreOrderUseCase preOrderUseCase, AppResources resourceManager,
                             ErrorHandler rxUtils, ProgressDialogHelper uiLoadingManager) {
        this.preOrderUseCase = preOrderUseCase;
        this.resourceManager = resourceManager;
        this.rxUtils = rxUtils;
        this.uiLoadingManager = uiLoadingManager;
    }

    @Override
    public void onViewReady() {
        // Only empty emissions act here; non-empty lists are ignored, and an error is only printed
        // by StackTraceLogger.
        final Disposable items = getItemsStream()
                .subscribe(it -> { if (it.isEmpty()) withView(EmptyBasketAction.INSTANCE); },
                        StackTraceLogger.INSTANCE);
        addDisposable(items);
    }

    @Override
    public void updateQuantity(OrderV4Item item, int value) {
        // Nothing is returned, so any visible change has to arrive through getItemsStream.
        preOrderUseCase.updateBasketItemQuantity(item, value);
    }

    @Override
    public Observable<List<CheckoutOrderItem>> getItemsStream() {
        // Each emitted list is converted whole by BasketItemsMapper, so subscribers see one
        // CheckoutOrderItem list per upstream emission.
        return preOrderUseCase.getBasketItems().map(BasketItemsMapper.INSTANCE);
    }

    @Override
    public void checkout() {
        // The tap is logged before submitting, so it counts even if the order later fails. The
        // submit result goes to OrderPlacedAction on success and to handleError on failure, with
        // the place-order progress text shown while it runs.
        AnalyticsManager.getInstance().logMpoSubmitBasketTapped();

        // 10 is the mask of the arguments left at their defaults
        final Disposable navToMpo = preOrderUseCase.submitMPOOrder()
                .compose(rxUtils.singleProgress(ProgressDialogHelper.createResourceDialog$default(uiLoadingManager,
                        R.string.progress_place_order, 0, false, null, 10, null)))
                .subscribe(order -> withView(new OrderPlacedAction(order)),
                        it -> handleError(it));

        addDisposable(navToMpo);
    }

    /**
     * A RetryCanceledException only closes the view when its cause is a NoInternetException; with
     * any other cause it falls through to the later checks. Anything that is neither that case nor
     * a PepperError shows the generic R.string.error_abstract text.
     */
    public final void handleError(Throwable error) {
        error.printStackTrace();
        if(error instanceof RetryCanceledException &&
                ((RetryCanceledException) error).getCause() instanceof NoInternetException) {

            // The retry was canceled for lack of connectivity: close the view with the order id.
            withView((BasketView view) -> {
                // The order id comes from the use case, not from the error, so it is whatever
                // getMpoOrderId returns at this moment.
                view.closeWithOrder(preOrderUseCase.getMpoOrderId());
                return Unit.INSTANCE;
            });

        } else if(error instanceof PepperError) {
            // Prefer the error's own message, else a generic one.
            withView((BasketView view) -> {
                view.showError(error.getMessage() != null
                        ? error.getMessage()
                        : resourceManager.getString(R.string.error_abstract));
                return Unit.INSTANCE;
            });

        } else {
            withView((BasketView view) -> {
                view.showError(resourceManager.getString(R.string.error_abstract));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Singleton view action that switches the view to its empty-basket state; it carries no state,
     * so one shared instance serves every empty emission.
     */
    static final class EmptyBasketAction implements Function1<BasketView, Unit> {
        static final EmptyBasketAction INSTANCE = new EmptyBasketAction();

        public final void render(BasketView $receiver) {
            $receiver.showEmptyBasket();
        }

        @Override
        public Unit invoke(BasketView view) {
            render(view);
            return Unit.INSTANCE;

        }
    }

    /**
     * View action that reports a placed order by its id; a new instance is made per successful
     * submit because it holds that order.
     */
    static final class OrderPlacedAction implements Function1<BasketView, Unit> {
        private final OrderV4 order;

        public final void render(BasketView $receiver) {
            $receiver.showOrderSuccess(order.getId());
        }

        @Override
        public Unit invoke(BasketView view) {
            render(view);
            return Unit.INSTANCE;
        }

        OrderPlacedAction(OrderV4 order) {
            this.order = order;
        }
    }

    /**
     * Converts a list of OrderV4Item into CheckoutOrderItem rows through toCheckoutOrderItem, one
     * row per item and in the same order.
     */
    static final class BasketItemsMapper<T, R> implements Function<List<OrderV4Item>, List<? extends CheckoutOrderItem>> {
        static final BasketItemsMapper INSTANCE = new BasketItemsMapper();

        @Override
        public final List<CheckoutOrderItem> apply(List<OrderV4Item> it) {
            // collectionSizeOrDefault returns the real size for a collection, so a list of 3 items
            // presizes the result to 3; the 10 only applies to non-collection iterables. An empty
            // input gives an empty list.
            final ArrayList<CheckoutOrderItem> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
            final Iterator<OrderV4Item> iterator;
            iterator = it.iterator();

            while(iterator.hasNext()) {
                destination.add(CheckoutMappersKt.toCheckoutOrderItem(iterator.next()));
            }

            return destination;
        }
    }

    /**
     * Error consumer for the items stream in onViewReady: it only prints the stack trace, and the
     * stream ends with no view change.
     */
    static final class StackTraceLogger<T> implements Consumer<Throwable> {
        static final StackTraceLogger INSTANCE = new StackTraceLogger();

        @Override
        public final void accept(Throwable it) {
            it.printStackTrace();
        }
    }
}
