package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.menu.MenuV4;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.users.Tip;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.filter.model.BasketAward;
import app.filter.model.BasketInfo;
import app.filter.model.FilterType;
import app.filter.model.MenuFilterGroup;
import app.filter.model.OrderHelper;
import app.filter.model.OrderNote;
import app.filter.model.OrderPaymentState;
import app.filter.model.RecentOrder;
import app.filter.model.SelectedFilter;
import app.filter.model.TimeSlot;
import app.judo.util.Optional;
import app.pepper.events.menu.Nonce;
import app.pepper.events.menu.Product;
import app.util.ErrorHandler;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * One ordering journey (OC2): the location and scenario it runs in, the menu for the chosen time
 * slot, the basket with its award and notes, the basket priced by the server, and the submission
 * by card, Google Pay or pay by bank. Screens of the journey share one instance and observe its
 * streams; failures the screens must react to arrive on getJourneyErrors.
 */
public final class PreOrderUseCase {

    /** Items of one product a basket may hold before the user is asked to confirm more. */
    private static final int ITEM_LIMIT = 10;

    private final PepperRepository repository;
    private final PreferenceStore storage;
    private final ProgressDialogHelper progress;
    private final AppResources resources;
    private final TenantSettingsRepository settings;
    private final Lazy<TipCalculator> tipCalculator;
    private final Lazy<GooglePayManager> googlePayManager;
    private final Lazy<PayByBankManager> payByBankManager;
    private final ErrorHandler errorHandler;

    private final BehaviorSubject<Location> location = BehaviorSubject.create();
    private final BehaviorSubject<OrderScenario> scenario = BehaviorSubject.create();
    private final BehaviorSubject<MenuV4> menu = BehaviorSubject.create();
    private final BehaviorSubject<List<OrderV4Item>> basket = BehaviorSubject.createDefault(Collections.<OrderV4Item>emptyList());
    private final BehaviorSubject<OrderV4> pricedOrder = BehaviorSubject.create();
    private final BehaviorSubject<Optional<TimeSlot>> selectedTimeSlot = BehaviorSubject.createDefault(Optional.FACTORY.<TimeSlot>empty());
    private final BehaviorSubject<Optional<BasketAward>> selectedAward = BehaviorSubject.createDefault(Optional.FACTORY.<BasketAward>empty());
    private final BehaviorSubject<List<SelectedFilter>> selectedFilters = BehaviorSubject.createDefault(Collections.<SelectedFilter>emptyList());
    private final BehaviorSubject<List<OrderNote>> orderNotes = BehaviorSubject.createDefault(Collections.<OrderNote>emptyList());
    private final PublishSubject<JourneyError> journeyErrors = PublishSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Sent with each order write, so a retried request is not placed twice. */
    private final Nonce nonce = new Nonce();

    private String tableNumber;
    private String title;
    private String mpoOrderId;

    public PreOrderUseCase(PepperRepository repository, PreferenceStore storage, ProgressDialogHelper progress, AppResources resources, TenantSettingsRepository settings, Lazy<TipCalculator> tipCalculator, Lazy<GooglePayManager> googlePayManager, Lazy<PayByBankManager> payByBankManager, ErrorHandler errorHandler) {
        this.repository = repository;
        this.storage = storage;
        this.progress = progress;
        this.resources = resources;
        this.settings = settings;
        this.tipCalculator = tipCalculator;
        this.googlePayManager = googlePayManager;
        this.payByBankManager = payByBankManager;
        this.errorHandler = errorHandler;
    }

    /**
     * Starts the journey: loads the location, then the menu each time the time slot changes, and
     * prices the basket each time it or its award changes. tableNumber is the table for an order to
     * the table, title the delivery location shown as the screen's title, and orderId the open order
     * that new items are added to (null for a new order).
     */
    public final void initialize(String locationId, OrderScenario orderScenario, String tableNumber, String title, String orderId) {
        this.tableNumber = tableNumber;
        this.title = title;
        this.mpoOrderId = orderId;
        this.scenario.onNext(orderScenario);
        disposables.add(repository.getLocation(locationId, null).subscribe(place -> {
                    location.onNext(place);
                    // A pickup from a closed location needs a slot: the screens have one picked.
                    if (getOrderScenario() == OrderScenario.PREORDER && settings.isTimeSlotsEnabled() && !isOrderingAvailable()) {
                        journeyErrors.onNext(new JourneyError.TimeSlotNotAvailableError());
                    }
                },
                error -> journeyErrors.onNext(new JourneyError.FatalError(messageOf(error)))));
        disposables.add(Observable.<Location, OrderScenario, Optional<Calendar>, Optional<String>, PreOrderContext>combineLatest(location, scenario, selectedTimeSlot.map(new TimeSlotCalendarMapper<>()),
                        Observable.just(Optional.FACTORY.<String>empty()), new PreOrderContextFactory<>())
                .switchMapSingle(context -> repository.getMenuV4(settings.getTenantId(), context.getLocation().get_id(), context.getScenario(), context.getDate(), context.getZoneId(), null))
                .subscribe(menu::onNext, error -> journeyErrors.onNext(new JourneyError.FatalError(messageOf(error)))));
        disposables.add(Observable.combineLatest(location, basket, selectedAward, (place, items, award) -> {
                    List<OrderV4Adjustment> adjustments = new ArrayList<>();
                    if (award.getValue() != null) {
                        adjustments.add(award.getValue().toOrderV4Adjustment());
                    }
                    return repository.api.createOrder(settings.getTenantId(), place.get_id(), items, null, adjustments, null, getOrderScenario());
                })
                .switchMapSingle(calculation -> calculation.onErrorResumeNext(error -> {
                    // A basket the server no longer accepts is emptied, and the screens are told.
                    basket.onNext(Collections.<OrderV4Item>emptyList());
                    journeyErrors.onNext(new JourneyError.BasketInvalidatedError());
                    return Single.<OrderV4>never();
                }))
                .subscribe(pricedOrder::onNext, error -> journeyErrors.onNext(new JourneyError.GeneralError(messageOf(error)))));
    }

    private String messageOf(Throwable error) {
        return error.getMessage() != null ? error.getMessage() : resources.getString(R.string.error_abstract);
    }

    public final void clearDisposables() {
        disposables.clear();
    }

    public final Observable<JourneyError> getJourneyErrors() {
        return journeyErrors;
    }

    public final Observable<Location> getLocationStream() {
        return location;
    }

    public final Location getLocation() {
        return location.getValue();
    }

    public final OrderScenario getOrderScenario() {
        return scenario.getValue();
    }

    public final String getTableNumber() {
        return tableNumber;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMpoOrderId() {
        return mpoOrderId;
    }

    public final boolean isTableOrder() {
        return getOrderScenario() == OrderScenario.ORDER_TO_TABLE;
    }

    /** The location takes orders of this journey's kind at all. */
    public final boolean isOrderingEnabled() {
        Location place = getLocation();
        return place != null && (!isTableOrder() || place.getServices().isOrderToTableEnabled());
    }

    /** Orders can be placed now: the location is open, or a pickup slot is chosen. */
    public final boolean isOrderingAvailable() {
        Location place = getLocation();
        return place != null && (place.getOpeningHours().isOpenNow() || (!isTableOrder() && selectedTimeSlot.getValue().getValue() != null));
    }

    /** A pickup order of a tenant that takes the customer's phone number with pickups: checkout asks for it. */
    public final boolean canPreOrder() {
        return getOrderScenario() == OrderScenario.PREORDER && settings.isPhoneNumberCaptureForPreOrder();
    }

    // --- time slots

    public final BehaviorSubject<Optional<TimeSlot>> getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    public final void setSelectedTimeSlot(TimeSlot slot) {
        selectedTimeSlot.onNext(Optional.FACTORY.of(slot));
    }

    /** The location's pickup slots for today, numbered in order. */
    public final Observable<List<TimeSlot>> getAvailableTimeSlots() {
        return location.take(1L).flatMapSingle(place -> repository.getTimeSlots(settings.getTenantId(), place.get_id(), new Date(), null))
                .map(models -> {
                    List<TimeSlot> slots = new ArrayList<>(models.size());
                    for (int i = 0; i < models.size(); i++) {
                        Calendar start = Calendar.getInstance();
                        start.setTime(models.get(i).getStart());
                        Calendar end = Calendar.getInstance();
                        end.setTime(models.get(i).getEnd());
                        slots.add(new TimeSlot(start, end, i));
                    }
                    return slots;
                });
    }

    // --- menu and filters

    public final Observable<List<MenuFilterGroup>> getStoredFilters() {
        return menu.map(MenuToProductsMapper.instance);
    }

    public final BehaviorSubject<List<SelectedFilter>> getSelectedFilters() {
        return selectedFilters;
    }

    /** Selecting a filter that is already selected removes it. */
    public final void addSelectedFilter(FilterType type, String groupId, String filterId) {
        List<SelectedFilter> filters = new ArrayList<>(selectedFilters.getValue());
        OrderRuleMatcher matcher = new OrderRuleMatcher(type, groupId, filterId);
        boolean removed = false;
        for (int i = filters.size() - 1; i >= 0; i--) {
            if (matcher.matches(filters.get(i))) {
                filters.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            filters.add(new SelectedFilter(type, groupId, filterId));
        }
        selectedFilters.onNext(filters);
    }

    /** The visible categories of the menu with their products, after the selected filters. */
    @SuppressWarnings("unchecked")
    public final Observable getFilteredProducts() {
        return Observable.combineLatest(menu.map(MenuCategoryMapper.INSTANCE), selectedFilters, CategoryVariantCombiner.instance)
                .map(VisibleCategoryFilter.instance);
    }

    /** The user's earlier orders at this location whose items are all still on the menu. */
    @SuppressWarnings("unchecked")
    public final Observable<List<RecentOrder>> getMenuWithRecentOrders() {
        Observable<List<OrderV4>> orders = location.take(1L).flatMapSingle(place ->
                repository.getOrdersByScenario(false, new OrderScenario[]{getOrderScenario()}, 10, null).map(new LocationOrderFilter(place)));
        return Observable.combineLatest(menu.map(MenuCategoryMapper.INSTANCE), orders, MenuOrderCombiner.INSTANCE);
    }

    // --- basket

    public final Observable<List<OrderV4Item>> getBasketItems() {
        return basket;
    }

    public final int getBasketQuantity() {
        int quantity = 0;
        for (OrderV4Item item : basket.getValue()) {
            quantity += item.getQuantity();
        }
        return quantity;
    }

    public final int getOrderQuantity() {
        return getBasketQuantity();
    }

    public final Observable<BasketInfo> getBasketInfo2() {
        return basket.map(items -> {
            double subtotal = 0;
            int count = 0;
            for (OrderV4Item item : items) {
                subtotal += OrderHelper.INSTANCE.calculateItemTotal(item);
                count += item.getQuantity();
            }
            return new BasketInfo(subtotal, count);
        });
    }

    /** Adds the item, or raises the quantity of the same item already in the basket. */
    public final void addToBasket(OrderV4Item item) {
        if (item == null) {
            return;
        }
        List<OrderV4Item> items = new ArrayList<>(basket.getValue());
        for (OrderV4Item existing : items) {
            if (OrderHelper.INSTANCE.isSameOrderItem(existing, item)) {
                existing.setQuantity(existing.getQuantity() + item.getQuantity());
                basket.onNext(items);
                return;
            }
        }
        items.add(item);
        basket.onNext(items);
    }

    /** A quantity of zero or less takes the item out. */
    public final void updateBasketItemQuantity(OrderV4Item item, int quantity) {
        List<OrderV4Item> items = new ArrayList<>(basket.getValue());
        for (int i = 0; i < items.size(); i++) {
            if (OrderHelper.INSTANCE.isSameOrderItem(items.get(i), item)) {
                if (quantity > 0) {
                    items.get(i).setQuantity(quantity);
                } else {
                    items.remove(i);
                }
                break;
            }
        }
        basket.onNext(items);
    }

    /** The basket already holds the item limit of this product or its variants. */
    public final boolean isOverItemLimit(Product product) {
        BasketItemMatcher matcher = new BasketItemMatcher(product);
        int count = 0;
        for (OrderV4Item item : basket.getValue()) {
            if (matcher.matches(item)) {
                count += item.getQuantity();
            }
        }
        return count >= ITEM_LIMIT;
    }

    /** Adding this product asks the user first: it is over the limit, or not available now. */
    public final boolean requiresConfirmation(Product product) {
        return isOverItemLimit(product) || !product.isAvailable();
    }

    // --- the priced order

    public final Observable<OrderV4> getOrder() {
        return pricedOrder;
    }

    public final Observable<List<OrderV4Item>> getOrderItems() {
        return pricedOrder.map(OrderItemsExtractor.INSTANCE);
    }

    public final Observable<Optional<BasketAward>> getSelectedAward() {
        return selectedAward;
    }

    public final void setSelectedAward(BasketAward award) {
        selectedAward.onNext(Optional.FACTORY.of(award));
    }

    /** The awards the server offers for this basket. */
    public final Observable<List<BasketAward>> getAvailableAwards2() {
        return pricedOrder.map(order -> {
            List<BasketAward> awards = new ArrayList<>();
            if (order.getAvailableOrderAdjustments() != null) {
                for (OrderV4Adjustment adjustment : order.getAvailableOrderAdjustments()) {
                    awards.add(BasketAward.factory.create(adjustment));
                }
            }
            return awards;
        });
    }

    public final Observable<List<OrderNote>> getOrderNotes() {
        return orderNotes;
    }

    /** Replaces the content of the note with the same title. */
    public final void updateOrderNote(OrderNote note, String content) {
        List<OrderNote> notes = new ArrayList<>(orderNotes.getValue());
        for (int i = notes.size() - 1; i >= 0; i--) {
            if (notes.get(i).getTitle().equals(note.getTitle())) {
                notes.remove(i);
            }
        }
        notes.add(note.copy(note.getTitle(), note.getDescription(), content));
        orderNotes.onNext(notes);
    }

    // --- submission

    public final Single<OrderPaymentState> submitOrderWithTip(Tip tip) {
        return submit(new SubmitOrderRequest(tip), null, null);
    }

    public final Single<OrderPaymentState> submitOrderWithGooglePay(Tip tip) {
        final SubmitOrderRequest request = new SubmitOrderRequest(tip);
        return googlePayManager.get().payWithAmount(request.total)
                .map(new GooglePayChoicePairer<>(request))
                .flatMap(pair -> submit(pair.getFirst(), pair.getSecond(), null));
    }

    public final Single<OrderPaymentState> submitOrderWithPayByBank(Tip tip) {
        final SubmitOrderRequest request = new SubmitOrderRequest(tip);
        return payByBankManager.get().pay(request.total)
                .map(new PayByBankChoicePairer<>(request))
                .flatMap(pair -> submit(pair.getFirst(), null, pair.getSecond()));
    }

    private Single<OrderPaymentState> submit(SubmitOrderRequest request, GooglePayManager.PaymentResult googlePay, PayByBankManager.PBBPaymentSuccess payByBank) {
        TimeSlot slot = selectedTimeSlot.getValue().getValue();
        // A pickup slot that has already ended can't be ordered for: the slots are chosen again.
        if (slot != null && slot.getEnd().getTimeInMillis() < System.currentTimeMillis()) {
            JourneyError.TimeSlotNotAvailableError error = new JourneyError.TimeSlotNotAvailableError();
            journeyErrors.onNext(error);
            return Single.error(error);
        }
        Date callTime = slot != null ? slot.getStart().getTime() : null;
        return repository.createOrderWithAdjustments(getOrderScenario(), getLocation().get_id(), basket.getValue(), request.adjustments,
                        request.total, request.tipAmount, null, nonce, notesText(), googlePay != null ? googlePay.getCardToken() : null,
                        isTableOrder() ? tableNumber : null, callTime, null, payByBank != null ? payByBank.getReceiptId() : null, null)
                .map(new PaymentOrderMapper(payByBank, googlePay))
                .doOnSuccess(state -> {
                    // The basket stays as it was: the journey ends on the success shown over it.
                    selectedAward.onNext(Optional.FACTORY.<BasketAward>empty());
                    nonce.clear();
                });
    }

    private String notesText() {
        List<OrderNote> notes = orderNotes.getValue();
        if (notes.isEmpty()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (OrderNote note : notes) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(LineItemFormatter.INSTANCE.invoke(note));
        }
        return text.toString();
    }

    /** Adds the basket to the open order the journey was started for (mpoOrderId). */
    public final Single<OrderV4> submitMPOOrder() {
        return repository.addItemsToOrder(mpoOrderId, basket.getValue(), nonce, null);
    }

    /** What is paid for one submission: the priced basket with the award, plus the tip. */
    public final class SubmitOrderRequest {
        public final List<OrderV4Adjustment> adjustments = new ArrayList<>();
        public final double tipAmount;
        public final double total;

        public SubmitOrderRequest(Tip tip) {
            OrderV4 order = pricedOrder.getValue();
            double basketTotal = order != null && order.getTotals() != null ? order.getTotals().getTotal() : 0;
            this.tipAmount = tip != null ? tipCalculator.get().calculateTipAmountFor(tip, basketTotal) : 0;
            this.total = basketTotal + tipAmount;
            BasketAward award = selectedAward.getValue().getValue();
            if (award != null) {
                adjustments.add(award.toOrderV4Adjustment());
            }
        }
    }

    /** What went wrong in the journey, for the screens to show. */
    public abstract static class JourneyError extends RuntimeException {

        public JourneyError(String message) {
            super(message);
        }

        public static final class FatalError extends JourneyError {
            public FatalError(String message) {
                super(message);
            }
        }

        public static final class GeneralError extends JourneyError {
            public GeneralError(String message) {
                super(message);
            }
        }

        /** The server no longer accepts the basket; it was emptied. */
        public static final class BasketInvalidatedError extends JourneyError {
            public BasketInvalidatedError() {
                super("Basket invalidated");
            }
        }

        /** No slot that can be ordered for is chosen (none yet at a closed location, or the chosen one has ended): one is to be picked. */
        public static final class TimeSlotNotAvailableError extends JourneyError {
            public TimeSlotNotAvailableError() {
                super("Time slot not available");
            }
        }
    }
}
