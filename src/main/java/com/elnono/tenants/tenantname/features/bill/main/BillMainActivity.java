/*
 * Hosts the bill screens for one order: it reads an order id from the launch intent or saved
 * state, hands it to the presenter, then renders whatever the presenter's observables emit.
 * initViews styles the views and subscribes each presenter stream to a UI handler, collecting
 * every subscription in one CompositeDisposable that onDestroy clears. A BehaviorSubject holds
 * whether the additional-info panel is open; updateUsersPinPassphrase, the toolbar button, the
 * overlay and back presses all push into it, and setAdditionalInfoVisible animates the result.
 * Screen changes swap fragments through the navigation callback, and leaving the tab goes through
 * one of three prompts picked from presenter flags.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderUser;

import app.support.ResourceIds;
import app.core.AnalyticsManager;
import app.core.ProgressDialogHelper;
import app.bill.contract.BillPresenter;
import app.bill.contract.BillScreen;
import app.bill.contract.BillView;
import app.bill.contract.ui.BillUserAdapter;
import app.bill.split.BillSplitByPercentFragment;
import app.module.ui.TemplatedUiSettings;
import app.placeholder.Placeholder;
import app.ui.base.BaseMvpActivity;
import app.judo.util.AppExtensionsKt;
import app.judo.util.ToggleDelegate;
import app.util.CurrencyFormatter;
import app.util.UiUtils;
import app.ui.common.SpacingItemDecoration;
import app.ui.dialog.DialogType;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class BillMainActivity extends BaseMvpActivity<BillView, BillPresenter> implements BillView {

    /**
     * Property metadata for the showedAdditionalInfo toggle; getShowedAdditionalInfo passes entry
     * 0 to the delegate.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            BillMainActivity.class, "showedAdditionalInfo", "getShowedAdditionalInfo()Z", 0))};

    public static final Companion Companion = new Companion();

    private static final String EXTRA_ORDER_ID = "order_id";

    /**
     * Used by setLoading to build the loading dialog when none is held.
     */
    public ProgressDialogHelper uiLoadingManager;
    /**
     * Views found by _$_findCachedViewById, keyed by view id; created on first lookup.
     */
    public HashMap<Integer, View> viewCache;
    public final BillMainActivity thisActivity = this;
    public final int fragmentContainerId = R.id.fragmentContainer;
    public final String screenTag = "BillMainActivity";

    /**
     * Holds every subscription made in initViews so onDestroy can end them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Whether the additional-info panel should be open; starts false, replays its latest value to
     * the initViews subscriber and answers getValue synchronously for the toggle and back
     * handling.
     */
    public final BehaviorSubject<Boolean> additionalInfoSubject = BehaviorSubject.createDefault(false);

    /**
     * Built on the first getUsersAdapter call; stable ids let RecyclerView match rows by id across
     * submitList updates.
     */
    public final Lazy<BillUserAdapter> usersAdapterLazy = LazyKt.lazy(() -> {
        BillUserAdapter adapter = new BillUserAdapter(getUiDecorator());
        adapter.setHasStableIds(true);
        return adapter;
    });

    /**
     * The loading dialog currently on screen, or null; setLoading and onDestroy swap it out before
     * dismissing.
     */
    public AtomicReference<Dialog> loadingDialog = new AtomicReference<>(null);

    /**
     * Backs showedAdditionalInfo; starts false, and while it stays false updateUsersPinPassphrase
     * opens the panel after each qualifying update.
     */
    public final ToggleDelegate showedAdditionalInfoDelegate = new ToggleDelegate(false);

    public BillMainActivity() {
        super(R.layout.activity_bill_main);
    }

    @Override
    public BillView createView() {
        return this;
    }

    @Override
    public String getScreenName() {
        return screenTag;
    }

    @Override
    public int getLayoutId() {
        return fragmentContainerId;
    }

    @Override
    public void initViews() {
        // The toolbar replaces the action bar with its built-in title hidden; onTitleChanged
        // writes titleTv instead.
        setSupportActionBar((Toolbar) _$_findCachedViewById(ResourceIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        getUiDecorator().styleToolbar((Toolbar) _$_findCachedViewById(ResourceIds.toolbar));
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ResourceIds.toolbar);
        toolbar.setElevation(0F);

        getUiDecorator().styleLinks((CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv));
        getUiDecorator().styleLinks((CustomFontTextView) _$_findCachedViewById(ResourceIds.locationNameTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.tableNumberTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.invitePinTv));
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.passphraseTv));

        getUiDecorator().styleCardWithRadius((MaterialCardView) _$_findCachedViewById(ResourceIds.additionalInfoCard), false);
        getUiDecorator().tintImage((AppCompatImageView) _$_findCachedViewById(ResourceIds.actionToolbarBtn));

        View contentOverlay = _$_findCachedViewById(ResourceIds.contentOverlay);
        TemplatedUiSettings uiSettings = getUiDecorator().getUiSettings();
        // Alpha 150 of 255 makes the overlay about 59% opaque over the content beneath it.
        int alpha150ContentOverlayColor = ColorUtils.setAlphaComponent(uiSettings.getAnchorBackgroundColour(), 150);
        contentOverlay.setBackgroundColor(alpha150ContentOverlayColor);

        RecyclerView usersRv = (RecyclerView) _$_findCachedViewById(ResourceIds.usersRv);
        usersRv.setAdapter(getUsersAdapter());
        ((RecyclerView) _$_findCachedViewById(ResourceIds.usersRv)).addItemDecoration(new SpacingItemDecoration(this, 8, 0, true));
        getUiDecorator().styleSwipeRefresh((SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefreshLayout));
        getUiDecorator().styleFab((FloatingActionButton) _$_findCachedViewById(ResourceIds.orderMoreBtn));

        // Screen changes swap the visible fragment through handleViewState.
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(getPresenter().observeScreen(), screen -> {
            handleViewState(screen);
            return Unit.INSTANCE;
        }));
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(getPresenter().observeError(), locationName -> {
            setLocationName(locationName);
            return Unit.INSTANCE;
        }));

        Observable<Pair<String, String>> tableAndCheck = Observable.combineLatest(
                getPresenter().observePaymentStatus(),
                getPresenter().observeOrderId(),
                TableCheckZipper.INSTANCE);
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(tableAndCheck, tableCheck -> {
            setTableNumber(tableCheck.getFirst(), tableCheck.getSecond());
            return Unit.INSTANCE;
        }));

        // Latest users, total and currency are packed into one Triple and passed to
        // updateUsersPinPassphrase as its users, pin and passphrase arguments; nothing is emitted
        // until each of the three sources has emitted at least once.
        Observable<Triple<List<? extends OrderUser>, String, String>> usersPinPass = Observable.combineLatest(
                getPresenter().observeUsers(),
                getPresenter().observeTotal(),
                getPresenter().observeCurrency(),
                UsersPinPassZipper.INSTANCE);
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(usersPinPass, usersPinPassphrase -> {
            updateUsersPinPassphrase(usersPinPassphrase.getFirst(), usersPinPassphrase.getSecond(), usersPinPassphrase.getThird());
            return Unit.INSTANCE;
        }));

        // The initial false is replayed on subscribe, so the panel's first state is settled as
        // soon as this line runs.
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(additionalInfoSubject, visible -> {
            setAdditionalInfoVisible(visible);
            return Unit.INSTANCE;
        }));

        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(getPresenter().observeLoading(), showLoading -> {
            setLoading(showLoading);
            return Unit.INSTANCE;
        }));

        // The toolbar action shows only off checkout and when there is more than one user or the
        // total or currency string is non-blank. Example: screen MAIN, one user, blank total,
        // non-blank currency gives true && (false || false || true) = true; on CHECKOUT it is
        // false whatever the rest say.
        Observable<Boolean> actionVisibility = Observable.combineLatest(
                getPresenter().observeUsers().map(MultipleUsersPredicate.INSTANCE),
                getPresenter().observeTotal().map(NonBlankStringPredicate.INSTANCE),
                getPresenter().observeCurrency().map(NonBlankTextPredicate.INSTANCE),
                getPresenter().observeScreen().map(NotCheckoutPredicate.INSTANCE),
                ActionVisibilityCombiner.INSTANCE);
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(actionVisibility, visible -> {
            AppCompatImageView actionToolbarBtn = (AppCompatImageView) _$_findCachedViewById(ResourceIds.actionToolbarBtn);
            AppExtensionsKt.setVisible(actionToolbarBtn, visible);
            return Unit.INSTANCE;
        }));

        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUI(getPresenter().getBackpressureStrategy(), () -> {
            showTabAlreadyClosedDialog();
            return Unit.INSTANCE;
        }));

        // startWith(false) gives the button a known hidden state before the presenter reports
        // readiness; show and hide run only when the current visibility differs from ready.
        Observable<Boolean> orderMoreVisibility = getPresenter().observeReady().startWith(false);
        DisposableKt.plusAssign(disposables, AppExtensionsKt.subscribeOnUINext(orderMoreVisibility, ready -> {
            FloatingActionButton orderMoreBtn = (FloatingActionButton) _$_findCachedViewById(ResourceIds.orderMoreBtn);
            if (ready && !AppExtensionsKt.isVisible(orderMoreBtn)) {
                orderMoreBtn.show();
            } else if (!ready && AppExtensionsKt.isVisible(orderMoreBtn)) {
                orderMoreBtn.hide();
            }
            return Unit.INSTANCE;
        }));

        ((AppCompatImageView) _$_findCachedViewById(ResourceIds.actionToolbarBtn)).setOnClickListener(view -> refreshAdditionalInfoVisibility());
        // Tapping the dimmed overlay closes the panel.
        _$_findCachedViewById(ResourceIds.contentOverlay).setOnClickListener(view -> additionalInfoSubject.onNext(false));
        ((SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefreshLayout)).setOnRefreshListener(() -> getPresenter().openCheckout());
        ((FloatingActionButton) _$_findCachedViewById(ResourceIds.orderMoreBtn)).setOnClickListener(view -> getPresenter().onRetry());
    }

    @Override
    public void onTitleChanged(String title) {
        CustomFontTextView titleTv = (CustomFontTextView) _$_findCachedViewById(ResourceIds.titleTv);
        titleTv.setText(title);
    }

    @Override
    public void showSplitByPercentDialog() {
        BillSplitByPercentFragment fragment = BillSplitByPercentFragment.Companion.newInstance();
        // Dismissing the split dialog logs an analytics event through SplitByPercentAction.
        fragment.setOnCancelCallback(SplitByPercentAction.INSTANCE);
        fragment.show(getSupportFragmentManager(), "BillSplitByPercentFragment");
    }

    @Override
    public void showErrorDialog(String message) {
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message);
        // Marked non-cancelable; unlike showFatalErrorDialog, no listener set here finishes the
        // activity.
        dialog.setCancelable(false);
        getNavigationCallback().showDialog(dialog);
    }

    @Override
    public BillMainActivity asActivity() {
        return thisActivity;
    }

    @Override
    public void navigateToLocation(Location location, String orderId, String tabName) {
        getNavigationCallback().openLocation(location, tabName, orderId);
    }

    @Override
    public void showFatalErrorDialog(String message) {
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_REST_ERROR, message);
        dialog.setCancelable(false);
        // The first button finishes the activity, so this error ends the bill flow.
        dialog.setButtonOneListener(view -> finish());
        getNavigationCallback().showDialog(dialog);
    }

    public final void showTabAlreadyClosedDialog() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_TAB_ALREADY_CLOSED);
        dialog.setCancelable(false);
        // Non-cancelable, and its one listener set here finishes the activity.
        dialog.setButtonOneListener(view -> finish());
        getNavigationCallback().showDialog(dialog);
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateUsersPinPassphrase(List<? extends OrderUser> users, String pin, String passphrase) {
        // Nothing to show with at most one user and both strings blank: the panel is closed and
        // the rows keep their previous text. Example: one user, pin "", passphrase " " closes the
        // panel.
        if (users.size() <= 1 && StringsKt.isBlank(pin) && StringsKt.isBlank(passphrase)) {
            additionalInfoSubject.onNext(false);
            return;
        }

        DefaultFontTextView passphraseTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.passphraseTv);
        if (!StringsKt.isBlank(passphrase)) {
            String passphraseLabel = getString(R.string.view_bill_passphrase_label, Placeholder.companion.withPassphrase(passphrase));
            SpannableStringBuilder passphraseSpan = new SpannableStringBuilder(passphraseLabel);
            // Finds the first case-sensitive occurrence of the raw passphrase inside the formatted
            // label so only that substring is tinted and bolded; if the label does not contain it,
            // indexOf gives -1 and the label stays plain.
            int startIndex = StringsKt.indexOf(passphraseSpan, passphrase, 0, false);
            if (startIndex != -1) {
                int tintColor = getUiDecorator().getUiSettings().getTintColour();
                // Both spans cover startIndex up to startIndex plus length; EXCLUSIVE_EXCLUSIVE
                // keeps them from growing when text is inserted at either edge. Example: label
                // "Passphrase: blue fox" with passphrase "blue fox" gives spans 12 to 20.
                passphraseSpan.setSpan(new ForegroundColorSpan(tintColor), startIndex, startIndex + passphrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                passphraseSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + passphrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            passphraseTv.setText(passphraseSpan);
            AppExtensionsKt.setVisible(passphraseTv, true);
        } else {
            passphraseTv.setText(null);
            AppExtensionsKt.setVisible(passphraseTv, false);
        }

        DefaultFontTextView invitePinTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.invitePinTv);
        // The pin row follows the same highlight-or-hide rule as the passphrase row.
        if (!StringsKt.isBlank(pin)) {
            String pinLabel = getString(R.string.view_bill_invite_pin_label, Placeholder.companion.withPin(pin));
            SpannableStringBuilder pinSpan = new SpannableStringBuilder(pinLabel);
            int startIndex = StringsKt.indexOf(pinSpan, pin, 0, false);
            if (startIndex != -1) {
                int tintColor = getUiDecorator().getUiSettings().getTintColour();
                pinSpan.setSpan(new ForegroundColorSpan(tintColor), startIndex, startIndex + pin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pinSpan.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + pin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            invitePinTv.setText(pinSpan);
            AppExtensionsKt.setVisible(invitePinTv, true);
        } else {
            invitePinTv.setText(null);
            AppExtensionsKt.setVisible(invitePinTv, false);
        }
        // The cast only changes the generic type for submitList; the same list reference is
        // passed.
        getUsersAdapter().submitList((List<OrderUser>) users);
        RecyclerView usersRv = (RecyclerView) _$_findCachedViewById(ResourceIds.usersRv);
        // The user list is shown only for two or more users; with one user the panel can still
        // open for a pin or passphrase.
        AppExtensionsKt.setVisible(usersRv, users.size() > 1);
        // Opens the panel after each qualifying update while the showedAdditionalInfo toggle is
        // false.
        if (!getShowedAdditionalInfo()) {
            additionalInfoSubject.onNext(true);
        }
    }

    public final void refreshAdditionalInfoVisibility() {
        // Toggles the panel: when closed it opens only if at least one row in the container is
        // visible, then returns so the close check below cannot undo it; when open it closes.
        // Example: closed with every row hidden leaves it closed.
        if (Boolean.FALSE.equals(additionalInfoSubject.getValue())) {
            LinearLayout additionalInfoContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.additionalInfoContainer);
            boolean hasContent = false;
            for (View child : AppExtensionsKt.children(additionalInfoContainer)) {
                if (AppExtensionsKt.isVisible(child)) {
                    hasContent = true;
                    break;
                }
            }
            if (hasContent) {
                additionalInfoSubject.onNext(true);
                return;
            }
        }
        if (Boolean.TRUE.equals(additionalInfoSubject.getValue())) {
            additionalInfoSubject.onNext(false);
        }
    }

    /**
     * synchronized serialises show and hide calls, and repeated true calls reuse the held dialog,
     * so at most one loading dialog is shown.
     */
    public final synchronized void setLoading(boolean showLoading) {
        if (showLoading) {
            Dialog dialog = loadingDialog.get();
            if (dialog == null) {
                // A fresh dialog is built only when none is held.
                dialog = ProgressDialogHelper.createResourceDialog$default(uiLoadingManager, R.string.progress_abstract, 0, false, null, 10, null);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            loadingDialog.set(dialog);
        } else {
            // getAndSet(null) clears the slot before dismissing, so a second false call finds null
            // and does nothing.
            Dialog dialog = loadingDialog.getAndSet(null);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Ending loading also stops the pull-to-refresh spinner if it is running.
        if (!showLoading) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefreshLayout);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel. super.onBackPressed is never called, so with the panel
        // closed and pay by bank enabled back does nothing; otherwise leaving goes through
        // tryLeaveTab's prompts.
        if (Boolean.TRUE.equals(additionalInfoSubject.getValue())) {
            refreshAdditionalInfoVisibility();
        } else if (!getPresenter().isPayByBankEnabled()) {
            tryLeaveTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, when present, takes priority over the launch extras as the source of the
        // order id.
        Bundle source = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        String orderId = source != null ? source.getString(EXTRA_ORDER_ID) : null;
        // Without a usable id nothing is loaded and the activity runs its own back handling
        // instead.
        if (orderId == null || StringsKt.isBlank(orderId)) {
            onBackPressed();
            return;
        }
        loadOrder(orderId);
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-showing loading dialog before the activity is torn down.
        Dialog dialog = loadingDialog.getAndSet(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        // The views' subscriptions end with the activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or blank id in the new intent keeps the current order loaded.
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (orderId != null && !StringsKt.isBlank(orderId)) {
            loadOrder(orderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads order_id from this bundle when the activity is recreated.
        getPresenter().onSaveState(outState);
    }

    public final void setLocationName(String locationName) {
        CustomFontTextView locationNameTv = (CustomFontTextView) _$_findCachedViewById(ResourceIds.locationNameTv);
        // Blank names clear and hide the label rather than leaving an empty row.
        if (StringsKt.isBlank(locationName)) {
            locationNameTv.setText(null);
            AppExtensionsKt.setVisible(locationNameTv, false);
        } else {
            locationNameTv.setText(locationName);
            AppExtensionsKt.setVisible(locationNameTv, true);
        }
    }

    public final void loadOrder(String orderId) {
        // onCreate and onNewIntent both load orders through here.
        getPresenter().selectPaymentMethod(orderId);
    }

    public final void handleViewState(BillScreen screen) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(ResourceIds.swipeRefreshLayout);
        // Pull-to-refresh is enabled only on MAIN and SPLIT_BY_ITEM.
        swipeRefreshLayout.setEnabled(screen == BillScreen.MAIN || screen == BillScreen.SPLIT_BY_ITEM);
        if (screen == BillScreen.MAIN) {
            // If the bill fragment is already in the manager, popping to its tag with flag 0
            // removes everything above it but keeps it; otherwise the navigation callback shows
            // it. Screen values not matched below only update the refresh toggle.
            if (getSupportFragmentManager().findFragmentByTag("ViewBillFragment") == null) {
                getNavigationCallback().showBill();
            } else {
                getSupportFragmentManager().popBackStack("ViewBillFragment", 0);
            }
        } else if (screen == BillScreen.CHECKOUT) {
            getNavigationCallback().showCheckout();
        } else if (screen == BillScreen.SPLIT_BY_ITEM) {
            getNavigationCallback().showSplitByItem();
        } else if (screen == BillScreen.UNDEFINED) {
            // UNDEFINED ends the activity.
            finish();
        }
    }

    public final void setAdditionalInfoVisible(boolean visible) {
        // The panel opens only when requested and at least one row in the container is visible.
        // Example: visible true with every child hidden leaves contentIsVisible false.
        boolean contentIsVisible = false;
        if (visible) {
            LinearLayout additionalInfoContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.additionalInfoContainer);
            for (View child : AppExtensionsKt.children(additionalInfoContainer)) {
                if (AppExtensionsKt.isVisible(child)) {
                    contentIsVisible = true;
                    break;
                }
            }
        }
        LinearLayout additionalInfoContainer = (LinearLayout) _$_findCachedViewById(ResourceIds.additionalInfoContainer);
        // The transition runs only when the target differs from the container's current
        // visibility, so repeated emissions of the same value change nothing.
        if (contentIsVisible != AppExtensionsKt.isVisible(additionalInfoContainer)) {
            ConstraintLayout container = (ConstraintLayout) _$_findCachedViewById(ResourceIds.container);
            AutoTransition transition = new AutoTransition();
            // Excluding the rows and the location and table labels leaves the transition to
            // animate the container and overlay changes.
            transition.excludeChildren(additionalInfoContainer, true);
            transition.excludeTarget((CustomFontTextView) _$_findCachedViewById(ResourceIds.locationNameTv), true);
            transition.excludeTarget((DefaultFontTextView) _$_findCachedViewById(ResourceIds.tableNumberTv), true);
            TransitionManager.beginDelayedTransition(container, transition);
            // Overlay and container are toggled together, so the overlay tap that closes the panel
            // is present exactly while it is open.
            AppExtensionsKt.setVisible(_$_findCachedViewById(ResourceIds.contentOverlay), contentIsVisible);
            AppExtensionsKt.setVisible(additionalInfoContainer, contentIsVisible);
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void setTableNumber(String tableNumberString, String checkNumberString) {
        DefaultFontTextView tableNumberTv = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.tableNumberTv);
        // Four cases by which of table and check are non-blank. Example: table "12", check ""
        // gives the table label only; both set gives the combined label with check passed first,
        // then table.
        if (StringsKt.isBlank(tableNumberString) && StringsKt.isBlank(checkNumberString)) {
            tableNumberTv.setText(null);
        } else if (!StringsKt.isBlank(tableNumberString) && StringsKt.isBlank(checkNumberString)) {
            tableNumberTv.setText(getString(R.string.label_table_number_placeholder, Placeholder.companion.withTableNumber(tableNumberString)));
        } else if (!StringsKt.isBlank(checkNumberString) && StringsKt.isBlank(tableNumberString)) {
            tableNumberTv.setText(getString(R.string.view_bill_check_number_label, Placeholder.companion.withCheckId(checkNumberString)));
        } else {
            tableNumberTv.setText(getString(R.string.view_bill_table_and_check_number_label,
                    Placeholder.companion.withCheckId(checkNumberString), Placeholder.companion.withTableNumber(tableNumberString)));
        }
        // Visibility follows the final text, so both blank hides the row.
        AppExtensionsKt.setVisible(tableNumberTv, !StringsKt.isBlank(tableNumberTv.getText()));
    }

    /**
     * Asks the user to confirm starting an order at the given location; emits true on confirm, false on cancel.
     */
    @Override
    public Single<Boolean> showStartOttConfirmation(String locationTitle) {
        // The dialog is built and shown when the Single is subscribed, a button tap resolves it
        // once through the click listeners, and observeOn delivers that result on the main thread.
        return Single.<Boolean>create(emitter -> {
            CustomDialog dialog = CustomDialog.newInstanceWithTitle(
                    DialogType.DIALOG_CONFIRM_OTT_START,
                    getString(R.string.dialog_confirm_start_ott_body, Placeholder.companion.withLocation(locationTitle)));
            dialog.setButtonOneListener(new ConfirmClickListener(emitter));
            dialog.setButtonTwoListener(new CancelClickListener(emitter));
            // Disposing before a tap dismisses the dialog through DialogCancelListener.
            emitter.setCancellable(new DialogCancelListener(dialog));
            dialog.setCancelable(false);
            showDialog(dialog);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public final void tryLeaveTab() {
        // Picks the leave prompt: split and payment flags both true gives the empty-tab prompt;
        // payment available without split gives the leave-tab prompt; payment unavailable gives
        // the secondary prompt whatever the split flag.
        boolean tabsOpen = getPresenter().isSplitEnabled();
        boolean paymentMethodsEnabled = getPresenter().isGooglePayAvailable();
        if (tabsOpen && paymentMethodsEnabled) {
            showLeaveEmptyTabPrompt();
        } else if (!tabsOpen && paymentMethodsEnabled) {
            showLeaveTabPrompt();
        } else if (!paymentMethodsEnabled) {
            showSecondaryLeavePrompt();
        } else {
            finish();
        }
    }

    public final void showLeaveTabPrompt() {
        // The body shows the presenter's total formatted with cents; button one hands back to the
        // presenter and logs a close choice, button two finishes and logs keep.
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(
                DialogType.DIALOG_PROMPT_PRIMARY_LEAVE_TAB,
                getString(R.string.dialog_primary_user_leave_tab_body,
                        Placeholder.companion.withTotal(CurrencyFormatter.formatAmountWithCents(getResources(), getPresenter().getTotalAmount()))));
        dialog.setButtonOneListener(view -> {
            getPresenter().onBackPressed();
            AnalyticsManager.getInstance().logCloseTabPromptCloseChosen();
        });
        dialog.setButtonTwoListener(view -> {
            finish();
            AnalyticsManager.getInstance().logCloseTabPromptKeepChosen();
        });
        // The shown event is logged before the dialog is actually displayed.
        AnalyticsManager.getInstance().logCloseTabPromptShown();

        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
    }

    public final void showLeaveEmptyTabPrompt() {
        // Here button one finishes and logs keep while button two asks the presenter to close
        // checkout, the reverse of the leave-tab prompt's button order.
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_PROMPT_PRIMARY_LEAVE_TAB_EMPTY);
        dialog.setButtonOneListener(view -> {
            finish();
            AnalyticsManager.getInstance().logCloseEmptyTabPromptKeepChosen();
        });
        dialog.setButtonTwoListener(view -> {
            getPresenter().closeCheckout();
            AnalyticsManager.getInstance().logCloseEmptyTabPromptCloseChosen();
        });
        AnalyticsManager.getInstance().logCloseEmptyTabPromptShown();

        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
    }

    public final void showSecondaryLeavePrompt() {
        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_PROMPT_SECONDARY_LEAVE_TAB);
        // Button one logs and refreshes totals without leaving; button two finishes.
        dialog.setButtonOneListener(view -> {
            AnalyticsManager.getInstance().logOrderSummaryDoneLeaveTapped();
            getPresenter().refreshTotals();
        });
        dialog.setButtonTwoListener(view -> finish());

        UiUtils.showDialogSafely(dialog, getSupportFragmentManager());
    }

    @Override
    public void onBackStackEmpty() {
    }

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup. A view that findViewById cannot find is stored
        // as null and looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final boolean getShowedAdditionalInfo() {
        // Reads the toggle through its delegate, passing the property metadata from
        // $$delegatedProperties.
        return showedAdditionalInfoDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final BillUserAdapter getUsersAdapter() {
        // The first call builds the adapter through usersAdapterLazy.
        return usersAdapterLazy.getValue();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Builds the launch intent carrying the order id under the extra key that onCreate and
         * onNewIntent read.
         */
        public final Intent createIntent(Context context, String orderId) {
            Intent intent = new Intent(context, BillMainActivity.class);
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            return intent;
        }

        public final void start(Context context, String orderId) {
            context.startActivity(createIntent(context, orderId));
        }
    }
}
