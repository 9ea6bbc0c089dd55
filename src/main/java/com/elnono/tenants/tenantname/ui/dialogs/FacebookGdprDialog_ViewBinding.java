/*
 * Binds FacebookGdprDialog's annotated fields to views found in the inflated layout. It also
 * routes clicks on the finish button and the use-data switch to onClickFinish and
 * onUseDataClicked. The constructor fills every field and attaches both listeners. unbind reverses
 * this: it nulls the dialog's fields and detaches the listeners through the two views kept here.
 * unbind works once per binding, because it clears target first and a second call throws
 * IllegalStateException.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultSwitch;

public class FacebookGdprDialog_ViewBinding implements Unbinder {
  public FacebookGdprDialog target;

  public View finishButtonView;

  public View useDataView;

  public FacebookGdprDialog_ViewBinding(FacebookGdprDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'titleTv'", TextView.class);
    View view;
    // The lookup and the cast are split so the same view can be stored, cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.finishButton, "field 'finishButton' and method 'onClickFinish'");
    target.finishButton = Utils.castView(view, R.id.finishButton, "field 'finishButton'", Button.class);
    finishButtonView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession, so
    // onClickFinish is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.gdpr_use_data, "field 'useData' and method 'onUseDataClicked'");
    target.useData = Utils.castView(view, R.id.gdpr_use_data, "field 'useData'", DefaultSwitch.class);
    useDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseDataClicked();
      }
    });
    target.receiveMarketing = Utils.findRequiredViewAsType(source, R.id.gdpr_receive_marketing, "field 'receiveMarketing'", DefaultSwitch.class);
    target.gdprBody = Utils.findRequiredViewAsType(source, R.id.gdpr_body, "field 'gdprBody'", TextView.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.termsText, "field 'termsText'", TextView.class);
  }

  @Override
  public void unbind() {
    FacebookGdprDialog target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.finishButton = null;
    target.useData = null;
    target.receiveMarketing = null;
    target.gdprBody = null;
    target.termsText = null;

    // Listeners are removed through the views saved here, because the dialog's own fields were
    // nulled just above.
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
    useDataView.setOnClickListener(null);
    useDataView = null;
  }
}
