/*
 * Shared click handler for the cancel button of the preorder confirm dialog; its only action is
 * logging the canceled analytics event.
 */
package app.checkout.preorder;

import android.view.View;

import app.core.AnalyticsManager;

public final class CancelClickListener implements View.OnClickListener {
      public static final CancelClickListener instance = new CancelClickListener();

      @Override
      public final void onClick(View view) {
          AnalyticsManager.getInstance().logEvent("Preorder_Basket_Confirm_Order_D_Canceled");
    }
}
