/*
 * Sets the fragment's tip calculator, which showDefaultTip and showDefaultTipConfirmation need
 * before running.
 */
package preferences.tip;

import app.core.TipCalculator;

public final class TipPreferencesFragmentInjector {
   public static void injectTipManager(TipPreferencesFragment fragment, TipCalculator tipCalculator) {
      fragment.tipManager = tipCalculator;
   }
}
