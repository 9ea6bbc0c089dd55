/*
 * Two referral tests run against a BackendStandIn. The first reaches the referral screen through
 * the home carousel, reads the shared message from the chooser intent, pulls out the six-digit
 * code and rebuilds the message from its template; it then opens the message's own link as the
 * same user and expects a 400 and the failure dialog. The second creates a code for one user by
 * posting straight to the backend with that user's token, signs in as a second user, opens the
 * link, and expects a 200, the success dialog and an emptied stored ref code. openLink resolves
 * the link through the package manager before building MainActivity from it.
 */
package com.elnono.tenants.tenantname.features.main.refer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import app.cache.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Refer a friend: the home screen's "Refer a friend" item opens the referral
 * screen, which gets a code from the backend and shares it; the referral link, opening
 * MainActivity with ?code=, claims it for the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    /** The referrer's own link is refused. */
    @Test
    public void aCodeIsMadeAndSharedAndTheReferrersOwnLinkIsRefused() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        View home = main.getWindow().getDecorView();
        // "Refer a friend" sits on the last page of a carousel, so every large ViewPager is first
        // moved to its end.
        lastPage(home);
        assertTrue(AppStart.clickText(home, "Refer a friend", 5000));
        // Lets the fragment transaction from the tap finish before the screen dump is read.
        AppStart.idle(300);
        assertTrue(AppStart.screen(main).toString(), AppStart.screen(main).contains("fragment " + ReferFragment.class.getName()));

        main.findViewById(R.id.referButton).performClick();
        AppStart.idle(1000);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT, and the message is its
        // EXTRA_TEXT.
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Skips leading non-digits, captures the first six digits and drops the rest. For example,
        // "Code 123456 at …" becomes "123456".
        String code = message.replaceAll("\\D*(\\d{6}).*", "$1");
        // The template's three placeholders are filled with the app name, the extracted code and
        // the URL scheme, so the whole message must match the template exactly.
        assertEquals(main.getString(R.string.referral_message).replace("{{applicationName}}", "Lost Coffee")
                .replace("{{referralCode}}", code).replace("{{urlScheme}}", main.getString(R.string.app_appURLScheme)), message);
        assertTrue(backend.log().contains("POST /api/referals -> 200"));

        // The link the friend gets is the one in the shared message.
        Activity linked = openLink(message.substring(message.lastIndexOf(main.getString(R.string.app_appURLScheme) + "://")));
        // The code belongs to the signed-in user who made it, so the backend refuses the claim
        // with 400.
        assertTrue(backend.log().contains("PUT /api/referals/" + code + " -> 400"));
        List<String> screen = AppStart.screen(linked);
        assertTrue(screen.toString(), screen.contains("  MaterialTextView: " + main.getString(R.string.dialog_referral_failure_title))
                && screen.stream().anyMatch(line -> line.contains("You can't claim your own referral")));
    }

    @Test
    public void aFriendsLinkClaimsTheCode() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        // The code is made with the first user's stored token. The second signIn then replaces
        // that token, so the link is claimed as the other user.
        String code = referralOf(store().getToken());
        AppStart.signIn(backend, "bob@example.com", "secret-pass2");
        Activity main = AppStart.launch(3000, 30000);

        Activity linked = openLink(main.getString(R.string.app_appURLScheme) + "://refer?code=" + code);
        assertTrue(backend.log().contains("PUT /api/referals/" + code + " -> 200"));
        List<String> screen = AppStart.screen(linked);
        assertTrue(screen.toString(), screen.contains("  MaterialTextView: " + main.getString(R.string.dialog_referral_success_title)));
        // After a successful claim the stored ref code reads as an empty string.
        assertEquals("", store().getRefCode());
    }

    /** The referral link, as a browser opens it: it resolves to the activity of the app's manifest. */
    private static Activity openLink(String uri) throws Exception {
        // The BROWSABLE category restricts the match to activities whose manifest intent filter
        // allows browser launches.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        // Built with the link as its intent, so the activity reads the code from the URI's query.
        Activity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Gives the claim request and its dialog time to complete before the caller reads the log
        // and screen.
        AppStart.idle(1500);
        return activity;
    }

    /** Swipes the carousel that holds "Refer a friend" to its last page. */
    private static void lastPage(View view) throws InterruptedException {
        // Walks the whole view tree. Every ViewPager with more than five pages jumps straight to
        // its last page without animation, and the walk still continues into that pager's
        // children.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter().getCount() > 5) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getAdapter().getCount() - 1, false);
            AppStart.idle(300);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lastPage(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Idles briefly first so that pending writes to storage have landed before the store is read.
     */
    private static PreferenceStore store() throws InterruptedException {
        AppStart.idle(100);
        return ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper;
    }

    /** A referral code made by the user of the token, as the referral screen makes it. */
    private static String referralOf(String token) throws Exception {
        // Uses the same headers the app sends: a Token authorization, JSON content and the package
        // name as application id. backend.url must end with a slash, because the path is appended
        // directly.
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/referals"))
                .header("Content-Type", "application/json").header("Authorization", "Token " + token)
                .header("x-application-id", RuntimeEnvironment.getApplication().getPackageName())
                .POST(HttpRequest.BodyPublishers.ofString("{}")).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        // Throws if the body isn't a JSON object or lacks a "code" field.
        return JsonParser.parseString(body).getAsJsonObject().get("code").getAsString();
    }
}
