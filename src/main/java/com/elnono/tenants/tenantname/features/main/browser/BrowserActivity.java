/*
 * Shows web content in a WebView. The Companion start methods choose what to load through intent
 * extras: a URL with optional headers, or an HTML string, and with neither the activity closes.
 * After injection, onCreate sets up the toolbar, styles it and the status bar, and configures the
 * WebView before loading. Downloads are sent to openPdfViewer, which hands PDFs to
 * PDFViewerActivity. A chrome client asks the user before granting geolocation to a page. View
 * lookups go through findCachedViewById, which fills viewCache on first use.
 */
package com.elnono.tenants.tenantname.features.main.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.module.ui.ThemeStyler;
import app.support.ResourceIds;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class BrowserActivity extends dagger.android.support.DaggerAppCompatActivity {

   @Inject
   public ThemeStyler uiDecorator;

   /**
    * Maps a view ID to the View found for it. It is created lazily on the first lookup.
    */
   public HashMap viewCache;

   public BrowserActivity() {
      super(R.layout.activity_browser);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupToolbar();
      ThemeStyler styler = this.uiDecorator;

      // DaggerAppCompatActivity injects during super.onCreate, so uiDecorator should be set here.
      // If it is not, this throws an uninitialized-property exception.
      if (styler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("uiDecorator");
      }

      styler.styleToolbar((Toolbar) this.findCachedViewById(ResourceIds.toolbar));
      styler = this.uiDecorator;

      if (styler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("uiDecorator");
      }

      styler.styleStatusBar(this);
      this.setupWebView();
      // URL takes priority when both extras are present. Every setup step still runs before finish
      // when neither extra is present.
      if (this.getIntent().hasExtra("EXTRA_URL")) {
         this.loadUrlWithHeaders();
      } else if (this.getIntent().hasExtra("EXTRA_HTML_CONTENT")) {
         this.loadHtmlContent();
      } else {
         this.finish();
      }
   }

   public final void setupToolbar() {
      this.setSupportActionBar((Toolbar) this.findCachedViewById(ResourceIds.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setDisplayShowTitleEnabled(false);
      }

      TextView textView = (TextView) this.findViewById(sqip.cardentry.R.id.title);
      if (textView != null) {
         // Only startHtmlBrowser puts a screen title in the intent. For URL launches this sets
         // null text.
         String screenTitle = this.getIntent().getStringExtra("EXTRA_SCREEN_TITLE");
         textView.setText(screenTitle);
      }
   }

   public final void setupWebView() {
      BrowserWebViewClient webViewClient = new BrowserWebViewClient();
      BrowserChromeClient chromeClient = new BrowserChromeClient();
      WebView webView = (WebView) this.findCachedViewById(ResourceIds.webView);
      Intrinsics.checkNotNullExpressionValue(webView, "webView");
      webView.setWebViewClient(webViewClient);
      webView = (WebView) this.findCachedViewById(ResourceIds.webView);
      Intrinsics.checkNotNullExpressionValue(webView, "webView");
      webView.setWebChromeClient(chromeClient);
      ((WebView) this.findCachedViewById(ResourceIds.webView)).clearCache(true);
      webView = (WebView) this.findCachedViewById(ResourceIds.webView);
      Intrinsics.checkNotNullExpressionValue(webView, "webView");
      WebSettings webSettings = webView.getSettings();
      // Remote debugging of web content is turned on only when the app's ApplicationInfo has
      // FLAG_DEBUGGABLE set.
      WebView.setWebContentsDebuggingEnabled((this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
      Intrinsics.checkNotNullExpressionValue(webSettings, "settings");
      // Pages may run JavaScript, open windows and use DOM storage and databases. Access to the
      // file system and to file URLs stays off further down.
      webSettings.setJavaScriptEnabled(true);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setAllowContentAccess(true);
      webSettings.setDatabaseEnabled(true);
      webSettings.setGeolocationEnabled(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setAllowFileAccess(false);
      webSettings.setSupportZoom(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setDisplayZoomControls(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      ((WebView) this.findCachedViewById(ResourceIds.webView)).setDownloadListener(new DownloadListener() {
         @Override
         public final void onDownloadStart(String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(mimetype, "mimetype");
            // Every download is forwarded, but only a PDF mimetype leads to any action. Other
            // types are dropped.
            BrowserActivity.handleDownload(BrowserActivity.this, url, mimetype);
         }
      });
   }

   public final void loadHtmlContent() {
      ((WebView) this.findCachedViewById(ResourceIds.webView)).loadDataWithBaseURL((String) null, this.getIntent().getStringExtra("EXTRA_HTML_CONTENT"), "text/html", "UTF-8", (String) null);
   }

   public final void loadUrlWithHeaders() {
      String url = this.getIntent().getStringExtra("EXTRA_URL");
      Bundle extras = this.getIntent().getBundleExtra("EXTRA_HEADERS");
      Map headers;
      // Each bundle key whose getString value is non-null becomes a header. Bundle.getString
      // returns null for non-String values, so {Authorization:"x", retry:3} yields only
      // Authorization. A missing bundle gives an empty map.
      if (extras != null) {
         Iterable<String> keys = extras.keySet();
         headers = null;
         if (keys != null) {
            Collection pairs = new ArrayList<>();

            for (String key : keys) {
               String value = extras.getString(key);
               Pair pair;
               if (value != null) {
                  pair = TuplesKt.to(key, value);
               } else {
                  pair = null;
               }

               if (pair != null) {
                  pairs.add(pair);
               }
            }

            headers = MapsKt.toMap(pairs);
         }

         if (headers == null) {
            headers = MapsKt.emptyMap();
         }
      } else {
         headers = MapsKt.emptyMap();
      }

      ((WebView) this.findCachedViewById(ResourceIds.webView)).loadUrl(url, headers);
   }

   public final void openPdfViewer(String url, String contentType) {
      // The match has to be exact. A PDF opens the viewer and closes this browser, while any other
      // type leaves the page as it is.
      if (Intrinsics.areEqual(contentType, "application/pdf")) {
         PDFViewerActivity.Companion.start((Context) this, url);
         this.finish();
      }

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The toolbar's up arrow acts as back. Every item is reported as handled, because true is
      // returned whatever the ID.
      if (item.getItemId() == android.R.id.home) {
         this.onBackPressed();
      }

      return true;
   }

   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      // A null lookup is stored as null and looks the same as a cache miss, so a missing ID calls
      // findViewById again each time.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final class BrowserChromeClient extends WebChromeClient {

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
         Intrinsics.checkNotNullParameter(origin, "origin");
         Intrinsics.checkNotNullParameter(callback, "callback");
         // OK grants access to the origin. Cancel and dismissing the dialog both deny it. The
         // false retain flag means the choice is not remembered for later requests.
         new AlertDialog.Builder(BrowserActivity.this)
            .setMessage(getString(R.string.browser_location_prompt, origin))
            .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
            .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
            .show();
      }
   }

   /**
    * Installing even a plain WebViewClient makes links load inside this WebView rather than being
    * handed to another app.
    */
   public final class BrowserWebViewClient extends WebViewClient {
   }

   public static final class Companion {
      /**
       * headers may be null, in which case loadUrlWithHeaders sends an empty header map.
       */
      public final void startUrlBrowser(Context context, String url, Bundle headers) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(url, "url");
         Intent intent = new Intent(context, BrowserActivity.class);
         intent.putExtra("EXTRA_URL", url);
         intent.putExtra("EXTRA_HEADERS", headers);
         context.startActivity(intent);
      }

      /**
       * title may be null, which leaves the toolbar title empty, but htmlContent must not be null.
       */
      public final void startHtmlBrowser(Context context, String title, String htmlContent) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(htmlContent, "htmlContent");
         Intent intent = new Intent(context, BrowserActivity.class);
         intent.putExtra("EXTRA_SCREEN_TITLE", title);
         intent.putExtra("EXTRA_HTML_CONTENT", htmlContent);
         context.startActivity(intent);
      }
   }

   /**
    * Static bridge that the anonymous DownloadListener uses to reach openPdfViewer on the
    * activity.
    */
   public static final void handleDownload(BrowserActivity activity, String url, String mimetype) {
      activity.openPdfViewer(url, mimetype);
   }
   /**
    * Single shared instance through which callers reach the start methods.
    */
   public static final Companion Companion = new Companion();

}
