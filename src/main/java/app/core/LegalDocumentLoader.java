/*
 * Downloads tenant documents as Markdown text and renders Markdown into styled text. loadDocument
 * builds a request from the base URL fixed in the constructor plus a LegalAsset file name. It runs
 * the request through Firebase Performance's OkHttp wrapper and returns the body as a lazy Single.
 * renderMarkdown turns that text into spans whose links carry no underline.
 */
package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import app.judo.util.NoUnderlineUrlSpan;
import app.net.rx.RxSchedulers;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.error.RestError;

import io.noties.markwon.Markwon;

import io.reactivex.Single;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LegalDocumentLoader {
  public final OkHttpClient httpClient;
  public final Markwon markwon;
  public final String mediaBaseUrl;
  public final AppResources resourceManager;

  /**
   * Nothing is sent until the Single is subscribed, and every subscription performs a new blocking
   * request inside the callable.
   */
  public final Single<String> loadDocument(final LegalAsset type) {
      Intrinsics.checkNotNullParameter(type, "type");
      Single<String> single = Single.fromCallable(new Callable<String>() {
          @Override // java.util.concurrent.Callable
          public final String call() throws IOException {
              Response response = FirebasePerfOkHttpClient.execute(LegalDocumentLoader.this.httpClient.newCall(LegalDocumentLoader.this.buildRequest(type)));
              Intrinsics.checkNotNullExpressionValue(response, "response");
              // A non-success status or a missing body becomes a RestError carrying the HTTP code
              // and a localized message, delivered through onError. IOExceptions from execute also
              // surface there.
              if (!response.isSuccessful() || response.body() == null) {
                  throw new RestError(response.code(), LegalDocumentLoader.this.resourceManager.getString(R.string.error_loading_file));
              }
              ResponseBody body = response.body();
              Intrinsics.checkNotNull(body);
              // string() reads the whole body into memory and closes it.
              return body.string();
          }
      }).compose(RxSchedulers.singleSchedulers());
      Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  …(RxUtils.getSingleWrap())");
      return single;
  }

  public final Request buildRequest(LegalAsset type) {
      // For example, ASSET_FAQ gives mediaBaseUrl followed by faq.md, so the file sits under
      // media/tenants/<tenantId>/app_media/.
      Request build = new Request.Builder().url(this.mediaBaseUrl + type.getFileName()).build();
      Intrinsics.checkNotNullExpressionValue(build, "Request.Builder()\n      …ame)\n            .build()");
      return build;
  }

  public final Spanned renderMarkdown(String markdown) {
      // A null markdown string fails here with a NullPointerException before rendering.
      Intrinsics.checkNotNull(markdown);
      Spanned r = this.markwon.toMarkdown(markdown);
      SpannableString clackedRender = new SpannableString(r);
      // getSpans returns a copy, so spans can be replaced while iterating. Each URLSpan becomes a
      // NoUnderlineUrlSpan over the same range with flags 0, and all other spans are kept.
      for (URLSpan span : clackedRender.getSpans(0, clackedRender.length(), URLSpan.class)) {
          int start = clackedRender.getSpanStart(span);
          int end = clackedRender.getSpanEnd(span);
          clackedRender.removeSpan(span);
          Intrinsics.checkNotNullExpressionValue(span, "span");
          clackedRender.setSpan(new NoUnderlineUrlSpan(span.getURL()), start, end, 0);
      }
      return clackedRender;
  }

  public LegalDocumentLoader(TenantSettingsRepository configDataManager, AppResources resourceManager, Markwon markwon) {
      Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
      Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
      Intrinsics.checkNotNullParameter(markwon, "markwon");
      this.resourceManager = resourceManager;
      this.markwon = markwon;
      // Each loader owns its own OkHttpClient.
      this.httpClient = new OkHttpClient.Builder().build();
      // The base URL is fixed here from the backend.url system property, or a built-in default,
      // followed by the tenant id. The tenant id is read once, so later tenant changes are not
      // picked up.
      this.mediaBaseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080/") + "media/tenants/" + configDataManager.getTenantId() + "/app_media/";
  }

    public enum LegalAsset {
        ASSET_TERMS("terms.md"),
        ASSET_PRIVACY("privacy.md"),
        ASSET_FAQ("faq.md"),
        ABOUT("about.md"),
        NONE(""),
        OPENING_TIMES(null);
        
        public final String fileName;

        public final String getFileName() {
            return this.fileName;
        }

        private LegalAsset(String fileName) {
            this.fileName = fileName;
        }
    }
}
