package com.elnono.tenants.tenantname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Starts the app as a user would: the backend stand-in on the port of the app's own server
 * setting, then the launcher activity of the app's manifest, following each activity the app
 * starts until the screen settles.
 */
final class AppStart {
    private AppStart() {
    }

    /** The stand-in, listening where the app's template URL setting points. */
    static BackendStandIn backend() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The same choice as the app's TenantSettingsRepository.templateUrl.
        int setting = "PRODUCTION".equals(app.getString(R.string.environment))
                ? R.string.v4_template_url_prod : R.string.v4_template_url_beta;
        BackendStandIn backend = new BackendStandIn();
        backend.start(Uri.parse(app.getString(setting).replace("{{service_name}}", "api")).getPort());
        return backend;
    }

    /**
     * Brings up the launcher activity and each activity started after it; returns the last one
     * once no activity has been started for quietMillis (or after timeoutMillis).
     */
    static Activity launch(long quietMillis, long timeoutMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Activity current = start(info.activityInfo.name, intent);
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietUntil = System.currentTimeMillis() + quietMillis;
        while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next.getComponent().getClassName(), next);
                quietUntil = System.currentTimeMillis() + quietMillis;
            } else {
                Thread.sleep(20);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity, its visible fragments and the texts shown, one per line. */
    static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("activity " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    lines.add("fragment " + fragment.getClass().getName());
                }
            }
        }
        texts(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void texts(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), lines);
            }
        }
    }
}
