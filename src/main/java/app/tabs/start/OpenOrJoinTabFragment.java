/*
 * Hosts the screen where a user chooses between opening a new tab and joining an existing one at a
 * location. Factory.create stores the location id in the arguments. onCreate reads it back, hands
 * it to the presenter and starts the presenter, or leaves the screen when the id is absent. Card
 * clicks are tracked and passed to the presenter. The presenter calls back through the view
 * methods to push the pin entry screen into a child container, report an opened tab, or raise an
 * error. handleBackPress pops child fragments pushed here before the host handles back itself, and
 * looked-up views are cached by id until the view hierarchy is destroyed.
 */
package app.tabs.start;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.card.MaterialCardView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrJoinTabContract;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.support.ResourceIds;
import app.core.AnalyticsManager;
import app.ui.base.MvpFragment;
import tenant.tabs.join.JoinTabFragment;
import app.navigation.BackPressHandler;
import app.module.ui.ThemeStyler;
import app.module.ui.TemplatedUiSettings;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;

public final class OpenOrJoinTabFragment extends MvpFragment<OpenOrJoinTabView, OpenOrJoinTabPresenter> implements OpenOrJoinTabView, BackPressHandler {
    /**
     * Single shared factory instance, used by callers as
     * OpenOrJoinTabFragment.Companion.create(locationId).
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);
    /**
     * Set to this fragment in the constructor and returned by getMvpView as the view the presenter
     * talks to.
     */
    public final OpenOrJoinTabFragment viewContract;
    /**
     * Id-to-View lookup cache, created lazily by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public OpenOrJoinTabFragment getMvpView() {
        return this.viewContract;
    }

    /**
     * Resolved on the first getScreenTitle call and reused after that; getString needs the
     * fragment attached to a context at that moment.
     */
    public final Lazy title$delegate = LazyKt.lazy(() -> getString(R.string.open_or_join_tabs_title));
    public final int layoutId = R.layout.fragment_open_or_join_tab;
    public final String screenTag = "fragOpenOrJoinTab";

    public OpenOrJoinTabFragment() {
        this.viewContract = this;
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title$delegate.getValue();
    }

    @Override
    public String getScreenName() {
        return this.screenTag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initViews() {
        // Both cards get the same treatment: card style, an icon drawable looked up by name, the
        // title drawn on the primary action background colour, and the subtitle text coloured with
        // that same background colour.
        ThemeStyler uiDecorator = getUiDecorator();
        MaterialCardView materialCardView = (MaterialCardView) _$_findCachedViewById(ResourceIds.openTabCardView);
        uiDecorator.styleCard(materialCardView);
        ((ImageView) _$_findCachedViewById(ResourceIds.openTabIcon)).setImageDrawable(getResourceManager().getDrawable("open_tab"));
        DefaultFontTextView defaultFontTextView = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.openTitle);
        TemplatedUiSettings uiSettings = getUiDecorator().getUiSettings();
        // Throws NullPointerException when the decorator has no UI settings, so initViews stops
        // before any colour is read from missing settings.
        Intrinsics.checkNotNullExpressionValue(uiSettings, "uiDecorator.uiSettings");
        defaultFontTextView.setTextColor(uiSettings.getPrimaryActionTextColour());
        DefaultFontTextView defaultFontTextView2 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.openTitle);
        TemplatedUiSettings uiSettings2 = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings2, "uiDecorator.uiSettings");
        defaultFontTextView2.setBackgroundColor(uiSettings2.getPrimaryActionBackgroundColour());
        DefaultFontTextView defaultFontTextView3 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.openSubtitle);
        TemplatedUiSettings uiSettings3 = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings3, "uiDecorator.uiSettings");
        defaultFontTextView3.setTextColor(uiSettings3.getPrimaryActionBackgroundColour());
        ThemeStyler uiDecorator2 = getUiDecorator();
        MaterialCardView materialCardView2 = (MaterialCardView) _$_findCachedViewById(ResourceIds.joinTabCardView);
        uiDecorator2.styleCard(materialCardView2);
        ((ImageView) _$_findCachedViewById(ResourceIds.joinTabIcon)).setImageDrawable(getResourceManager().getDrawable("join_tab"));
        DefaultFontTextView defaultFontTextView4 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.joinTitle);
        TemplatedUiSettings uiSettings4 = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings4, "uiDecorator.uiSettings");
        defaultFontTextView4.setTextColor(uiSettings4.getPrimaryActionTextColour());
        DefaultFontTextView defaultFontTextView5 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.joinTitle);
        TemplatedUiSettings uiSettings5 = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings5, "uiDecorator.uiSettings");
        defaultFontTextView5.setBackgroundColor(uiSettings5.getPrimaryActionBackgroundColour());
        DefaultFontTextView defaultFontTextView6 = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.joinSubtitle);
        TemplatedUiSettings uiSettings6 = getUiDecorator().getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings6, "uiDecorator.uiSettings");
        defaultFontTextView6.setTextColor(uiSettings6.getPrimaryActionBackgroundColour());
        ((LinearLayout) _$_findCachedViewById(ResourceIds.openTabContainer)).setOnClickListener(view -> {
            AnalyticsManager.getInstance().trackOpenTabClicked();
            getPresenter().startOpenTab();
        });
        ((LinearLayout) _$_findCachedViewById(ResourceIds.joinTabContainer)).setOnClickListener(view -> {
            AnalyticsManager.getInstance().trackJoinTabClicked();
            getPresenter().startJoinTab();
        });
    }

    /**
     * Replaces whatever sits in the child fragmentContainer with a fresh pin entry screen, tagged
     * and back-stacked under its screen name, so handleBackPress can pop it off again.
     */
    @Override
    public void showJoinTab() {
        JoinTabFragment create = JoinTabFragment.Companion.create();
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, create, create.getScreenName()).addToBackStack(create.getScreenName()).commit();
    }

    @Override
    public void onTabOpened(String str) {
        Intrinsics.checkNotNullParameter(str, "orderId");
        // This screen is left through goBack first, and only then is the navigation callback asked
        // to show the tab for the given order id.
        close();
        getNavigationCallback().showTab(str);
    }

    /**
     * Builds a titled REST error dialog. When function0 is null the dialog keeps only its default
     * buttons; otherwise button two is labelled retry and runs function0 through a
     * RetryClickListener. The dialog then goes to showDialogOrQueue rather than being shown
     * directly.
     */
    public final void showErrorDialog(String str, Function0<Unit> function0) {
        CustomDialog newInstanceWithTitle = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, str);
        if (function0 != null) {
            newInstanceWithTitle.setButtonTwoText(getResourceManager().getString(R.string.retry));
            newInstanceWithTitle.setButtonTwoListener(new RetryClickListener(function0));
        }
        Intrinsics.checkNotNullExpressionValue(newInstanceWithTitle, "dialog");
        showDialogOrQueue(newInstanceWithTitle);
    }

    /**
     * Tells the user they already have a tab. The dialog cannot be cancelled, so the user has to
     * press button one, which leaves this screen and shows the existing tab for the given order
     * id.
     */
    public final void showUserHasTabDialog(String str) {
        CustomDialog newInstance = CustomDialog.newInstance(DialogType.DIALOG_USER_HAS_TAB_ERROR);
        Intrinsics.checkNotNullExpressionValue(newInstance, "dialog");
        newInstance.setCancelable(false);
        newInstance.setButtonOneListener(view -> {
            close();
            getNavigationCallback().showTab(str);
        });
        // Unlike the error dialog, this one is shown through UiUtils.showDialogSafely on the child
        // fragment manager.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(newInstance, childFragmentManager);
    }

    /**
     * Leaves this screen by asking the navigation callback to go back; called when the location id
     * is missing, after a tab opens, and from the existing-tab dialog.
     */
    public void close() {
        getNavigationCallback().goBack();
    }

    /**
     * Maps each error subtype to a reaction: generic errors get a plain dialog, open and join
     * failures get a dialog with an optional retry, an existing tab gets the existing-tab dialog
     * with its order id, and a missing payment method leads to navigation. Any subtype not listed
     * here is ignored.
     */
    @Override
    public void showError(OpenOrJoinTabContract.StartTabError startTabError) {
        Intrinsics.checkNotNullParameter(startTabError, "error");
        String message = startTabError.getMessage();
        // A retry action is only offered when the failure came from missing connectivity.
        if (startTabError instanceof OpenOrJoinTabContract.StartTabError.GenericError) {
            showErrorDialog(message, (Function0<Unit>) null);
        } else if (startTabError instanceof OpenOrJoinTabContract.StartTabError.OpenTabError) {
            showErrorDialog(message, startTabError.getCause() instanceof NoInternetException ? () -> {
                getPresenter().startOpenTab();
                return Unit.INSTANCE;
            } : null);
        } else if (startTabError instanceof OpenOrJoinTabContract.StartTabError.JoinTabError) {
            showErrorDialog(message, startTabError.getCause() instanceof NoInternetException ? () -> {
                // The retry re-submits the pin carried by the JoinTabError, so a join with pin
                // 1234 that failed offline is retried with 1234.
                getPresenter().joinTab(((OpenOrJoinTabContract.StartTabError.JoinTabError) startTabError).getPin());
                return Unit.INSTANCE;
            } : null);
        } else if (startTabError instanceof OpenOrJoinTabContract.StartTabError.UserHasTabError) {
            showUserHasTabDialog(((OpenOrJoinTabContract.StartTabError.UserHasTabError) startTabError).getOrderId());
        } else if (startTabError instanceof OpenOrJoinTabContract.StartTabError.PaymentMethodRequiredError) {
            // No dialog is shown here; the user is sent straight to the payment method screen.
            getNavigationCallback().navigateToPaymentMethod();
        }
    }

    /**
     * Consumes the back press while the child fragment manager holds any fragment, popping its
     * back stack; for example, this leaves the pin entry screen added by showJoinTab. With no
     * child fragments it returns false, so the back press is handled elsewhere.
     */
    @Override
    public boolean handleBackPress() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Collection fragments = childFragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager.fragments");
        if (fragments.isEmpty()) {
            return false;
        }
        getChildFragmentManager().popBackStack();
        return true;
    }

    /**
     * Requires the location_id argument written by Factory.create. If the arguments or that key
     * are missing, the screen closes at once and the presenter is neither given a location nor
     * started. The location is set before onViewReady so the presenter already has it when it
     * starts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("location_id") : null;
        if (string == null) {
            close();
            return;
        }
        getPresenter().setLocationId(string);
        getPresenter().onViewReady();
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Builds the fragment with its location id stored under the location_id key that onCreate
         * reads; a null locationId throws NullPointerException.
         */
        public final OpenOrJoinTabFragment create(String str) {
            Intrinsics.checkNotNullParameter(str, "locationId");
            OpenOrJoinTabFragment openOrJoinTabFragment = new OpenOrJoinTabFragment();
            openOrJoinTabFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("location_id", str)));
            return openOrJoinTabFragment;
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view for id i and looks it up in the current hierarchy only on a cache miss.
     * When getView is null, before the view exists or after it is gone, null is returned and
     * nothing is cached. A null lookup result is stored but reads as a miss on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Clears the view cache so views from the destroyed hierarchy are not handed out after the
     * view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
