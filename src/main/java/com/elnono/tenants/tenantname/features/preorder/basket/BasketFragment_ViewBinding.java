/*
 * Binds the basket screen's views from a source view into a BasketFragment's fields, and wires the
 * checkout button, tip amount and rewards button to the fragment's click methods. All the work
 * happens in the constructor, which must run after the layout holding these ids is inflated. Each
 * lookup is required, so a missing id makes ButterKnife throw at bind time, naming the field from
 * the description string. unbind only drops the fragment reference.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.elnono.tenants.lostcoffee.R;

public class BasketFragment_ViewBinding implements Unbinder {
  public BasketFragment target;

  /**
   * Raw views behind the three clickable fields, stored as each listener is attached.
   */
  public View checkoutButtonView;

  public View tipAmountView;

  public View rewardsButtonView;

  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    this.target = target;

    // Reused for every view that gets both a field and a click method: it is first found untyped,
    // then cast into the field and given a listener.
    View view;
    target.itemsList = Utils.findRequiredViewAsType(source, R.id.itemsList, "field 'itemsList'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.elnono.secretdj.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, sqip.cardentry.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkoutButton, "field 'checkoutButton' and method 'onCheckoutClicked'");
    target.checkoutButton = Utils.castView(view, R.id.checkoutButton, "field 'checkoutButton'", TextView.class);
    checkoutButtonView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables, so a quick
    // double tap on checkout calls onCheckoutClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckoutClicked();
      }
    });
    target.tipLabel = Utils.findRequiredViewAsType(source, R.id.tipLabel, "field 'tipLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tipAmount, "field 'tipAmount' and method 'onTipClicked'");
    target.tipAmount = Utils.castView(view, R.id.tipAmount, "field 'tipAmount'", TextView.class);
    tipAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTipClicked();
      }
    });
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.taxLabel = Utils.findRequiredViewAsType(source, R.id.taxLabel, "field 'taxLabel'", TextView.class);
    target.taxAmount = Utils.findRequiredViewAsType(source, R.id.taxAmount, "field 'taxAmount'", TextView.class);
    target.rewardsLabel = Utils.findRequiredViewAsType(source, R.id.rewardsLabel, "field 'rewardsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rewardsButton, "field 'rewardsButton' and method 'onRewardClicked'");
    target.rewardsButton = Utils.castView(view, R.id.rewardsButton, "field 'rewardsButton'", TextView.class);
    rewardsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRewardClicked();
      }
    });
    // Bound without a cast, so any view type under that id is accepted.
    target.rewardsSeparator = Utils.findRequiredView(source, R.id.rewardsSeparator, "field 'rewardsSeparator'");
  }

  /**
   * Clears only the target reference; fields already set on the fragment and the attached click
   * listeners stay as they are.
   */
  @Override
  public void unbind() {
    target = null;
  }

}
