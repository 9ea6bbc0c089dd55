package com.elnono.tenants.tenantname;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * The start command (README, "Start the app"): the backend stand-in on 127.0.0.1, then the app
 * under Robolectric from its own manifest (TenantApplication, the launcher BootActivity), printing
 * the screen it reaches. Surefire's default includes do not match this name; run it with
 * {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendStandIn backend = AppStart.backend();
        try {
            Activity reached = AppStart.launch(3000, 30000);
            for (String line : AppStart.screen(reached)) {
                System.out.println(line);
            }
        } finally {
            backend.stop();
        }
    }
}
