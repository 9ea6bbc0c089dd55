package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.login.widget.LoginButton;

/**
 * Facebook login button that asks for the GDPR choices first: a tap goes to the listener (which
 * shows the consent dialog), and the login itself starts with performLogin, once the choices
 * are set.
 */
public class FacebookGdprLoginButton extends LoginButton {

    public interface LoginListener {
        void onFacebookClicked();
    }

    private LoginListener listener;
    private GdprLoginClickListener loginClickListener;
    private boolean useData;
    private boolean receiveMarketing;

    public FacebookGdprLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks Facebook for the profile and the e-mail address, which sign-up needs.
     */
    public void initialize() {
        setPermissions("public_profile", "email");
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public boolean getUseData() {
        return useData;
    }

    public void setUseData(boolean useData) {
        this.useData = useData;
    }

    public boolean getReceiveMarketing() {
        return receiveMarketing;
    }

    public void setReceiveMarketing(boolean receiveMarketing) {
        this.receiveMarketing = receiveMarketing;
    }

    public void performLogin() {
        loginClickListener.login();
    }

    @Override
    protected LoginClickListener getNewLoginClickListener() {
        // Called from the super constructor, before this class's fields are set.
        loginClickListener = new GdprLoginClickListener();
        return loginClickListener;
    }

    public class GdprLoginClickListener extends LoginClickListener {

        @Override
        public void onClick(View v) {
            callExternalOnClickListener(v);
            if (listener != null) {
                listener.onFacebookClicked();
            } else {
                performLogin();
            }
        }

        public void login() {
            super.performLogin();
        }
    }
}
