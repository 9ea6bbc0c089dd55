/*
 * Shared click handler with an empty body, set as the second button of the OTT confirm dialog so
 * that button takes no action.
 */
package app.checkout.preorder;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
      public static final EmptyClickListener instance = new EmptyClickListener();

      @Override
      public final void onClick(View v) {
      }
}
