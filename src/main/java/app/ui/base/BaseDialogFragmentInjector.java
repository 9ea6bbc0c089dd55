/*
 * Writes the theme styler into a BaseDialogFragment field that onCreateView dereferences.
 */
package app.ui.base;

import app.module.ui.ThemeStyler;

public final class BaseDialogFragmentInjector {
    public static void setUiDecorator(BaseDialogFragment baseDialogFragment, ThemeStyler themeStyler) {
        baseDialogFragment.uiDecorator = themeStyler;
    }
}
