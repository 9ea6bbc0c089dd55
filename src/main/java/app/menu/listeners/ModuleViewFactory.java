/*
 * Builds the Android views for home-screen modules and keeps the CTA item views so later state
 * changes can update them. Each create method inflates or constructs a view and fills it from a
 * model. It then attaches click listeners from ClickListenerFactory, some combined with an
 * AnalyticsManager log call, and passes the view to the ThemeStyler for styling. createCtaItem
 * remembers the latest view of each CTA type and applies the current PreferenceStore state at
 * once; the update methods do nothing until that view exists. Custom static items load a banner
 * through ActionLoader and reload it on a Handler when the banner gives an interval.
 */
package app.menu.listeners;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView;
import com.elnono.tenants.tenantname.ui.customViews.v4.ItemView;
import com.elnono.tenants.tenantname.ui.customViews.v4.MapView;
import com.elnono.tenants.tenantname.ui.customViews.v4.SimpleLocationView;
import com.elnono.tenants.tenantname.ui.customViews.v4.StaticItemView;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.view.BannerSize;
import com.dorvono.peppersdk.model.view.ItemType;
import com.dorvono.peppersdk.model.view.Module;
import com.dorvono.peppersdk.model.view.ModuleItem;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.award.view.AwardCardView;
import app.award.view.AwardStampView;
import app.award.view.AwardTickerView;
import app.award.view.SimpleAwardView;
import com.squareup.otto.Bus;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.filter.model.OrderHelper;
import app.judo.util.ChainedClickListener;
import app.ui.common.FontScaleSpan;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.pepper.events.menu.Banner;
import app.pepper.events.network.ActionLoader;
import app.util.CollectionUtils;
import app.util.DateFormatter;
import app.util.OrderBillCalculator;

/**
 * Holds mutable state alongside its injected collaborators: the CTA view references and the banner
 * binder. Views created by one instance are therefore updated only through that same instance.
 */
public class ModuleViewFactory {

    private final TemplatedUiSettings themeProvider;
    private final ClickListenerFactory actions;
    private final PreferenceStore userState;
    private final ActionLoader imageLoader;
    private final ThemeStyler analytics;
    private final AppResources strings;
    private final OrderBillCalculator orderFormatter;
    private final Bus mapKit;
    private final TenantSettingsRepository clock;

    // CTA item views
    private CTAItemView checkInItemView;
    /**
     * Each CTA field holds only the most recent view of its type stored by createCtaItem. While a
     * field is still null, its update method returns early.
     */
    private CTAItemView tabsItemView;
    private CTAItemView preorderItemView;
    private CTAItemView tableOrderItemView;
    private CTAItemView payAtTableItemView;

    /**
     * Built as a field initializer, so its Handler is created on the thread that constructs the
     * factory; that thread needs a Looper. Every custom banner shares this one binder.
     */
    private final CustomItemBinder customItemBinder = new CustomItemBinder();

    public ModuleViewFactory(TemplatedUiSettings themeProvider, ClickListenerFactory actions, PreferenceStore userState, ActionLoader imageLoader, ThemeStyler analytics, AppResources strings, OrderBillCalculator orderFormatter, Bus mapKit, TenantSettingsRepository clock) {
        this.themeProvider = themeProvider;
        this.actions = actions;
        this.userState = userState;
        this.imageLoader = imageLoader;
        this.analytics = analytics;
        this.strings = strings;
        this.orderFormatter = orderFormatter;
        this.mapKit = mapKit;
        this.clock = clock;
    }

    // ~ Favourites

    public View createAddLocationView(ViewGroup parent, boolean another) {

        // The another flag picks between two mipmap images. Clicks combine the favourites listener
        // with the add-another-location analytics log.
        ItemView view = (ItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_item, parent, false);
        view.setImage(another ? strings.getMipmapDrawable("add_another_fav_location") : strings.getMipmapDrawable("add_fav_location"));
        view.setOnClickListener(ChainedClickListener.combine(actions.favouritesListener(), () -> AnalyticsManager.getInstance().logLocationWidgetAddAnotherLocation()));

        analytics.applyCornerRadius(view);
        return view;
    }

    public View createAwardView(Award award, ViewGroup parent) {

        AwardCardView view;
        // Stamp cards and pseudo-currency awards get dedicated views, and any other type falls
        // back to SimpleAwardView. Only the stamp view receives mapKit, and only the ticker view
        // receives strings.
        switch (award.getAwardType()) {
            case STAMP_CARD:
                view = new AwardStampView(parent.getContext(), mapKit, analytics);
                break;
            case PSEUDO_CURRENCY:
                view = new AwardTickerView(parent.getContext(), analytics, strings);
                break;
            default:
                view = new SimpleAwardView(parent.getContext(), analytics);

        }

        // The view is filled from the award before listeners go on; the info button and the whole
        // card get separate listeners.
        view.setUpWithAward(award);

        view.setOnInfoClickListener(actions.awardListener(award));

        view.setOnClickListener(actions.awardOrStampListener(award));

        return view;
    }

    public View createExternalAwardsPlaceholder(ViewGroup parent) {
        // createItemView sets the login listener first; this line replaces it with the voucher
        // info listener.
        View view = createItemView(parent, null, strings.getMipmapDrawable("external_awards_placeholder"));
        view.setOnClickListener(actions.voucherInfoListener());
        return view;
    }

    public View createAwardsPlaceholder(ViewGroup parent) {
        // Keeps the login click listener from createItemView, whereas
        // createStaticAwardsPlaceholder attaches none.
        return createItemView(parent, null, strings.getMipmapDrawable("awards_placeholder"));

    }

    public View createStaticAwardsPlaceholder(ViewGroup parent) {
        // Inflated directly rather than through createItemView, so no title is set and no click
        // listener is attached.
        ItemView view = (ItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_item, parent, false);
        view.setImage(strings.getMipmapDrawable("awards_placeholder"));
        analytics.applyCornerRadius(view);
        return view;
    }

    // ~ CTA

    public View createCtaItem(Module module, ModuleItem item, ViewGroup parent) {

        CTAItemView view = (CTAItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_cta_item, parent, false);

        // After binding, the view is stored in the field for its type, and the matching update
        // runs with the current PreferenceStore state so the CTA starts out correctly active or
        // inactive. Any other item type is bound and styled but not stored, so no update reaches
        // it.
        view.bind(item, themeProvider);
        if (item.getType() == ItemType.CHECKIN) {
            checkInItemView = view;
            updateCheckin(userState.getCheckin());
        } else if (item.getType() == ItemType.TABS) {
            tabsItemView = view;
            updateTabs(userState.getCurrentTab());
        } else if (item.getType() == ItemType.PREORDER) {
            // PREORDER is filled here by updateOrderAhead, but updatePreorder writes to the same
            // field, so whichever of the two runs last sets the text.
            preorderItemView = view;
            updateOrderAhead(userState.getPreOrder());
        } else if (item.getType() == ItemType.TABLE_ORDER) {
            tableOrderItemView = view;
            updateTableOrder(userState.getOttOrder());
        } else if (item.getType() == ItemType.PAY_AT_TABLE) {
            // Pay-at-table reads the same current tab as the TABS item.
            payAtTableItemView = view;
            updatePayAtTable(userState.getCurrentTab());
        }
        actions.bindModuleItem(view, item, module);
        analytics.styleCtaItem(view);
        return view;
    }


    // ~ Locations

    public View createFavouriteLocationView(LocationSummary summary, ViewGroup parent) {
        StaticItemView view = (StaticItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_favourite_item, parent, false);

        // The listing image loads with a null banner size. Clicks combine the summary listener
        // with a log of the summary id.
        view.setTitleAndColor(summary.getTitle(), themeProvider.getAnchorBackgroundColour());
        view.loadImage(summary.getListingImageUrl(), null);
        view.setTitleBackgroundGradient(themeProvider.getAnchorTextColour());
        view.setOnClickListener(ChainedClickListener.combine(actions.locationSummaryListener(summary), () -> AnalyticsManager.getInstance().logLocationWidgetItemClick(summary.getId())));

        analytics.styleStaticItem(view);
        return view;
    }

    public View createAddFavouriteView(ViewGroup parent) {
        // Goes through createItemView, so a click reaches the login listener, not the favourites
        // listener used by createAddLocationView.
        return createItemView(parent, null, strings.getMipmapDrawable("add_fav_location"));
    }

    // ~ Misc

    public View createLoadingView(ViewGroup parent) {
        RoundedFrameLayout view = (RoundedFrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_loading_item, parent, false);

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        CollectionUtils.ifNotNull(progressBar, analytics::tintProgressBar);

        analytics.applyCornerRadius(view);

        return view;
    }

    public View createMapView(Module module, ViewGroup parent) {
        RoundedFrameLayout view = (RoundedFrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_map, parent, false);
        MapView mapView = (MapView) view.findViewById(R.id.map);

        // The map gets the module and mapKit. A tap combines the favourites listener with a
        // map-click log.
        mapView.bindModule(module, mapKit);

        mapView.setOnMapClickListener(ChainedClickListener.combine(actions.favouritesListener(), () -> AnalyticsManager.getInstance().logMapClick()));

        analytics.applyCornerRadius(view);
        return view;
    }

    public View createSecretDjLoggedInView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated from the secretdj resources; createSecretDjView attaches the click listener
        // afterwards.
        View loggedInView = inflater.inflate(com.elnono.secretdj.R.layout.v4_inc_module_secret_dj_logged_in, parent, false);
        return loggedInView;
    }

    public View createSecretDjLoggedOutView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener loginListener) {
        View loggedOutView = inflater.inflate(com.elnono.secretdj.R.layout.v4_inc_module_secret_dj_logged_out, parent, false);
        return loggedOutView;
    }

    /**
     * Shared by the placeholder builders, all of which pass a null text. Every view gets the login
     * listener, and callers may replace it.
     */
    private View createItemView(ViewGroup parent, String text, Drawable image) {
        ItemView view = (ItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_item, parent, false);
        view.setTitle(text, themeProvider);
        view.setImage(image);
        view.setOnClickListener(actions.loginListener());
        analytics.applyCornerRadius(view);
        return view;
    }

    public View createSecretDjView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RoundedFrameLayout container = new RoundedFrameLayout(parent.getContext());
        analytics.applyCornerRadius(container);
        View view;
        // Logged-in users get the browse listener; everyone else gets the request-login listener.
        if (userState.isLoggedIn()) {
            view = createSecretDjLoggedInView(inflater, container);
            view.setOnClickListener(actions.secretDjBrowseListener());
        } else {
            view = createSecretDjLoggedOutView(inflater, container, actions.loginListener());
            view.setOnClickListener(actions.requestLoginListener());
        }
        container.addView(view);
        // The container fills its parent with a medium_padding margin on the left and right only;
        // for example, a 16px dimension leaves 16px on each side. The inner view fills the
        // container.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int margin = view.getResources().getDimensionPixelSize(com.elnono.secretdj.R.dimen.medium_padding);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        container.setLayoutParams(layoutParams);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public View createSimpleLocationView(ViewGroup parent) {
        SimpleLocationView view = (SimpleLocationView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_simple_location, parent, false);
        // mapKit is set as the location source before styling. Clicks combine the nearby check-in
        // listener with the map-click log.
        view.setLocationSource(mapKit);
        analytics.styleLocationView(view);

        view.setOnClickListener(ChainedClickListener.combine(actions.nearbyCheckinListener(), () -> AnalyticsManager.getInstance().logMapClick()));

        return view;
    }

    public View createStaticItemView(Module module, ModuleItem item, ViewGroup parent) {

        StaticItemView view = (StaticItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.v4_inc_module_static_item, parent, false);

        // The display's banner size drives both setSize and bind, so module.getDisplay() must not
        // be null.
        view.setSize(module.getDisplay().getBannerSize());
        view.setTitleWithTheme(item.getTitle(), themeProvider);
        view.bind(item, themeProvider, module.getDisplay().getBannerSize());
        view.bindProperties(item.getProperties(), themeProvider);

        // For FAVOURITES modules, the title set above is overwritten with the item's location id.
        if (module.getType() == ModuleType.FAVOURITES) {
            view.setTitleWithTheme(item.getProperties().getLocationId(), themeProvider);
        }

        // A custom item takes its listener from bindModuleItem first; a successful banner load
        // later replaces it with the banner URL listener.
        actions.bindModuleItem(view, item, module);

        if (item.getType() == ItemType.CUSTOM) {
            customItemBinder.loadBanner(module.getDisplay().getBannerSize(), item, view, parent, imageLoader);
        }

        analytics.styleStaticItem(view);
        return view;
    }

    // ~ Update functions

    public void updateCheckin(Checkin checkin) {

        // Does nothing until a CHECKIN CTA has been created.
        if (checkInItemView == null) {
            return;
        }

        // A null check-in only turns the CTA inactive and leaves its active text untouched.
        // Otherwise the text is the checkout string, a newline, then the location title under a
        // FontScaleSpan; for a location titled High St, the second line "High St" alone is scaled.
        if (checkin == null) {
            checkInItemView.setActive(false);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(strings.getString(R.string.cta_checkout));
            ssb.append("\n");
            ssb.append(checkin.getLocationTitle(), new FontScaleSpan(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            checkInItemView.setActive(true);
            checkInItemView.setActiveText(ssb);
        }
    }

    public void updateTableOrder(OrderV4 order) {

        // Does nothing until a TABLE_ORDER CTA exists. Any non-null order shows the fixed active
        // string.
        if (tableOrderItemView == null) {
            return;
        }

        if (order != null) {
            tableOrderItemView.setActive(true);
            tableOrderItemView.setActiveText(strings.getString(R.string.cta_ott_active));
        } else {
            tableOrderItemView.setActive(false);
        }
    }

    public void updatePreorder(Order order) {

        if (preorderItemView == null) {
            return;
        }

        if (order != null) {

            // The status label is added on a scaled second line only when it is non-empty; an
            // empty label leaves just the active-preorder string.
            String status = orderFormatter.getOrderStatusLabel(order);

            SpannableStringBuilder ssb = new SpannableStringBuilder(strings.getString(R.string.cta_active_preorder));

            if (!TextUtils.isEmpty(status)) {
                ssb.append("\n");
                ssb.append(status, new FontScaleSpan(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            preorderItemView.setActive(true);
            preorderItemView.setActiveText(ssb);
        } else {
            preorderItemView.setActive(false);
        }
    }

    public void updateOrderAhead(OrderV4 order) {

        if (preorderItemView == null) {
            return;
        }

        if (order != null) {


            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // With a time slot, the first line is the order-ahead string, a space and the
            // formatted slot start. Without one, it falls back to the active-preorder string.
            if (order.getOrderTimeSlot() != null) {

                ssb.append(strings.getString(R.string.cta_active_order_ahead));
                String collectionTime = DateFormatter.formatRelativeDate(order.getOrderTimeSlot().getStart(), strings, true);

                // The builder holds only the prefix at this point. If that prefix is all upper
                // case, the time is upper-cased to match, so a prefix READY BY with time today
                // 12:30 gives READY BY TODAY 12:30.
                if(ssb.toString().toUpperCase().equals(ssb.toString())){
                    collectionTime = collectionTime.toUpperCase();
                }

                ssb.append(" ").append(collectionTime);

            } else {
                ssb.append(strings.getString(R.string.cta_active_preorder));
            }

            // A non-empty timing description from OrderHelper becomes a scaled second line.
            String desc = OrderHelper.describeOrderTiming(order, strings, clock, false);

            if (!TextUtils.isEmpty(desc)) {
                ssb.append("\n");
                ssb.append(desc, new FontScaleSpan(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            preorderItemView.setActive(true);
            preorderItemView.setActiveText(ssb);
        } else {
            preorderItemView.setActive(false);
        }
    }

    public void updateTabs(OrderV4 order) {
        if (tabsItemView == null) {
            return;
        }
        // Unlike the other updates, the active text is set even when the order is null; setActive
        // alone decides whether it shows as active.
        tabsItemView.setActive(order != null);
        tabsItemView.setActiveText(strings.getString(R.string.cta_tab_active));
    }

    public void updatePayAtTable(OrderV4 order) {
        if (payAtTableItemView == null) {
            return;
        }
        // Follows the same pattern as updateTabs, driven here by the current tab passed in from
        // createCtaItem.
        payAtTableItemView.setActive(order != null);
        payAtTableItemView.setActiveText(strings.getString(R.string.cta_pay_at_table_active));
    }

    // ~ Helpers

    private class CustomItemBinder {

        /**
         * One handler serves every custom banner. Pending reloads are posted to it and cleared on
         * each successful load.
         */
        private final Handler handler;

        private CustomItemBinder() {
            this.handler = new Handler();
        }

        /**
         * Starts an asynchronous load of the item's URL. The callback keeps every argument needed
         * to repeat this exact call, which is how refreshes come back in here.
         */
        public void loadBanner(BannerSize bannerSize, ModuleItem item, StaticItemView itemView, ViewGroup parent, ActionLoader loader) {
            loader.load(item.getProperties().getUrl(), new CustomItemCallback(this, itemView, bannerSize, item, parent, loader));
        }

        /**
         * Repeats loadBanner with the arguments saved in the callback, which creates a fresh
         * callback for each cycle.
         */
        private class CustomItemRefreshTask implements Runnable {
            CustomItemCallback callback;

            public CustomItemRefreshTask(CustomItemCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.binder.loadBanner(callback.size, callback.item, callback.view, callback.group, callback.actionLoader);
            }
        }

        /**
         * Holds the arguments of one loadBanner call. onSuccess applies the banner and may
         * schedule the next load.
         */
        private class CustomItemCallback implements ActionLoader.LoadCallback {

            final StaticItemView view;
            final BannerSize size;
            final ModuleItem item;
            final ViewGroup group;
            final CustomItemBinder binder;
            final ActionLoader actionLoader;

            public CustomItemCallback(CustomItemBinder binder, StaticItemView view, BannerSize size, ModuleItem item, ViewGroup group, ActionLoader actionLoader) {
                this.binder = binder;
                this.view = view;
                this.size = size;
                this.item = item;
                this.group = group;
                this.actionLoader = actionLoader;
            }

            @Override
            public void onSuccess(Banner banner) {
                // A click always goes to the banner URL. The title, with the button title and
                // subtitle on two lines, and the image change only when the banner has a button.
                view.setOnClickListener(actions.urlListener(banner.getUrl()));
                if (banner.getButton() != null) {
                    view.setTitleWithTheme(banner.getButtonTitle() + "\n" + banner.getButtonSubtitle(), themeProvider);
                    view.loadImage(banner.getButtonImage(), size);
                }
                // A positive interval schedules the next load, while zero or less ends the cycle.
                // The interval is multiplied by 1000 for postDelayed's milliseconds, so 30 gives
                // 30000 ms. Removing with a null token clears every pending task on the shared
                // handler, including reloads queued for other custom items.
                if (banner.getInterval() > 0) {
                    // kill old tasks
                    binder.handler.removeCallbacksAndMessages(null);
                    binder.handler.postDelayed(new CustomItemRefreshTask(this), banner.getInterval() * 1000);
                }
            }

            /**
             * A failed load changes nothing and schedules nothing, so that banner's refresh cycle
             * stops here.
             */
            @Override
            public void onError() {

            }

            /**
             * Behaves like onError, with no retry scheduled.
             */
            @Override
            public void onNetworkError() {

            }
        }
    }
}
