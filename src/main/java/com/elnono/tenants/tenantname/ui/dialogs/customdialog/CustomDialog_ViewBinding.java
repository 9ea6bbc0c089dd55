package com.elnono.tenants.tenantname.ui.dialogs.customdialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elnono.tenants.lostcoffee.R;

import e.b.b_2;
import e.b.c_2;

/**
 * Connects layout views to the dialog's fields and routes button clicks to its handler methods.
 */
public class CustomDialog_ViewBinding implements Unbinder {
    public CustomDialog target;
    public View buttonOneView;
    public View buttonTwoView;
    public View buttonThreeView;
    public CustomDialog_ViewBinding(final CustomDialog target, View source) {
        this.target = target;
        target.titleImage = c_2.c(source, R.id.titleImage, "field 'titleImage'", ImageView.class);
        target.defaultTitleIcon = c_2.c(source, R.id.defaultTitleIcon, "field 'defaultTitleIcon'", ImageView.class);
        target.titleIcon = c_2.c(source, R.id.titleIcon, "field 'titleIcon'", TextView.class);
        target.title = c_2.c(source, R.id.dialogTitle, "field 'title'", TextView.class);
        target.description = c_2.c(source, R.id.description, "field 'description'", TextView.class);
        // Each button is looked up once, and that same view gets both the field and the click
        // listener. The view is also kept in this binding alongside the target.
        View view = c_2.b(source, R.id.buttonOne, "field 'buttonOne' and method 'onButtonOneClicked'");
        target.buttonOne = c_2.a(view, R.id.buttonOne, "field 'buttonOne'", Button.class);
        this.buttonOneView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.onButtonOneClicked();
            }
        });
        view = c_2.b(source, R.id.buttonTwo, "field 'buttonTwo' and method 'onButtonTwoClicked'");
        target.buttonTwo = c_2.a(view, R.id.buttonTwo, "field 'buttonTwo'", Button.class);
        this.buttonTwoView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.onButtonTwoClicked();
            }
        });
        view = c_2.b(source, R.id.buttonThree, "field 'buttonThree' and method 'onButtonThreeClicked'");
        target.buttonThree = c_2.a(view, R.id.buttonThree, "field 'buttonThree'", Button.class);
        this.buttonThreeView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clicked) {
                target.onButtonThreeClicked();
            }
        });
        // The QR view is bound last, but initViews only shows it for offline-capable error
        // dialogs.
        target.qrCodeImageView = c_2.c(source, R.id.qrCodeIv, "field 'qrCodeImageView'", ImageView.class);
    }
}
