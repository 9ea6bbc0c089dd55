/*
 * A single shared listener that WelcomeActivity attaches to its content frame to turn the bottom
 * system-window inset into bottom padding.
 */
package com.elnono.tenants.tenantname.features.welcome;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeActivity$WindowInsetsListener implements OnApplyWindowInsetsListener {

    public static final WelcomeActivity$WindowInsetsListener INSTANCE = new WelcomeActivity$WindowInsetsListener();

    // Moves one inset into the bottom padding and passes on the rest with top and bottom cleared.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Any earlier bottom padding is overwritten, not added to.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.getSystemWindowInsetBottom());
        // For insets of left 0, top 24, right 0 and bottom 48, the view gets bottom padding 48 and
        // passes on 0, 0, 0, 0.
        return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), 0);
    }
}
