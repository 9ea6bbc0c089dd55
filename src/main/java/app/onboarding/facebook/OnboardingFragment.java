/*
 * Renders the onboarding screen and turns user taps into presenter calls or navigation. initViews
 * asks the presenter to try an existing Facebook session, styles the controls, shows or hides each
 * sign-in option from tenant settings, and then slides the controls panel in. The consent choices
 * made in the dialog are stored on the Facebook button, and the Facebook callback reads them back
 * when it hands the token to the presenter. View lookups pass through a per-id cache that holds
 * the current view hierarchy and is cleared when that hierarchy is destroyed.
 */
package app.onboarding.facebook;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.PermissionsManager;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.FacebookGdprLoginButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.core.AnalyticsManager;
import app.core.TenantSettingsRepository;
import app.judo.util.AppExtensionsKt;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OnboardingFragment extends MvpFragment<OnboardingView, OnboardingPresenter>
        implements OnboardingView, FacebookGdprLoginButton.LoginListener{

    public static final Companion Companion = new Companion(null);

    /* Class properties */
    private String nothing;

    /**
     * Maps view ids to found views; it is created lazily and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;

    /**
     * Receives Facebook login results only because onActivityResult forwards activity results to
     * it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * Injected through OnboardingFragmentInjector; it must be set before initViews, which reads it
     * in setUpFacebookButton and updateAuthButtons.
     */
    public TenantSettingsRepository configDataManager;
    public PermissionsManager permissionsManager;

    /* Instance properties */
    @Override public String getScreenTitle() {
        return nothing;
    }

    @Override public String getScreenName() {
        return "fragOnboarding";
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_onboarding;
    }

    @Override public OnboardingFragment getMvpView() {
        return this;
    }

    /* Life cycle */
    @Override public void initViews() {
        dismissActivityProgress();
        // Auto-login starts here, before the buttons are configured, so a stored token can finish
        // onboarding without any tap.
        getPresenter().onViewReady();

        getUiDecorator().applyCardBackground((RoundedFrameLayout) _$_findCachedViewById(R.id.controls));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(R.id.signIn));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(R.id.signUp));
        getUiDecorator().styleLinkText((DefaultFontTextView) _$_findCachedViewById(R.id.skip));

        setUpFacebookButton();
        updateAuthButtons();

        // Runs after the visibility updates, so the panel's current visibility decides whether it
        // animates.
        animateControlsIn();

        ((PepperButton) _$_findCachedViewById(R.id.signUp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignUpClicked();
            }
        });

        ((PepperButton) _$_findCachedViewById(R.id.signIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignInClicked();
            }
        });

        ((DefaultFontTextView) _$_findCachedViewById(R.id.skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClicked();
            }
        });
    }

    public final void animateControlsIn() {
        // Animates only while the panel is hidden, so calling this again once it is visible does
        // nothing.
        if (!AppExtensionsKt.isVisible(_$_findCachedViewById(R.id.controls))) {
            // Posting defers the work until after layout, when getHeight returns the measured
            // height and not zero.
            _$_findCachedViewById(R.id.controls).post(new Runnable() {
                @Override
                public void run() {
                    AppExtensionsKt.setVisible(_$_findCachedViewById(R.id.controls), true);
                    // The panel starts its own height below its resting place and slides up to 0;
                    // for a 400 px panel, translationY goes from 400 to 0.
                    final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
                            _$_findCachedViewById(R.id.controls), "translationY",
                            _$_findCachedViewById(R.id.controls).getHeight(), 0f);
                    translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    translationAnimator.setDuration(500);

                    translationAnimator.start();
                }
            });
        }
    }

    public final void setUpFacebookButton(){
        FacebookGdprLoginButton facebookLoginBtn = (FacebookGdprLoginButton) _$_findCachedViewById(R.id.facebookLoginBtn);
        // When Facebook auth is disabled, the button is only hidden and no callback is registered.
        if (!configDataManager.isIdentityFacebookAuthEnabled()) {
            AppExtensionsKt.setVisible(facebookLoginBtn, false);
        } else {
            AppExtensionsKt.setVisible(facebookLoginBtn, true);
            facebookLoginBtn.initialize();
            facebookLoginBtn.setListener(this);
            facebookLoginBtn.setFragment(this);
            // Success passes the token with the consent flags that showGdprDialog stored on the
            // button, so a login started there carries the user's choices.
            facebookLoginBtn.registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult loginResult) {
                    getPresenter().loginWithAccessToken(loginResult.getAccessToken(),
                            ((FacebookGdprLoginButton) _$_findCachedViewById(R.id.facebookLoginBtn)).getUseData(),
                            ((FacebookGdprLoginButton) _$_findCachedViewById(R.id.facebookLoginBtn)).getReceiveMarketing());
                }
                // A cancelled login is ignored and no message is shown.
                @Override public void onCancel() {}
                @Override public void onError(FacebookException e) {
                    showFacebookError();
                }
            });
        }
    }

    public final void onSignInClicked() {
        AnalyticsManager.getInstance().logOnboardingUserLogInTapped();

        getNavigationCallback().showLogin();
    }

    public final void onSignUpClicked() {
        AnalyticsManager.getInstance().logOnboardingUserSignUpTapped();

        getPresenter().onEmailRequested();
    }

    public final void onSkipClicked() {
        AnalyticsManager.getInstance().logOnboardingUserSkippedAuth();

        close();
    }

    public final void updateAuthButtons() {
        // Sign-in and sign-up appear together when either email or phone auth is enabled.
        boolean emailOrPhoneLoginsEnabled = configDataManager.isIdentityEmailAuthEnabled() || configDataManager.isIdentityPhoneAuthEnabled();
        AppExtensionsKt.setVisible(_$_findCachedViewById(R.id.signIn), emailOrPhoneLoginsEnabled);
        AppExtensionsKt.setVisible(_$_findCachedViewById(R.id.signUp), emailOrPhoneLoginsEnabled);

        AppExtensionsKt.setVisible(_$_findCachedViewById(R.id.facebookLoginBtn), configDataManager.isIdentityFacebookAuthEnabled());
    }

    public final void close() {
        // Main opens with the hosting activity's intent extras; requireActivity throws if the
        // fragment is not attached.
        getNavigationCallback().openMain(requireActivity().getIntent().getExtras());
    }

    /* UI helpers */

    @Override
    public void onFacebookClicked() {
        getPresenter().onFacebookRequested();

    }

    @Override
    public void navigateHome() {
        getNavigationCallback().showHistoryScreen();

    }

    @Override
    public void finishWithResult() {
        Activity activity = getActivity();
        // The presenter calls this from an asynchronous callback, so a detached fragment skips
        // navigation instead of failing.
        if (activity != null) {
            getNavigationCallback().openBoot(activity.getIntent().getExtras());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding, the registered FacebookCallback would never receive a login
        // result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String error) {
        // Kotlin default-argument bridge: only the message is given
        MvpFragment.displayMessage$default(this, error, null, false, 6, null);
    }

    @Override
    public void showFacebookError() {
        // Callbacks can arrive after the fragment is removed; in that case no dialog is shown.
        if (isAdded()) {
            CustomDialog errorDialog = CustomDialog.newInstance(DialogType.DIALOG_FACEBOOK_ERROR);
            FragmentManager fragmentManager = getChildFragmentManager();

            UiUtils.showDialogSafely(errorDialog, fragmentManager);
        }
    }

    @Override
    public void showGdprDialog() {
        final FacebookGdprDialog customDialog = FacebookGdprDialog.newInstance();
        // The listener reads both switches from the clicked view, stores them on the login button,
        // and then starts the Facebook login that the callback above completes.
        customDialog.setFinishListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SwitchCompat sUseData = v.findViewById(R.id.gdpr_use_data);
                SwitchCompat sReceiveMarketing = v.findViewById(R.id.gdpr_receive_marketing);
                FacebookGdprLoginButton loginButton = (FacebookGdprLoginButton) _$_findCachedViewById(R.id.facebookLoginBtn);
                loginButton.setUseData(sUseData.isChecked());
                loginButton.setReceiveMarketing(sReceiveMarketing.isChecked());
                loginButton.performLogin();
            }
        });


        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    public static final class Companion {
        public Companion() { }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates a new OnboardingFragment
         */
        public final OnboardingFragment create() {
            return new OnboardingFragment();
        }

    }


    @Override public void _$_clearFindViewByIdCache() {
        
        // The map exists only after the first lookup, so clearing is skipped when no lookup has
        // happened yet.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int key) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that was not found is looked up again on the
        // next call.
        View view = (View)this._$_findViewCache.get(key);
        if (view == null) {
            View rootView = this.getView();
            // Before the view is created, or after it is destroyed, lookups return null and
            // nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(key);
            this._$_findViewCache.put(key, view);
        }

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views from the destroyed hierarchy, so a recreated view is looked up
        // fresh and not served stale references.
        this._$_clearFindViewByIdCache();
    }
}
