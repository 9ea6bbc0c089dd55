/*
 * Binds CustomDialog's views for the dialog_custom layout and later releases them. The constructor
 * looks up each required view by id in source, casts it and stores it in the target's fields. It
 * also wires the three buttons to the target's click methods through debouncing listeners. unbind
 * clears those fields and listeners so the views stop referencing the fragment, and it may run
 * only once.
 */
package com.elnono.tenants.tenantname.ui.dialogs.customdialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elnono.tenants.lostcoffee.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as the sign that bindings are already cleared.
     */
    public CustomDialog target;
    /**
     * The button views are kept here so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    public View buttonOneView;
    public View buttonTwoView;
    public View buttonThreeView;
    public CustomDialog_ViewBinding(final CustomDialog target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has another type, so the
        // layout must contain every one of these views.
        target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleImage, "field 'titleImage'", ImageView.class);
        target.defaultTitleIcon = Utils.findRequiredViewAsType(source, R.id.defaultTitleIcon, "field 'defaultTitleIcon'", ImageView.class);
        target.titleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'titleIcon'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        // Buttons are found and cast in two steps so the same view is both stored in the field and
        // given the click listener.
        View view = Utils.findRequiredView(source, R.id.buttonOne, "field 'buttonOne' and method 'onButtonOneClicked'");
        target.buttonOne = Utils.castView(view, R.id.buttonOne, "field 'buttonOne'", Button.class);
        this.buttonOneView = view;
        // The debouncing listener ignores repeat clicks that arrive before the first has been
        // handled, so a double tap does not run a handler twice before the dismissal.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonOneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonTwo, "field 'buttonTwo' and method 'onButtonTwoClicked'");
        target.buttonTwo = Utils.castView(view, R.id.buttonTwo, "field 'buttonTwo'", Button.class);
        this.buttonTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonTwoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonThree, "field 'buttonThree' and method 'onButtonThreeClicked'");
        target.buttonThree = Utils.castView(view, R.id.buttonThree, "field 'buttonThree'", Button.class);
        this.buttonThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonThreeClicked();
            }
        });
        target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeIv, "field 'qrCodeImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomDialog target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleImage = null;
        target.defaultTitleIcon = null;
        target.titleIcon = null;
        target.title = null;
        target.description = null;
        target.buttonOne = null;
        target.buttonTwo = null;
        target.buttonThree = null;
        target.qrCodeImageView = null;

        // Removing each listener drops the anonymous object that holds the fragment, so the views
        // no longer keep it alive.
        buttonOneView.setOnClickListener(null);
        buttonOneView = null;
        buttonTwoView.setOnClickListener(null);
        buttonTwoView = null;
        buttonThreeView.setOnClickListener(null);
        buttonThreeView = null;
    }
}
