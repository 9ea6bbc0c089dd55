/*
 * Runs the startup screen. On creation it calls the presenter's onViewReady, and the presenter
 * answers through the StartupView callbacks here: it opens the main or welcome screen, asks for an
 * update, or reports an error. showErrorState switches between a progress bar and an error prompt
 * with a retry button and, when allowed, a skip button. Retry clears the error and calls the
 * presenter again, while skip opens the main screen directly. Both navigation paths hand the
 * launching intent's extras to the navigator, and every view is reached through the id-keyed
 * cache.
 */
package com.elnono.tenants.tenantname.features.startup.boot;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.PepperButton;

import androidx.transition.TransitionManager;

import app.support.ResourceIds;
import app.ui.base.BaseMvpActivity;
import app.ui.base.MvpFragment;
import app.checkout.dialogs.UpdateRequiredDialog;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;
import app.ui.startup.StartupPresenter;
import app.ui.startup.StartupView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class BootActivity extends BaseMvpActivity<StartupView, StartupPresenter> implements StartupView {

    /**
     * Created on first lookup; maps view ids to views in the boot layout.
     */
    public HashMap viewCache;

    public int layoutId;
    public final String tag;
    /**
     * Handed to the presenter by createView as the view it drives.
     */
    public final BootActivity self = this;

    public BootActivity() {
        super(R.layout.boot_layout);
        tag = "BootActivity";
    }

    public final void retryBoot() {
        // Clearing the error first brings the progress bar back before the presenter is called
        // again.
        showErrorState(false, false);
        getPresenter().onViewReady();
    }

    public final void showErrorState(boolean isError, boolean skipEnabled) {
        // Animates the visibility changes below within the logo layout. INVISIBLE is used
        // throughout, so hidden views keep their space and the layout does not jump.
        TransitionManager.beginDelayedTransition((LinearLayout) _$_findCachedViewById(ResourceIds.logoLayout));
        PepperButton retryBtn = (PepperButton) _$_findCachedViewById(ResourceIds.retryBtn);
        Intrinsics.checkNotNullExpressionValue(retryBtn, "retryBtn");
        retryBtn.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
        PepperButton skipBtn = (PepperButton) _$_findCachedViewById(ResourceIds.skipBtn);
        Intrinsics.checkNotNullExpressionValue(skipBtn, "skipBtn");
        // Skip shows only when both flags are true; for example, isError true with skipEnabled
        // false leaves retry and prompt visible but skip hidden.
        skipBtn.setVisibility((!isError || !skipEnabled) ? View.INVISIBLE : View.VISIBLE);
        DefaultFontTextView errorPrompt = (DefaultFontTextView) _$_findCachedViewById(ResourceIds.errorPrompt);
        Intrinsics.checkNotNullExpressionValue(errorPrompt, "errorPrompt");
        errorPrompt.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(ResourceIds.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        // The progress bar takes the opposite state to the error prompt, so one of spinner or
        // error state is visible at a time.
        progressBar.setVisibility(isError ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public String getScreenName() {
        return this.tag;
    }

    @Override
    public void navigateToHome() {
        Navigator navigationCallback = getNavigationCallback();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // getExtras may be null when the launching intent carried none, and it is passed on
        // unchanged.
        navigationCallback.openMain(intent.getExtras());
    }

    @Override
    public void navigateToLogin() {
        Navigator navigationCallback = getNavigationCallback();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        navigationCallback.openWelcome(intent.getExtras());
    }

    @Override
    public void onFragmentAttached(MvpFragment<?, ?> fragment) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onViewReady();
    }

    @Override
    public void showError(boolean skipEnabled, String str) {
        // The view is switched to its error state before the message is shown, and the message
        // text comes from a string resource.
        showErrorState(true, skipEnabled);
        String string = getString(R.string.error_loading_filed);
        showRestError(string);
    }

    // Looks each view up once and keeps it by id.
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // A null result is cached too, but get then returns null again, so a missing id is looked
        // up afresh on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void initViews() {
        ThemeStyler uiDecorator = getUiDecorator();
        PepperButton retryBtn = (PepperButton) _$_findCachedViewById(ResourceIds.retryBtn);
        uiDecorator.styleButtonText(retryBtn);
        ThemeStyler uiDecorator2 = getUiDecorator();
        PepperButton skipBtn = (PepperButton) _$_findCachedViewById(ResourceIds.skipBtn);
        uiDecorator2.styleSecondaryText(skipBtn);
        getUiDecorator().styleTextAndLinks((DefaultFontTextView) _$_findCachedViewById(ResourceIds.errorPrompt));
        ((PepperButton) _$_findCachedViewById(ResourceIds.retryBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Click handlers go through the static helpers, which take the activity as an
                // argument.
                handleRetryClick(BootActivity.this);
            }
        });
        ((PepperButton) _$_findCachedViewById(ResourceIds.skipBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleSkipClick(BootActivity.this);
            }
        });
    }

    @Override
    public BootActivity createView() {
        return this.self;
    }

    public final void skipBoot() {
        Navigator navigationCallback = getNavigationCallback();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // Same destination and extras as navigateToHome, but reached by the user's click rather
        // than by the presenter.
        navigationCallback.openMain(intent.getExtras());
    }

    public static final void handleRetryClick(BootActivity activity) {
        activity.retryBoot();
    }

    public static final void handleSkipClick(BootActivity activity) {
        activity.skipBoot();
    }

    @Override
    public void onBackStackEmpty() {
    }

    @Override
    public void showUpdateDialog(boolean isRequired) {
        // The dialog receives the negation of isRequired, so a required update passes false.
        // Dismissing the dialog, required or not, calls the presenter's start().
        UpdateRequiredDialog.newInstance(!isRequired, new UpdateRequiredDialog.DismissListener() {

            @Override
            public void onDismissed(DialogInterface dialog) {
                BootActivity.this.getPresenter().start();
            }
        }).show(getSupportFragmentManager(), "VersionUpdateDialog");
    }
}
