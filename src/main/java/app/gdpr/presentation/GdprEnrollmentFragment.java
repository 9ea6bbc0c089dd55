/*
 * Runs a consent screen where submit stays disabled until the data-use switch is on. Submitting
 * disables the button again and hands both switch states to
 * GdprEnrollmentPresenter.updateUserDetails. The presenter answers through showSuccess, which
 * navigates to the root, or through showError, which re-enables submit and shows the message.
 * Views are found by id through a HashMap cache that is filled on demand and cleared in
 * onDestroyView. configDataManager and termsTextHelper must be injected before initViews runs, or
 * it throws an uninitialized-property exception.
 */
package app.gdpr.presentation;

import android.view.View;

import app.core.GdprAgreementText;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.placeholder.Placeholder;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultSwitch;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GdprEnrollmentFragment extends MvpFragment<GdprEnrollmentView, GdprEnrollmentPresenter> implements GdprEnrollmentView {

    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to the View found for them; it is created on the first lookup and cleared when
     * the view hierarchy is destroyed, so a new layout is not served views from the old one.
     */
    public HashMap viewCache;
    public final int layoutId = R.layout.activity_active_user_gdpr_enrollment;
    public final String screenName = "gdpr";
    /**
     * Returned by getMvpView, so the presenter gets this fragment as its GdprEnrollmentView.
     */
    public final GdprEnrollmentFragment self = GdprEnrollmentFragment.this;

    public String title;
    /**
     * Set through GdprEnrollmentFragmentInjector; initViews reads the app display name from it for
     * the body text.
     */
    public TenantSettingsRepository configDataManager;
    public GdprAgreementText termsTextHelper;

    /**
     * Static bridges that the click listeners built in initViews call to reach onSubmitClicked and
     * onUseDataClicked.
     */
    public static final void callOnSubmitClicked(GdprEnrollmentFragment fragment) {
        fragment.onSubmitClicked();
    }

    public static final void callOnUseDataClicked(GdprEnrollmentFragment fragment) {
        fragment.onUseDataClicked();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public GdprEnrollmentFragment getMvpView() {
        return this.self;
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    public String getScreenTitle() {
        return this.title;
    }

    @Override
    public void initViews() {
        // Every setup starts with the data-use switch off and submit disabled, so the user has to
        // turn the switch on before submitting.
        DefaultSwitch gdprUseData = (DefaultSwitch) _$_findCachedViewById(ResourceIds.gdpr_use_data);
        Intrinsics.checkNotNullExpressionValue(gdprUseData, "gdpr_use_data");
        gdprUseData.setChecked(false);
        PepperButton submitButton = (PepperButton) _$_findCachedViewById(ResourceIds.submit);
        Intrinsics.checkNotNullExpressionValue(submitButton, "submit");
        submitButton.setEnabled(false);
        DefaultFontTextView gdprBodyText = ((DefaultFontTextView) _$_findCachedViewById(ResourceIds.gdpr_body));
        Intrinsics.checkNotNullExpressionValue(gdprBodyText, "gdpr_body");
        // The gdpr_body string gets one format argument: the app display name passed through
        // Placeholder.withApplicationName.
        Object[] bodyArgs = new Object[1];
        Placeholder.Companion placeholder = Placeholder.Companion;
        TenantSettingsRepository settings = this.configDataManager;
        if (settings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configDataManager");
        }

        bodyArgs[0] = placeholder.withApplicationName(settings.getAppDisplayName());
        gdprBodyText.setText(getString(R.string.gdpr_body, bodyArgs));
        GdprAgreementText termsText = this.termsTextHelper;
        if (termsText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("termsTextHelper");
        }

        // The terms text view is handed to termsTextHelper, which fills it.
        termsText.bindTo((DefaultFontTextView) this._$_findCachedViewById(ResourceIds.gdpr_terms));
        ((DefaultSwitch) this._$_findCachedViewById(ResourceIds.gdpr_use_data)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GdprEnrollmentFragment.callOnUseDataClicked(GdprEnrollmentFragment.this);
            }
        });
        ((PepperButton) this._$_findCachedViewById(ResourceIds.submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                GdprEnrollmentFragment.callOnSubmitClicked(GdprEnrollmentFragment.this);
            }
        });
    }

    /**
     * Submit follows the data-use switch: a tap that turns the switch on enables submit, and a tap
     * that turns it off disables it again. The marketing switch has no effect on it.
     */
    public final void onUseDataClicked() {
        PepperButton submitButton = (PepperButton) this._$_findCachedViewById(ResourceIds.submit);
        Intrinsics.checkNotNullExpressionValue(submitButton, "submit");
        DefaultSwitch gdprUseData = (DefaultSwitch) this._$_findCachedViewById(ResourceIds.gdpr_use_data);
        Intrinsics.checkNotNullExpressionValue(gdprUseData, "gdpr_use_data");
        submitButton.setEnabled(gdprUseData.isChecked());
    }

    /**
     * Disabling submit before the request blocks a second submission while it runs; only showError
     * turns it back on.
     */
    public final void onSubmitClicked() {
        PepperButton submitButton = (PepperButton) this._$_findCachedViewById(ResourceIds.submit);
        Intrinsics.checkNotNullExpressionValue(submitButton, "submit");
        submitButton.setEnabled(false);
        GdprEnrollmentPresenter presenter = this.getPresenter();
        DefaultSwitch gdprUseData = (DefaultSwitch) this._$_findCachedViewById(ResourceIds.gdpr_use_data);
        Intrinsics.checkNotNullExpressionValue(gdprUseData, "gdpr_use_data");
        boolean useData = gdprUseData.isChecked();
        DefaultSwitch receiveMarketing = (DefaultSwitch) this._$_findCachedViewById(ResourceIds.gdpr_receive_marketing);
        Intrinsics.checkNotNullExpressionValue(receiveMarketing, "gdpr_receive_marketing");
        presenter.updateUserDetails(useData, receiveMarketing.isChecked());
    }

    @Override
    public void showSuccess() {
        // Success leaves this screen by returning to the navigation root.
        this.getNavigationCallback().navigateToRoot(null);
    }

    @Override
    public void showError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        PepperButton submitButton = (PepperButton) this._$_findCachedViewById(ResourceIds.submit);
        Intrinsics.checkNotNullExpressionValue(submitButton, "submit");
        // Re-enabling submit lets the user retry after a failure.
        submitButton.setEnabled(true);
        MvpFragment.displayMessage$default(this, error, null, false, 6, null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the cached View for id; on a miss it searches the fragment's root view and caches
     * the result. When getView() is null, before the view exists or after it is destroyed, it
     * returns null without caching, and callers then fail their not-null checks. A null from
     * findViewById is stored but still counts as a miss on the next call, so the search repeats.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the references to destroyed views; the next lookup rebuilds
        // the cache from the new root.
        this._$_clearFindViewByIdCache();
    }

    /**
     * newInstance creates the fragment with no arguments; its dependencies arrive later through
     * injection.
     */
    public static final class Companion {
        public Companion() {
        }

        public final GdprEnrollmentFragment newInstance() {
            return new GdprEnrollmentFragment();
        }

        /**
         * Delegates to the no-argument constructor and ignores the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
