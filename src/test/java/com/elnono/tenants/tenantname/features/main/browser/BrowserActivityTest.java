/*
 * Builds BrowserActivity under Robolectric from an intent carrying EXTRA_URL and checks that its
 * WebView was asked to load that URL. It then calls the WebView's registered download listener
 * with a PDF and checks that the activity starts PDFViewerActivity with the PDF's URL and finishes
 * itself.
 */
package com.elnono.tenants.tenantname.features.main.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app browser: it loads the page it is opened on, and a PDF the page
 * links to opens in the PDF viewer instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Runs after the test whether it passed or threw, so a failed assertion never skips AppStart's
     * teardown.
     */
    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void pageLoadsAndAPdfOpensInTheViewer() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent Navigator.openUrl starts, as the About screen's website link does.
        Intent opened = new Intent(app, BrowserActivity.class).putExtra("EXTRA_URL", "https://www.platform.example");
        // setup() takes the activity through create, start and resume, so the page load has
        // already been requested when the WebView is read.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        WebView page = browser.findViewById(R.id.webView);
        assertEquals("https://www.platform.example", shadowOf(page).getLastLoadedUrl());

        // The arguments are URL, user agent, content disposition, MIME type and length. The
        // listener the activity registered is called directly, so no download takes place.
        shadowOf(page).getDownloadListener().onDownloadStart("https://www.platform.example/menu.pdf", "", "", "application/pdf", 1024);
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getExtras().toString(), viewer.getExtras().toString().contains("https://www.platform.example/menu.pdf"));
        assertTrue(browser.isFinishing());
    }
}
