package com.elnono.tenants.tenantname;

import android.app.Activity;

import java.util.List;

import standin.BackendStandIn;

/** AppStart's starts for tests of the screens in other packages. */
public final class AppStartAccess {
    private AppStartAccess() {
    }

    public static BackendStandIn backendOnFreePort() throws Exception {
        return AppStart.backendOnFreePort();
    }

    public static void signIn(BackendStandIn backend, String email, String password) throws Exception {
        AppStart.signIn(backend, email, password);
    }

    public static Activity launch(long quietMillis, long timeoutMillis) throws Exception {
        return AppStart.launch(quietMillis, timeoutMillis);
    }

    public static List<String> screen(Activity activity) {
        return AppStart.screen(activity);
    }

    public static void endProcess() throws Exception {
        AppStart.endProcess();
    }
}
