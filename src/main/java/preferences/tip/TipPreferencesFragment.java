/*
 * Renders the tip preferences screen, made of a default tip row and a marketing opt-in switch; the
 * row is shown only when tipping is enabled. initViews styles the views and asks the presenter to
 * load the user. It then wires row clicks to presenter actions and subscribes to the presenter's
 * tip and marketing streams to update the label and switch. Picking a tip goes from the amount
 * dialog to the presenter and back to a confirmation dialog here, whose first button commits the
 * change. Views are looked up through a per-fragment id cache that is emptied when the view is
 * destroyed.
 */
package preferences.tip;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultSwitch;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.users.Tip;

import app.support.ResourceIds;
import app.checkout.dialogs.SetDefaultTipAmountDialog;
import app.ui.dialog.DialogType;
import app.core.TipCalculator;
import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;
import app.ui.base.MvpFragment;
import app.judo.util.AppExtensionsKt;
import app.util.UiUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TipPreferencesFragment extends MvpFragment<TipPreferencesView, TipPreferencesPresenter> implements TipPreferencesView {
    public static final Companion Companion = new Companion(null);
    /**
     * Returned by getMvpView, so the view handed to the presenter is always this fragment.
     */
    public final TipPreferencesFragment fragment = this;
    public final String screenName = "fragPreferences";
    /**
     * Set by TipPreferencesFragmentInjector; showDefaultTip and showDefaultTipConfirmation throw
     * an uninitialized property exception while it is still null.
     */
    public TipCalculator tipManager;
    /**
     * Resolved on the first getScreenTitle call and reused afterwards; getString needs the
     * fragment attached, so resolving it earlier fails.
     */
    public final Lazy<String> title = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return TipPreferencesFragment.this.getString(R.string.preferences_screen_title);
        }
    });


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a fresh fragment with no arguments; the tip calculator still has to be injected
         * separately before tips are shown.
         */
        public final TipPreferencesFragment createFragment() {
            return new TipPreferencesFragment();
        }
    }

    @Override
    public TipPreferencesFragment getMvpView() {
        return fragment;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public String getScreenTitle() {
        return title.getValue();
    }

    public final int layoutRes = R.layout.fragment_preferences;

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public void initViews() {
        // Called before the stream subscriptions below; with the presenter implementation shown,
        // both streams replay their latest value, so a user pushed synchronously here still
        // reaches the label and switch.
        getPresenter().onViewReady();
        ThemeStyler uiDecorator = getUiDecorator();
        DefaultFontTextView defaultFontTextView = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.defaultTipTitleTv);
        uiDecorator.styleTextAndLinks(defaultFontTextView);

       ThemeStyler uiDecorator2 = getUiDecorator();
       DefaultFontTextView defaultTipAmountTitleTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.defaultTipAmountTv);
        uiDecorator2.styleTextAndLinks(defaultTipAmountTitleTv);

        ThemeStyler uiDecorator3 = getUiDecorator();
        DefaultFontTextView marketingSwitchTextTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.receiveMarketingTitleTv);
        uiDecorator3.styleTextAndLinks(marketingSwitchTextTv);

        getUiDecorator().styleSwitch((DefaultSwitch) _$_findCachedViewById(ResourceIds.receiveMarketingSwitch));
        getUiDecorator().applyBackground(_$_findCachedViewById(ResourceIds.divider));
        LinearLayout defaultTipContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.defaultTipContainer);
        Intrinsics.checkNotNullExpressionValue(defaultTipContainer, "defaultTipContainer");
        // The row's visibility comes from the tenant tipping flag once, here, and is not updated
        // later.
        AppExtensionsKt.setVisible(defaultTipContainer, getPresenter().isDefaultTipEnabled());
        View divider = _$_findCachedViewById(ResourceIds.divider);
        Intrinsics.checkNotNullExpressionValue(divider, "divider");
        LinearLayout defaultTipContainer2 = (LinearLayout) _$_findCachedViewById(ResourceIds.defaultTipContainer);
        Intrinsics.checkNotNullExpressionValue(defaultTipContainer2, "defaultTipContainer");
        // The divider copies the container's visibility just set, so it is hidden together with
        // the tip row.
        AppExtensionsKt.setVisible(divider, AppExtensionsKt.isVisible(defaultTipContainer2));
        ((LinearLayout) _$_findCachedViewById(ResourceIds.defaultTipContainer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TipPreferencesFragment.this.getPresenter().onTipAmountClicked();
            }
        });
        ((LinearLayout) _$_findCachedViewById(ResourceIds.receiveMarketingContainer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The click only asks the presenter; the switch's checked state changes when the
                // marketing stream emits the user returned by the SDK.
                TipPreferencesFragment.this.getPresenter().toggleMarketingOptIn();
            }
        });
        // Each tip emission rewrites the amount label through showDefaultTip.
        AppExtensionsKt.subscribeOnUINext(getPresenter().getDefaultTipStream(), new Function1<Tip, Unit>() {
            @Override
            public Unit invoke(Tip tip) {
                Intrinsics.checkNotNullParameter(tip, "it");
                TipPreferencesFragment.this.showDefaultTip(tip);
                return Unit.INSTANCE;
            }
        });
        AppExtensionsKt.subscribeOnUINext(getPresenter().getMarketingOptInStream(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean it) {
                TipPreferencesFragment.applyMarketingSwitch(TipPreferencesFragment.this, it.booleanValue());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Static bridge used by the marketing stream callback; it forwards straight to
     * setMarketingSwitchChecked.
     */
    public static final void applyMarketingSwitch(TipPreferencesFragment fragment, boolean checked) {
        fragment.setMarketingSwitchChecked(checked);
    }

    @Override
    public void showTipAmountDialog() {
        // A new dialog is created per call; its selection goes to updateDefaultTip, which calls
        // back showDefaultTipConfirmation only when the tip differs from the stored one.
        SetDefaultTipAmountDialog tipAmountDialog = SetDefaultTipAmountDialog.newInstance();
        tipAmountDialog.setTipSelectedListener(new Function1<Tip, Unit>() {
            @Override
            public Unit invoke(Tip it) {
                Intrinsics.checkNotNullParameter(it, "it");
                TipPreferencesFragment.this.getPresenter().updateDefaultTip(it);
                return Unit.INSTANCE;
            }
        });
        tipAmountDialog.show(getChildFragmentManager(), "TipAmountDialog");
    }

    @Override
    public void showUpdateSuccess() {
        // Requested after a successful marketing toggle, showing the marketing change success
        // text.
        CustomDialog successDialog =
                CustomDialog.newInstanceWithTitle(
                        DialogType.DIALOG_USER_UPDATE_SUCCESS,
                        getString(R.string.dialog_gdpr_marketing_change_success_text));
        Intrinsics.checkNotNullExpressionValue(successDialog, "successDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(successDialog, childFragmentManager);
    }

    public void showDefaultTip(Tip tip) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        DefaultFontTextView defaultTipAmountTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.defaultTipAmountTv);
        Intrinsics.checkNotNullExpressionValue(defaultTipAmountTv, "defaultTipAmountTv");
        // tipManager is read into a local and checked, so a missing injection fails here with a
        // named exception rather than a null pointer later.
        TipCalculator tipCalculator = tipManager;
        if (tipCalculator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipManager");
        }
        defaultTipAmountTv.setText(tipCalculator.formatTip(tip));
    }

    @Override
    public void showDefaultTipConfirmation(final Tip updatedTip) {
        Intrinsics.checkNotNullParameter(updatedTip, "updatedTip");
        Object[] formatArgs = new Object[1];
        Placeholder.Companion placeholder = Placeholder.Companion;
        TipCalculator tipCalculator = tipManager;
        if (tipCalculator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipManager");
        }

        String formattedTip = tipCalculator.formatTip(updatedTip);
        Intrinsics.checkNotNullExpressionValue(formattedTip, "tipManager.formatTip(updatedTip)");
        // The formatted tip is wrapped by Placeholder.withAmount and becomes the single format
        // argument of the confirmation string.
        formatArgs[0] = placeholder.withAmount(formattedTip);
        String confirmationText = getString(R.string.dialog_default_tip_confirmation_text, formatArgs);
        Intrinsics.checkNotNullExpressionValue(confirmationText, "getString(R.string.dialo\u2026r.formatTip(updatedTip)))");
        CustomDialog confirmationDialog =
        CustomDialog.newInstanceWithTitle(DialogType.DIALOG_CONFIRM_DEFAULT_TIP, confirmationText);
        // Button one passes the same tip to confirmDefaultTip, which saves it; nothing else in
        // this class calls confirmDefaultTip.
        confirmationDialog.setButtonOneListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TipPreferencesFragment.this.getPresenter().confirmDefaultTip(updatedTip);
            }
        });
        Intrinsics.checkNotNullExpressionValue(confirmationDialog, "confirmationDialog");
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        UiUtils.showDialogSafely(confirmationDialog, childFragmentManager);
    }

    public final void setMarketingSwitchChecked(boolean agreed) {
        DefaultSwitch receiveMarketingSwitch =  (DefaultSwitch) _$_findCachedViewById(ResourceIds.receiveMarketingSwitch);
        Intrinsics.checkNotNullExpressionValue(receiveMarketingSwitch, "receiveMarketingSwitch");
        receiveMarketingSwitch.setChecked(agreed);
    }

    @Override
    public void showError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        MvpFragment.displayMessage$default(this, error, null, false, 6, null);
    }

    @Override
    public void showErrorMessage(String message) {
        // A null message is replaced by the generic error string, so saveDefaultTip can pass a
        // throwable's message as it is.
        if (message == null) {
            message = getResourceManager().getString(R.string.error_abstract);
            Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(R.string.error_abstract)");
        }

        MvpFragment.displayMessage$default(this, message, null, false, 6, null);
    }

    /**
     * Maps view ids to looked-up views; created on the first lookup and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under the fragment's root and caches it.
     * Returns null without caching when getView() is null, as before the view exists or after it
     * is destroyed. An id that is not found is stored as null, so it is searched again on the next
     * call.
     */
    public View _$_findCachedViewById(int viewId) {
        HashMap currentCache = this.viewCache;
        HashMap cache = currentCache;
        if (currentCache == null) {
            cache = new HashMap();
            this.viewCache = cache;
        }

        View cachedView = (View) cache.get(viewId);
        View view = cachedView;
        if (cachedView == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            cache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after destruction keeps later lookups from returning views of the old hierarchy
        // once the view is recreated.
        _$_clearFindViewByIdCache();
    }
}
