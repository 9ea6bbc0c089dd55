/*
 * Android fragment for the forgot-password screen that acts as the view half of a presenter pair.
 * initViews asks the presenter to configure the credential field, pre-fills the field from the
 * fragment arguments and styles the widgets. It then routes both the keyboard done action and the
 * submit button through submitCredential to the presenter. The presenter answers through the
 * ResetView callbacks implemented here, which show dialogs, set the hint and input type, or pass
 * results to the navigation callback. Widgets are found through a per-fragment view cache that is
 * emptied in onDestroyView. credentialUtils must be injected before initViews runs.
 */
package app.login.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.judo.util.AppExtensionsKt;
import app.placeholder.Placeholder;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.CredentialValidator;
import app.util.UiUtils;
import app.util.TextViewUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ResetFragment extends MvpFragment<ResetView, ResetPresenter> implements ResetView {

    /**
     * Holds newInstance, which builds this fragment with its suggested credential argument.
     */
    public static final Factory COMPANION = new Factory(null);
    /**
     * Reported as the screen name by getScreenName.
     */
    public final String fragTag = "fragReset";
    /**
     * The screen title is read from resources on first use. getString needs the fragment to be
     * attached to a context, and it is not yet attached while the constructor runs.
     */
    public final Lazy title$delegate;
    public final int layoutId;
    /**
     * Returned by getMvpView, so the presenter talks to this same instance.
     */
    public final ResetFragment self = this;

    /**
     * Maps view ids to views already looked up. It is created on the first lookup and cleared in
     * onDestroyView, so views from a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;

    /**
     * Supplies the credential label used in the reset message. It is set by ResetFragmentInjector
     * and must be non-null before initViews.
     */
    public CredentialValidator credentialUtils;

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void initViews() {
        TextView resetMessage;

        // Called first so the presenter sets the credential hint and input type before the field
        // is filled and styled.
        getPresenter().onViewReady();
        String label = this.credentialUtils.getLabel();
        resetMessage = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.resetMessage);
        resetMessage.setText(
                getString(R.string.reset_password_message, Placeholder.withItems(label))
        );
        EditText credential = (PepperEditText) _$_findCachedViewById(ResourceIds.credential);
        Bundle b = getArguments();
        // If the arguments bundle or its key is missing, setText receives null and the field stays
        // empty.
        credential.setText(b == null ? null : b.getString("suggested_credential"));

        getUiDecorator().styleEditText(
                (PepperEditText) _$_findCachedViewById(ResourceIds.credential)
        );
        getUiDecorator().styleTextInput(
                (PepperTextInputLayout) _$_findCachedViewById(ResourceIds.credentialHolder)
        );
        getUiDecorator().styleTextAndLinks(
                (DefaultFontTextView) _$_findCachedViewById(ResourceIds.resetMessage)
        );
        getUiDecorator().styleButtonText(
                (PepperButton) _$_findCachedViewById(ResourceIds.submit)
        );
        PepperEditText credential1 = (PepperEditText) _$_findCachedViewById(ResourceIds.credential);
        // Throws here if the layout has no credential view, instead of failing later inside
        // setOnDoneAction.
        Intrinsics.checkNotNullExpressionValue(credential1, "credential");
        // Pressing the keyboard done action submits the form the same way as tapping the submit
        // button below.
        TextViewUtils.setOnDoneAction(credential1, new Runnable() {

            @Override
            public final void run() {
                submitCredential();
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.submit))
            .setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it1) {
                    submitCredential();
                }
            });
    }

    @Override
    public String getScreenTitle() {
        return (String) this.title$delegate.getValue();
    }

    @Override
    public String getScreenName() {
        return this.fragTag;
    }

    @Override
    public ResetFragment getMvpView() {
        return this.self;
    }

    public final void submitCredential() {
        // The soft keyboard is hidden only while the fragment is attached to an activity. The
        // request is sent either way.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppExtensionsKt.hideKeyboard(activity);
        }
        ResetPresenter presenter = getPresenter();
        PepperEditText credential = (PepperEditText) _$_findCachedViewById(ResourceIds.credential);
        Intrinsics.checkNotNullExpressionValue(credential, "credential");
        // Sends the raw field text. Trimming and validation happen in the presenter.
        presenter.requestPasswordReset(String.valueOf(credential.getText()));
    }

    @Override
    public void showFormIncompleteDialog() {
        CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_FORM_INCOMPLETE);
        Intrinsics.checkNotNullExpressionValue(customDialog, "customDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(customDialog, childFragmentManager);
    }

    @Override
    public void setCredentialHint(String hint) {
        PepperTextInputLayout credential = (PepperTextInputLayout) _$_findCachedViewById(ResourceIds.credentialHolder);
        Intrinsics.checkNotNull(credential);
        credential.setHint(hint);
    }

    @Override
    public void showPendingCredential(final String credential) {
        getNavigationCallback().showFormIncompleteDialog();
        getNavigationCallback().showPendingCredential(credential);
    }

    @Override
    public void onCredentialResetSent(String credential) {
        getNavigationCallback().showResetSent(credential);
    }

    @Override
    public void showPendingAccountDialog(final String credential) {
        // Button one asks the presenter to resend the activation code for the same credential that
        // failed the reset.
        CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_PENDING_ACCOUNT);
        customDialog.setButtonOneListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                getPresenter().resendActivationCode(credential);
            }
        });
        Intrinsics.checkNotNullExpressionValue(customDialog, "customDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(customDialog, childFragmentManager);
    }


    @Override
    public void setCredentialInputType(int inputType) {
        PepperEditText credential = (PepperEditText) _$_findCachedViewById(ResourceIds.credential);
        Intrinsics.checkNotNull(credential);
        credential.setInputType(inputType);
    }

    @Override
    public void showError(String error) {
        // Shows the message through the base fragment's display helper and leaves its other two
        // options at their defaults.
        MvpFragment.displayMessage$default(this, error, null, false, 6, null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Each view is looked up once per view hierarchy and then served from viewCache.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        // Before the view exists or after it is destroyed, getView is null and null is returned
        // without caching. Otherwise the id is looked up in the current hierarchy and stored. A
        // null result is stored too, but it is looked up again on the next call because get
        // returns null.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass call and drops references to the views of the hierarchy just
        // destroyed, so a recreated view gets fresh lookups.
        _$_clearFindViewByIdCache();
    }

    public ResetFragment() {
        final class TitleInitializer extends Lambda<String> implements Function0<String> {

            TitleInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                return getString(R.string.forgot_password_screen_title);
            }
        }
        this.title$delegate = LazyKt.lazy(new TitleInitializer());
        this.layoutId = R.layout.fragment_reset;
    }

    public static final class Factory {

        public Factory() {
        }

        /**
         * Stores the credential under the suggested_credential key, which initViews reads back to
         * pre-fill the field. A null credential is accepted and leaves the field empty.
         */
        public final ResetFragment newInstance(String credential) {
            Bundle bundle = new Bundle(1);
            bundle.putString("suggested_credential", credential);
            ResetFragment resetFragment = new ResetFragment();
            resetFragment.setArguments(bundle);
            return resetFragment;
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
