/*
 * Shows the reset-password form, with a confirmation code field and a new password field, and
 * sends a submission to the presenter along with the credential stored in the fragment's
 * arguments. Companion.newInstance puts that credential into the arguments and getCredential reads
 * it back. onSubmitClicked runs from the confirm button or the password field's done action, reads
 * both fields and calls resetPassword. The presenter answers through the view methods: an
 * incomplete-form dialog, an error message, or onResetComplete, which hands the activity's intent
 * extras to navigation. Views are looked up through a per-id cache that is cleared when the view
 * is destroyed.
 */
package app.resetpassword.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.navigation.Navigator;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.TextViewUtils;
import app.util.UiUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ResetPasswordFragment
        extends MvpFragment<ResetPasswordView, ResetPasswordPresenter>
        implements ResetPasswordView {

    public static final Companion Companion = new Companion(null);

    public final ResetPasswordFragment fragmentView = this;
    public final String screenTag = "fragPasswordReset";
    /**
     * Resolved the first time getScreenTitle is read, not at construction, because getString needs
     * the fragment attached to a context; the value is then kept.
     */
    public final Lazy<String> screenTitle =
            LazyKt.lazy(new Function0<String>() {
                @Override public final String invoke() {
                    return getString(R.string.reset_password_screen_title);
                }
            });
    public final int layoutId = R.layout.fragment_reset_password;
    /**
     * Maps view ids to views in the current view hierarchy; created on the first lookup and
     * emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * Instance of the fragment.
     *
     * @return The instance of the fragment.
     */
    @Override public ResetPasswordFragment getMvpView() {
        return fragmentView;
    }

    /**
     * The screen tag for the fragment.
     *
     * @return The screen tag id for the fragment.
     */
    @Override public String getScreenName() {
        return screenTag;
    }

    /**
     * The title of the screen.
     *
     * @return The title of the screen.
     */
    @Override public String getScreenTitle() {
        return screenTitle.getValue();
    }

    /**
     * The layout Id of the screen.
     *
     * @return The layout Id.
     */
    @Override public int getLayoutId() {
        return layoutId;
    }

    /**
     * Style controls and views here
     */
    @Override public void initViews() {
        // All lookups go through the view cache, so initViews must run after the fragment's view
        // exists; without a view every lookup yields null.
        getUiDecorator().styleTextInput(((PepperTextInputLayout)_$_findCachedViewById(ResourceIds.til_code)));
        getUiDecorator().styleEditText(((PepperEditText)_$_findCachedViewById(ResourceIds.confirmationCode)));
        getUiDecorator().styleTextInput(((PepperTextInputLayout)_$_findCachedViewById(ResourceIds.til_password)));
        getUiDecorator().styleEditText(((PepperEditText)_$_findCachedViewById(ResourceIds.password)));
        getUiDecorator().styleButtonText(((PepperButton)_$_findCachedViewById(ResourceIds.btn_confirm)));

        {
            PepperEditText password = ((PepperEditText)_$_findCachedViewById(ResourceIds.password));
            // Throws if the layout has no password field, instead of registering the done action
            // on null.
            Intrinsics.checkNotNull(password);
            TextViewUtils.setOnDoneAction(password, new Runnable() {
                @Override public final void run() {
                    onSubmitClicked();
                }
            });
        }

        {
            ((PepperButton)_$_findCachedViewById(ResourceIds.btn_confirm))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override public final void onClick(View it) {
                            onSubmitClicked();
                        }
                    });
        }
    }

    @Override public void showFormIncompleteDialog() {
        CustomDialog customDialog =
                CustomDialog.newInstance(DialogType.DIALOG_FORM_INCOMPLETE);
        Intrinsics.checkNotNullExpressionValue(customDialog, "customDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(customDialog, childFragmentManager);
    }

    @Override public void onResetComplete() {
        // Does nothing if the fragment is no longer attached to an activity, so a late success
        // does not navigate.
        Activity it = getActivity();
        if (it != null) {
            Navigator nav = getNavigationCallback();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            Intent intent = it.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "it.intent");
            // Passes on the activity's own extras, so whatever launched this flow reaches the boot
            // screen unchanged.
            nav.openBoot(intent.getExtras());
        }

    }

    @Override public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Only the message is supplied; the null and false placeholders with mask 6 leave the
        // second and third arguments at their defaults.
        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    /**
     * Reads both fields as they are at click time; any checking of them is left to the presenter.
     */
    public final void onSubmitClicked() {
        this.getPresenter().resetPassword(this.getCredential(),
                String.valueOf(((PepperEditText)this._$_findCachedViewById(ResourceIds.confirmationCode))
                        .getText()), String.valueOf(((PepperEditText)this._$_findCachedViewById(ResourceIds.password))
                        .getText()));
    }

    /**
     * Reads the key that Companion.newInstance writes, and falls back to an empty string when
     * there are no arguments or no such entry.
     */
    public final String getCredential() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String str = arguments.getString("credential");
            if (str != null) {
                return str;
            }
        }
        return "";
    }

    /**
     * Checks the cache first, then calls findViewById on the root view and stores the result.
     * Returns null without caching when no view exists yet. A null from findViewById is stored,
     * but the next lookup sees null and searches again.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Clearing here stops views from the destroyed hierarchy from being reused when the fragment
     * creates a new view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {
        /**
         * Throws on a null credential; the credential lives in the argument bundle, which Android
         * restores when it recreates the fragment.
         */
        public final ResetPasswordFragment newInstance(String credential) {
            Intrinsics.checkNotNullParameter(credential, "credential");
            ResetPasswordFragment fragment = new ResetPasswordFragment();
            Bundle args = new Bundle();
            args.putString("credential", credential);
            fragment.setArguments(args);
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
