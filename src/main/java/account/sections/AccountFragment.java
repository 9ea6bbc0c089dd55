/*
 * Runs the account screen: it styles the header views and fills a list of section headers from the
 * presenter's stream. It binds the current user, or no user, to the name label and the sign-in/out
 * button. It answers the presenter's view calls by navigating or by showing dialogs. Every view
 * lookup goes through an id-to-View cache that is filled on first lookup and emptied in
 * onDestroyView. The title and the section adapter are built lazily on first access. initViews
 * needs the fragment's view to exist and avatarManager to be assigned before it runs.
 */
package account.sections;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.users.User;

import app.core.AnalyticsManager;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.navigation.Navigator;
import app.pepper.events.AppEvents;
import app.pepper.events.menu.ActionHeader;
import app.support.ResourceIds;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;
import app.util.UiUtils;

import com.squareup.otto.Subscribe;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class AccountFragment extends MvpFragment<AccountView, AccountPresenter> implements AccountView {
    /**
     * Static holder whose newInstance builds a fresh fragment with no arguments.
     */
    public static final Companion COMPANION = new Companion();

    public AccountFragment() {
        super();
    }


    /**
     * Deferred until the first getScreenTitle call, because getString needs the fragment attached
     * to a context.
     */
    public final Lazy<String> title$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getString(R.string.account_screen_title);
        }
    });

    public final int layoutId = R.layout.fragment_account;

    /**
     * Also returned as the screen name by getScreenName.
     */
    public final String fragmentTag = "fragAccount";

    /**
     * The fragment acts as its own MVP view.
     */
    public final AccountFragment mvpView = this;

    /**
     * Never assigned in this class, but initViews and the photo dialog dereference it, so it must
     * be set from outside first.
     */
    public AvatarManager avatarManager;

    /**
     * Called when the platform label is tapped; it routes to the navigation callback's showStats.
     */
    public final void requestLogin() {
        getNavigationCallback().showStats();
    }

    /**
     * Called when the avatar is tapped; the presenter chooses the follow-up view call.
     */
    public final void requestProfileEdit() {
        getPresenter().onProfileEditRequested();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public String getScreenName() {
        return fragmentTag;
    }

    @Override
    public String getScreenTitle() {
        return title$delegate.getValue();
    }

    @Override
    public AccountFragment getMvpView() {
        return mvpView;
    }

    @Override
    public void initViews() {
        // Each lookup returns null if the fragment has no view yet, so a call before view creation
        // would fail on these dereferences.
        getUiDecorator().applyPrimaryBackground((LinearLayout) _$_findCachedViewById(ResourceIds.rlAccountContainer));
        getUiDecorator().styleLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.fullName));
        avatarManager.displayAvatar((ImageView) _$_findCachedViewById(ResourceIds.accountAvatarIv));
        getUiDecorator().styleLinkText((DefaultFontTextView) _$_findCachedViewById(ResourceIds.accountPlatformLabelTv));
        getUiDecorator().styleButtonText((PepperButton) _$_findCachedViewById(ResourceIds.accountSignInBt));

        ((RecyclerView) _$_findCachedViewById(ResourceIds.accountSectionsRv)).setHasFixedSize(true);
        RecyclerView accountSectionsRv = (RecyclerView) _$_findCachedViewById(ResourceIds.accountSectionsRv);
        // The first getAccountAdapter call creates the adapter, with stable ids, before it is
        // attached here.
        accountSectionsRv.setAdapter(getAccountAdapter());

        ((DefaultFontTextView) _$_findCachedViewById(ResourceIds.accountPlatformLabelTv))
                .setOnClickListener(view -> {
                    requestLogin();
                });

        ((ImageView) _$_findCachedViewById(ResourceIds.accountAvatarIv)).setOnClickListener(view -> {
            requestProfileEdit();
        });

        // Each list emitted by loadSections replaces all of the adapter's items, and the
        // subscription's Disposable is handed to addDisposable.
        addDisposable(
                AppExtensionsKt.subscribeOnUINext(getPresenter().loadSections(), sections -> {
                    getAccountAdapter().setItems(sections);
                    return Unit.INSTANCE;
                })
        );
        // Each emission rebinds the header through bindUser; an empty Optional means no user is
        // signed in.
        addDisposable(
                AppExtensionsKt.subscribeOnUINext(getPresenter().observeUser(), user -> {
                    bindUser(user);
                    return Unit.INSTANCE;
                })
        );
    }

    public final AvatarManager getAvatarManager() {
        return avatarManager;
    }

    @Override
    public void showEditProfile() {
        getNavigationCallback().showUserDetails();
    }

    @Override
    public void showAuthRequired() {
        getNavigationCallback().showPreferences();
    }

    @Override
    public void refreshAccount() {
        // Passes false to the payment-method navigation.
        getNavigationCallback().navigateToPaymentMethod(false);
    }

    @Override
    public void showLogoutDialog() {
        // Button one posts a ShareEvent on the event bus and then logs the confirmation. Button
        // two only logs the cancellation. Neither button calls the presenter.
        final CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_LOGOUT);
        customDialog.setButtonOneListener(v -> {
            getEventBus().post(new AppEvents.ShareEvent());
            AnalyticsManager.getInstance().logUserLogoutConfirmed();
        });
        customDialog.setButtonTwoListener(v -> AnalyticsManager.getInstance().logUserLogoutCanceled());
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    @Override
    public void showChangePhotoDialog() {
        final CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_CHANGE_PHOTO);
        // Button one starts the camera flow and button two the gallery flow, both through
        // avatarManager.
        customDialog.setButtonOneListener(v -> getAvatarManager().requestCamera());
        customDialog.setButtonTwoListener(v -> getAvatarManager().requestGallery());
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    /**
     * With a user present, it shows the full name, labels the button logout and wires it to the
     * presenter. With no user, it clears the name, labels the button auth and wires it to open the
     * welcome screen. The listener is replaced on every call, so only the action for the latest
     * state fires.
     */
    public final void bindUser(Optional<User> userOptional) {
        TextView accountUserNameTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.fullName);
        PepperButton accountSignInBt = (PepperButton) _$_findCachedViewById(ResourceIds.accountSignInBt);
        if (userOptional.isPresent()) {
            User user = userOptional.getValue();
            // A present Optional may still wrap null, so the name falls back to null rather than
            // throwing.
            accountUserNameTv.setText(user != null ? user.getFullName() : null);
            accountSignInBt.setText(R.string.profile_action_logout);
            ((PepperButton) _$_findCachedViewById(ResourceIds.accountSignInBt)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onLogoutRequested();
                }
            });
        } else {
            accountUserNameTv.setText(null);
            accountSignInBt.setText(R.string.profile_action_auth);
            ((PepperButton) _$_findCachedViewById(ResourceIds.accountSignInBt)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNavigationCallback().openWelcome(null);
                }
            });
        }
    }

    @Override
    public void showAccountContent() {
        getNavigationCallback().showAll();
    }

    @Override
    public void showLogoutErrorDialog() {
        CustomDialog customDialog;
        // Shown with no button listeners attached.
        customDialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_LOGOUT_OPEN_TAB);
        UiUtils.showDialogSafely(customDialog, getChildFragmentManager());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so that a recreated view never gets stale views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }



    /**
     * An Otto bus handler that takes the bitmap carried by the event and shows it rounded as the
     * avatar.
     */
    @Subscribe
    public final void onAvatarChanged(AppEvents.QrCodeEvent event) {
        ImageView accountAvatarIv = (ImageView) _$_findCachedViewById(ResourceIds.accountAvatarIv);
        // The event can arrive while there is no view, in which case the lookup returns null.
        if (accountAvatarIv != null) {
            accountAvatarIv.setImageDrawable(avatarManager.createRoundedBitmap(event.bitmap));
        }
    }

    public static final class Companion {
        public Companion() {}

        public final AccountFragment newInstance() {
            return new AccountFragment();
        }
    }

    /**
     * Maps an Integer view id to a View, and is created on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Built on first access, with a click callback that forwards the selected ActionHeader to the
     * presenter.
     */
    public final Lazy<AccountSectionAdapter> accountAdapter$delegate = LazyKt.lazy(new Function0<AccountSectionAdapter>() {
        @Override
        public AccountSectionAdapter invoke() {
            AccountSectionAdapter l = new AccountSectionAdapter(getUiDecorator(), new Function1<ActionHeader, Unit>() {
                @Override
                public Unit invoke(ActionHeader h) {
                    getPresenter().onSectionSelected(h);
                    return Unit.INSTANCE;
                }
            });
            // RecyclerView rejects this call once observers are registered, so it must be made
            // before the adapter is attached.
            l.setHasStableIds(true);
            return l;
        }
    });

    public final AccountSectionAdapter getAccountAdapter() {
        return accountAdapter$delegate.getValue();
    }

    /**
     * On the first call with an id, the view is found under the root and stored; later calls with
     * the same id return the stored view. If getView is null, it returns null without storing
     * anything. A stored null is treated as a miss, so the id is searched again next time.
     */
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
