/*
 * Shows a customer's active order. onCreate hands the order from the fragment arguments to the
 * presenter. initViews styles the card, attaches the item adapter and subscribes to the
 * presenter's order, item and location streams. Each value goes to a binder (bindOrderScenario,
 * showOrderItems or bindLocation), and every stream error goes to showError, whose message closes
 * the screen when tapped. Bus events send order refreshes and changes back to the presenter. All
 * view lookups go through a per-view cache that onDestroyView empties.
 */
package app.order.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ResourceIds;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.pepper.events.AppEvents;
import app.module.ui.TemplatedUiSettings;
import app.filter.model.OrderHelper;
import app.placeholder.Placeholder;
import app.ui.base.MvpFragment;
import app.judo.util.AppExtensionsKt;
import app.util.ExternalAppLauncher;
import app.util.ImageLoader;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.v4.BannerImageView;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.view.BannerSize;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ActiveOrderFragment2 extends MvpFragment<ActiveOrderView, ActiveOrderPresenter>
        implements ActiveOrderView {

    /**
     * Holds the Companion whose newInstance builds the fragment with its order argument.
     */
    public static final ActiveOrderFragment2.Companion Factory = new ActiveOrderFragment2.Companion();
    public final String tag = "ActiveOrderOC2Fragment";
    /**
     * Resolved on the first getScreenTitle call and then reused, so getString runs at most once
     * per fragment.
     */
    public final Lazy title$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return ActiveOrderFragment2.this.getString(R.string.active_order_screen_title);
        }
    });
    /**
     * Returned by getMvpView, so the fragment serves as its own view.
     */
    public final ActiveOrderFragment2 fragment = this;
    public final int layoutRes = R.layout.fragment_view_active_order_oc2;
    /**
     * Maps view ids to looked-up views. It is created on the first lookup and emptied in
     * onDestroyView, so views from a destroyed layout are not handed out again.
     */
    public HashMap viewCache;
    /**
     * Set through ActiveOrderFragmentSetters and passed to OrderHelper when the timing text is
     * built. It is used without a null check.
     */
    public TenantSettingsRepository configDataManager;
    public ExternalAppLauncher externalLinksUtils;
    /**
     * Created on first use with the UI decorator, so setShowPrice and setItems always act on the
     * same adapter as the one attached to itemsList.
     */
    public final Lazy itemsAdapter$delegate = LazyKt.lazy(new Function0<OrderItemAdapter>() {
        @Override
        public final OrderItemAdapter invoke() {
            return new OrderItemAdapter(ActiveOrderFragment2.this.getUiDecorator());
        }
    });

    // Static bridges used by the subscription callbacks.
    public static final void forwardOrder(ActiveOrderFragment2 fragment, OrderV4 order) {
        fragment.bindOrderScenario(order);
    }

    public static final void forwardError(ActiveOrderFragment2 fragment, Throwable throwable) {
        fragment.showError(throwable);
    }

    public static final void forwardItems(ActiveOrderFragment2 fragment, List items) {
        fragment.showOrderItems(items);
    }

    public static final void forwardLocation(ActiveOrderFragment2 fragment, Location location) {
        fragment.bindLocation(location);
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    /**
     * Needs the fragment's view to exist, since every lookup goes through _$_findCachedViewById,
     * which returns null without a view. The location image starts with a fixed drawable that
     * bindLocation replaces only when it gets a usable URL.
     */
    @Override
    public void initViews() {
        ((BannerImageView) this._$_findCachedViewById(ResourceIds.locationIv)).setImageDrawable(this.getResourceManager().getMipmapDrawable("alert_background"));
        this.getUiDecorator().styleCard((MaterialCardView) this._$_findCachedViewById(ResourceIds.activeOrderCard));
        this.getUiDecorator().styleTextAndLinks((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.timeLeftText));
        this.getUiDecorator().styleTextAndLinks((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.orderLabelTv));
        this.getUiDecorator().styleButtonText((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.directionsButton));
        this.getUiDecorator().styleButtonText((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.newOrderButton));
        TextView locationText = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.locationTv);
        TemplatedUiSettings uiSettings = this.getUiDecorator().getUiSettings();
        // 178 of 255 gives the background roughly 70% opacity
        locationText.setBackgroundColor(ColorUtils.setAlphaComponent(uiSettings.getAnchorBackgroundColour(), 178));
        // This second lookup of locationTv is served from the cache.
        locationText = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.locationTv);
        uiSettings = this.getUiDecorator().getUiSettings();
        // The text colour is paired with the translucent anchor background set just above.
        locationText.setTextColor(uiSettings.getAnchorTextColour());
        RecyclerView itemsList = (RecyclerView) this._$_findCachedViewById(ResourceIds.itemsList);
        // The adapter is attached before the item stream is subscribed, so items that arrive
        // straight away land in an adapter that is already shown.
        itemsList.setAdapter(this.getItemsAdapter());
        // Each Function1 here adapts a Kotlin callback: invoke calls accept and returns
        // Unit.INSTANCE, as the Kotlin function type requires.
        Function1<OrderV4, Unit> onOrder = new Function1<OrderV4, Unit>() {
            public final void accept(OrderV4 it) {
                ActiveOrderFragment2.forwardOrder(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(OrderV4 it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        Function1<Throwable, Unit> onOrderError = new Function1<Throwable, Unit>() {
            public final void accept(Throwable it) {
                ActiveOrderFragment2.forwardError(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(Throwable it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        // The order subscription is handed to addDisposable. Its errors, like those of the two
        // streams below, go through forwardError to showError.
        this.addDisposable(AppExtensionsKt.subscribeOnUINextWithError(this.getPresenter().observeOrder(), onOrder, onOrderError));
        Function1<List<OrderV4Item>, Unit> onItems = new Function1<List<OrderV4Item>, Unit>() {
            public final void accept(List<? extends OrderV4Item> it) {
                ActiveOrderFragment2.forwardItems(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(List<OrderV4Item> it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        Function1<Throwable, Unit> onItemsError = new Function1<Throwable, Unit>() {
            public final void accept(Throwable it) {
                ActiveOrderFragment2.forwardError(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(Throwable it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        // Item lists replace the adapter contents through showOrderItems.
        this.addDisposable(AppExtensionsKt.subscribeOnUINextWithError(this.getPresenter().observeOrderItems(), onItems, onItemsError));
        Function1<Location, Unit> onLocation = new Function1<Location, Unit>() {
            public final void accept(Location it) {
                ActiveOrderFragment2.forwardLocation(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(Location it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        Function1<Throwable, Unit> onLocationError = new Function1<Throwable, Unit>() {
            public final void accept(Throwable it) {
                ActiveOrderFragment2.forwardError(ActiveOrderFragment2.this, it);
            }

            @Override
            public Unit invoke(Throwable it) {
                this.accept(it);
                return Unit.INSTANCE;
            }
        };
        // Each location emission rebinds the image, title and both button listeners.
        this.addDisposable(AppExtensionsKt.subscribeOnUINextWithError(this.getPresenter().observeLocation(), onLocation, onLocationError));
    }

    @Override
    public void close() {
        // Acts only while the fragment is attached. It then triggers the activity's back handling
        // instead of removing the fragment itself.
        if (this.isAdded()) {
            ComponentActivity activity = this.getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Read when the directions button is clicked, so a launcher set after bindLocation is still
     * the one used.
     */
    public final ExternalAppLauncher getExternalLinksUtils() {
        return this.externalLinksUtils;
    }

    @Override
    public ActiveOrderFragment2 getMvpView() {
        return this.fragment;
    }

    /**
     * Falls back to the generic error_abstract string when the throwable has no message. Tapping
     * the shown message calls close.
     */
    public final void showError(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            message = this.getResourceManager().getString(R.string.error_abstract);
        }

        MvpFragment.displayMessage$default(this, message, new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActiveOrderFragment2.this.close();
            }
        }, false, 4, null);
    }

    /**
     * The image loads only for a non-null, non-blank URL. For example, "   " counts as blank and
     * keeps the initial drawable. The new-order button becomes visible once a location arrives,
     * and both click listeners capture this location, so a later emission replaces them.
     */
    public final void bindLocation(final Location location) {
        String imageUrl = location.getMainImageUrl();
        boolean noImage;
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            noImage = false;
        } else {
            noImage = true;
        }

        if (!noImage) {
            BannerImageView locationImage = (BannerImageView) this._$_findCachedViewById(ResourceIds.locationIv);
            ImageLoader.loadImageWithDefaults(locationImage, location.getMainImageUrl(), true, false, BannerSize.DOUBLE, null, new Transformation[0], null, false, null, 936, null);
        }

        TextView locationText = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.locationTv);
        locationText.setText(location.getTitle());
        DefaultFontTextView newOrderButton = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.newOrderButton);
        AppExtensionsKt.setVisible(newOrderButton, true);
        ((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.directionsButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActiveOrderFragment2.this.getExternalLinksUtils().openMaps(location);
            }
        });
        ((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.newOrderButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActiveOrderFragment2.this.getPresenter().onNewOrderClicked();
            }
        });
    }

    /**
     * The cast only changes the generic type; the same list object goes to the adapter.
     */
    public final void showOrderItems(List<? extends OrderV4Item> items) {
        this.getItemsAdapter().setItems((List<OrderV4Item>) items);
    }

    /**
     * A null scenario, or one not named below, leaves every view as it was.
     */
    public final void bindOrderScenario(OrderV4 order) {
        OrderScenario scenario = order.getOrderScenario();
        if (scenario != null) {
            switch (scenario) {
                case TAB:
                case PREORDER: {
                    this.getItemsAdapter().setShowPrice(true);
                    TextView timeLeftText = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.timeLeftText);
                    String timeLeft;
                    // With a time slot, the timing description goes through Placeholder into the
                    // preorder timeslot string, and a null description becomes "" so the format
                    // still gets its argument. Without a slot, the description is shown as is,
                    // even if null.
                    if (order.getOrderTimeSlot() != null) {
                        AppResources resources = this.getResourceManager();
                        Object[] formatArgs = new Object[1];
                        Placeholder.Companion placeholder = Placeholder.companion;
                        AppResources timingResources = this.getResourceManager();
                        TenantSettingsRepository settings = this.configDataManager;
                        String timing = OrderHelper.describeOrderTiming(order, timingResources, settings, true);
                        if (timing == null) {
                            timing = "";
                        }

                        formatArgs[0] = placeholder.withTimeslot(timing);
                        timeLeft = resources.getString(R.string.active_order_preorder_timeslot, formatArgs);
                    } else {
                        timeLeft = OrderHelper.describeOrderTiming(order, this.getResourceManager(), this.configDataManager, true);
                    }

                    timeLeftText.setText(timeLeft);
                    TextView orderLabel = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.orderLabelTv);
                    orderLabel.setText(this.getResourceManager().getString(R.string.view_order_take_order_label));
                    DefaultFontTextView directionsButton = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.directionsButton);
                    AppExtensionsKt.setVisible(directionsButton, true);
                    break;
                }
                // Table orders show a fixed label instead of a time, clear and hide the order
                // label, and hide the directions button.
                case TABLE:
                case ORDER_TO_TABLE: {
                    this.getItemsAdapter().setShowPrice(true);
                    TextView timeLeftText = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.timeLeftText);
                    String ottLabel = this.getResourceManager().getString(R.string.view_order_ott_label);
                    timeLeftText.setText(ottLabel);
                    TextView orderLabel = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.orderLabelTv);
                    orderLabel.setText((CharSequence) null);
                    DefaultFontTextView orderLabelView = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.orderLabelTv);
                    AppExtensionsKt.setVisible(orderLabelView, false);
                    DefaultFontTextView directionsButton = (DefaultFontTextView) this._$_findCachedViewById(ResourceIds.directionsButton);
                    AppExtensionsKt.setVisible(directionsButton, false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments or the "order" entry are missing, the presenter gets no order here.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Serializable order = arguments.getSerializable("order");
            if (order != null) {
                this.getPresenter().setOrder((OrderV4) order);
            }
        }
    }

    /**
     * The two onOrderUpdated overloads take different event types, so the bus picks one by event
     * class: list refreshes go to onOrderRefreshed, detail events go to onOrderChanged.
     */
    @Subscribe
    public final void onOrderUpdated(AppEvents.OrderV4Event event) {
        this.getPresenter().onOrderRefreshed(event.order);
    }

    @Subscribe
    public final void onOrderUpdated(AppEvents.OrderV4DetailEvent event) {
        this.getPresenter().onOrderChanged(event.order);
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title$delegate.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * On a miss, the view tree is searched and the result is cached. For example, the first
     * locationTv lookup searches the tree and the next one is a map read. With no root view, null
     * is returned and nothing is stored. A null found by findViewById is stored, but it reads back
     * as a miss and is searched again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);

        View view;
        if (cached == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    public final OrderItemAdapter getItemsAdapter() {
        return (OrderItemAdapter) this.itemsAdapter$delegate.getValue();
    }

    /**
     * Clearing after super means a recreated view gets fresh lookups instead of views from the old
     * hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments, so the order travels
     * through the arguments instead.
     */
    public ActiveOrderFragment2() {
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Stores the order under the "order" key, the same key onCreate reads; the two must match.
         * The Unit assignment has no effect.
         */
        public final ActiveOrderFragment2 newInstance(OrderV4 order) {
            ActiveOrderFragment2 fragment = new ActiveOrderFragment2();
            Bundle args = new Bundle();
            args.putSerializable("order", order);
            Unit it = Unit.INSTANCE;
            fragment.setArguments(args);
            return fragment;
        }

    }
}
