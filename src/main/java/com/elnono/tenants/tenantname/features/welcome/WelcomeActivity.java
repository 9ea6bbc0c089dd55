/*
 * Hosts screens in a content frame and keeps a custom app bar in step with them. On a first start
 * it calls showSettings on the navigator, and back presses go to the fragment navigation manager.
 * Each title change drives the bar: a non-empty title is written to the title view and the bar and
 * its overlay slide in, while an empty one slides them out and hides the action bar. Presenter
 * state rides along in the saved-instance bundle, and every view is reached through the id-keyed
 * cache.
 */
package com.elnono.tenants.tenantname.features.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;

import app.support.ResourceIds;
import app.ui.base.BaseMvpActivity;
import app.ui.base.MvpView;
import app.navigation.FragmentNavigator;
import app.signup.SignUpPresenterBase;
import app.util.UiUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity extends BaseMvpActivity implements MvpView, FragmentNavigator.BackStackListener {

    /**
     * Created on first lookup; maps view ids to views in the activity layout.
     */
    public HashMap viewCache;

    public final String tag;

    public final WelcomeActivity self = this;

    public final int layoutId;

    public WelcomeActivity() {
        super(R.layout.activity_welcome);
        // The value getLayoutId returns is the id of the content frame view, while the layout
        // resource itself goes to the superclass constructor.
        layoutId = R.id.contentFrame;
        tag = "WelcomeActivity";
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
    public void hideActionBar() {
        // A zero height means there is nothing to slide, so the action bar is hidden at once.
        if (((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)) != null && ((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)).getHeight() == 0) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else {
            if (((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)) != null) {
                ViewPropertyAnimator viewPropertyAnimatorAnimate = ((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)).animate();
                if (viewPropertyAnimatorAnimate != null) {
                    // Slides the bar up by its own height, so a 56-pixel bar moves to -56, and
                    // hides the action bar only when the slide ends.
                    ViewPropertyAnimator viewPropertyAnimatorTranslationY = viewPropertyAnimatorAnimate.translationY(-(((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)) != null ? ((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar)).getHeight() : 0));
                    if (viewPropertyAnimatorTranslationY != null) {
                        ViewPropertyAnimator viewPropertyAnimatorWithEndAction = viewPropertyAnimatorTranslationY.withEndAction(new Runnable() {
                            @Override // java.lang.Runnable
                            public final void run() {
                                ActionBar supportActionBar2 = WelcomeActivity.this.getSupportActionBar();
                                if (supportActionBar2 != null) {
                                    supportActionBar2.hide();
                                }
                            }
                        });
                        if (viewPropertyAnimatorWithEndAction != null) {
                            viewPropertyAnimatorWithEndAction.start();
                        }
                    }
                }
            }
        }

        View viewFindViewById = _$_findCachedViewById(ResourceIds.appBarOverlay);
        // The overlay is handled only while VISIBLE, so a second call after it is GONE leaves it
        // alone.
        if (viewFindViewById != null && viewFindViewById.getVisibility() == View.VISIBLE) {
            View viewFindViewById2 = _$_findCachedViewById(ResourceIds.appBarOverlay);
            if (viewFindViewById2 == null || viewFindViewById2.getHeight() != 0) {
                View viewFindViewById3 = _$_findCachedViewById(ResourceIds.appBarOverlay);
                if (viewFindViewById3 != null) {
                    ViewPropertyAnimator viewPropertyAnimatorAnimate2 = viewFindViewById3.animate();
                    if (viewPropertyAnimatorAnimate2 != null) {
                        // The overlay starts 300 ms after the call, slides down by its own height,
                        // then is set GONE. A ViewPropertyAnimator keeps its start delay for later
                        // animations on the same view, which is why revealAppBar sets it back to
                        // 0.
                        ViewPropertyAnimator viewPropertyAnimatorSetStartDelay = viewPropertyAnimatorAnimate2.setStartDelay(300L);
                        if (viewPropertyAnimatorSetStartDelay != null) {
                            ViewPropertyAnimator viewPropertyAnimatorTranslationY2 = viewPropertyAnimatorSetStartDelay.translationY(_$_findCachedViewById(ResourceIds.appBarOverlay) != null ? _$_findCachedViewById(ResourceIds.appBarOverlay).getHeight() : 0);
                            if (viewPropertyAnimatorTranslationY2 != null) {
                                ViewPropertyAnimator viewPropertyAnimatorWithEndAction2 = viewPropertyAnimatorTranslationY2.withEndAction(new Runnable() {
                                    @Override // java.lang.Runnable
                                    public final void run() {
                                        View viewFindViewById4 = WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBarOverlay);
                                        if (viewFindViewById4 != null) {
                                            viewFindViewById4.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                if (viewPropertyAnimatorWithEndAction2 != null) {
                                    viewPropertyAnimatorWithEndAction2.start();
                                }
                            }
                        }
                    }
                }
            } else {
                // With zero height there is no slide, so the overlay is removed straight away.
                View viewFindViewById4 = _$_findCachedViewById(ResourceIds.appBarOverlay);
                if (viewFindViewById4 != null) {
                    viewFindViewById4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initViews() {
        setupToolbar();
        getUiDecorator().applySurfaceBackground(_$_findCachedViewById(ResourceIds.appBarOverlay));
        // The shared insets listener pads the content frame at the bottom and stops top and bottom
        // insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener((FrameLayout)_$_findCachedViewById(ResourceIds.contentFrame), WelcomeActivity$WindowInsetsListener.INSTANCE);
    }

    @Override
    public void onTitleChanged(String str) {
        // TextUtils.isEmpty treats null and empty titles alike, so either one hides the bar.
        if (!TextUtils.isEmpty(str)) {
            CustomFontTextView titleTv = (CustomFontTextView)_$_findCachedViewById(ResourceIds.titleTv);
            Intrinsics.checkNotNullExpressionValue(titleTv, "titleTv");
            titleTv.setText(str);
            revealAppBar();
            // Returning here keeps a shown title from falling through to the hide path.
            return;
        }
        hideActionBar();
    }

    @Override
    public WelcomeActivity createView() {
        return this.self;
    }

    public final void setupToolbar() {
        setSupportActionBar((Toolbar)_$_findCachedViewById(ResourceIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The up arrow is shown, and the built-in title is turned off because titles are
            // written into the title view instead.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        Toolbar toolbar = (Toolbar)_$_findCachedViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            // Pads the toolbar down by the status bar height, for example 24 pixels, so its
            // content starts below that height.
            toolbar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0);
        }
        getUiDecorator().styleAppBar((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar));
        getUiDecorator().styleLinks((CustomFontTextView)_$_findCachedViewById(ResourceIds.titleTv));
        Toolbar toolbar2 = (Toolbar)_$_findCachedViewById(ResourceIds.toolbar);
        if (toolbar2 != null) {
            // Colour 0 is fully transparent, so the app bar's surface background, applied next,
            // shows through.
            toolbar2.setBackgroundColor(0);
        }
        getUiDecorator().applySurfaceBackground((AppBarLayout)_$_findCachedViewById(ResourceIds.appBar));
    }

    public final void revealAppBar() {
        ActionBar supportActionBar = getSupportActionBar();
        // Acts only when the action bar is hidden, so repeated non-empty titles do not replay the
        // slide.
        if (supportActionBar != null && !supportActionBar.isShowing()) {
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.show();
            }
            Toolbar toolbar = (Toolbar)_$_findCachedViewById(ResourceIds.toolbar);
            if (toolbar != null) {
                // The slide is posted to run later on the UI thread. It places the bar one height
                // above its place, for example -56 for a 56-pixel bar, then animates it to 0.
                toolbar.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        LinearLayout appBar = (AppBarLayout)WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBar);
                        if (appBar != null) {
                            appBar.setTranslationY(-(((AppBarLayout)WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBar)) != null ? ((AppBarLayout)WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBar)).getHeight() : 0));
                        }
                        LinearLayout appBar2 = (AppBarLayout)WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBar);
                        if (appBar2 != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAnimate = appBar2.animate();
                            if (viewPropertyAnimatorAnimate != null) {
                                ViewPropertyAnimator viewPropertyAnimatorTranslationY = viewPropertyAnimatorAnimate.translationY(0.0f);
                                if (viewPropertyAnimatorTranslationY != null) {
                                    viewPropertyAnimatorTranslationY.start();
                                }
                            }
                        }
                    }
                });
            }
        }

        View viewFindViewById = _$_findCachedViewById(ResourceIds.appBarOverlay);
        // Only a GONE overlay is brought back, matching the VISIBLE check in hideActionBar.
        if (viewFindViewById != null && viewFindViewById.getVisibility() == View.GONE) {
            View viewFindViewById2 = _$_findCachedViewById(ResourceIds.appBarOverlay);
            if (viewFindViewById2 != null) {
                viewFindViewById2.setVisibility(View.VISIBLE);
            }
            View viewFindViewById3 = _$_findCachedViewById(ResourceIds.appBarOverlay);
            if (viewFindViewById3 != null) {
                // After being made VISIBLE, the overlay is posted to start one height below its
                // place and slide up to 0.
                viewFindViewById3.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        View viewFindViewById4 = WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBarOverlay);
                        if (viewFindViewById4 != null) {
                            viewFindViewById4.setTranslationY(WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBarOverlay) != null ? WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBarOverlay).getHeight() : 0);
                        }
                        View viewFindViewById5 = WelcomeActivity.this._$_findCachedViewById(ResourceIds.appBarOverlay);
                        if (viewFindViewById5 != null) {
                            ViewPropertyAnimator viewPropertyAnimatorAnimate = viewFindViewById5.animate();
                            if (viewPropertyAnimatorAnimate != null) {
                                // Clears the 300 ms delay that hideActionBar left on this view's
                                // animator, so the overlay moves at once.
                                ViewPropertyAnimator viewPropertyAnimatorSetStartDelay = viewPropertyAnimatorAnimate.setStartDelay(0L);
                                if (viewPropertyAnimatorSetStartDelay != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorTranslationY = viewPropertyAnimatorSetStartDelay.translationY(0.0f);
                                    if (viewPropertyAnimatorTranslationY != null) {
                                        viewPropertyAnimatorTranslationY.start();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the fragment navigation manager instead of the default handling.
        getFragmentNavigationManager().popOrFinish();
    }

    @Override
    public void onBackStackEmpty() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bundle is null only on a first creation, so showSettings is not called again when
        // the activity is recreated from saved state.
        if (bundle == null) {
            getNavigationCallback().showSettings();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "savedInstanceState");
        // The framework restores the activity's own state first, and the presenter then reads its
        // state from the same bundle.
        super.onRestoreInstanceState(bundle);
        ((SignUpPresenterBase) getPresenter()).onRestoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        ((SignUpPresenterBase) getPresenter()).onSaveState(bundle);
        // The presenter has already written its state into the bundle before the framework adds
        // the activity's own.
        super.onSaveInstanceState(bundle);
    }

    // Looks each view up once and keeps it by id.
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // A null result is cached too, but it reads as a miss, so an absent id is searched again
        // on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
