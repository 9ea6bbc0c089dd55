/*
 * Fills a BasketRewardViewHolder's title, product and check box fields from its row view. Each
 * lookup throws if a view is missing or has the wrong type. unbind nulls the fields and can run
 * only once.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sqip.cardentry.R;

public class BasketRewardAdapter$BasketRewardViewHolder_ViewBinding implements Unbinder {
  public BasketRewardAdapter.BasketRewardViewHolder target;

  public BasketRewardAdapter$BasketRewardViewHolder_ViewBinding(BasketRewardAdapter.BasketRewardViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.product = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.product, "field 'product'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BasketRewardAdapter.BasketRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.title = null;
    target.product = null;
    target.checkBox = null;
  }
}
