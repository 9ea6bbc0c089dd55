/*
 * Builds the clickable GDPR agreement text from a string resource and binds it to a TextView.
 * getGdprText copies spanned text into a mutable builder and replaces each link whose URL mentions
 * terms or privacy with a span whose click calls the Navigator. bindTo installs LinkMovementMethod
 * so those spans receive clicks. The Navigator and AppResources are fixed at construction and
 * shared by every returned text.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.navigation.Navigator;

import com.elnono.tenants.lostcoffee.R;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GdprAgreementText {
  public final Navigator navigationCallback;
  public final AppResources resourceManager;

  /**
   * Text without spans comes back unchanged, since only a SpannedString can carry links to
   * rewrite.
   */
  public final CharSequence getGdprText() {
      CharSequence text = this.resourceManager.getText(R.string.gdpr_agreement);
      Intrinsics.checkNotNullExpressionValue(text, "resourceManager.getText(R.string.gdpr_agreement)");
      if (text instanceof SpannedString) {
          // Route the terms and privacy links to in-app screens instead of opening the URL.
          SpannableStringBuilder newText = new SpannableStringBuilder(text);
          // The builder is needed because SpannedString is immutable. getSpans returns a snapshot
          // array, so removing and adding spans inside the loop does not disturb the iteration.
          URLSpan[] urls = newText.getSpans(0, newText.length(), URLSpan.class);
          Intrinsics.checkNotNullExpressionValue(urls, "urls");
          if (!(urls.length == 0)) {
              for (URLSpan url : urls) {
                  int start = newText.getSpanStart(url);
                  int end = newText.getSpanEnd(url);
                  // Start, end and flags are read before removal so the replacement span covers
                  // exactly the same characters with the same span behaviour.
                  int flags = newText.getSpanFlags(url);
                  Intrinsics.checkNotNullExpressionValue(url, "url");
                  String url2 = url.getURL();
                  Intrinsics.checkNotNullExpressionValue(url2, "url.url");
                  // Matching is a case-sensitive substring test, and terms is checked before
                  // privacy, so a URL containing both words opens the terms screen. Links matching
                  // neither word keep their original span.
                  if (StringsKt.contains(url2, "terms", false)) {
                      newText.removeSpan(url);
                      newText.setSpan(new URLSpan(url.getURL()) {
                          @Override // android.text.style.URLSpan, android.text.style.ClickableSpan
                          public void onClick(View widget) {
                              Intrinsics.checkNotNullParameter(widget, "widget");
                              GdprAgreementText.this.navigationCallback.showTerms();
                          }
                      }, start, end, flags);
                  } else {
                      String url3 = url.getURL();
                      Intrinsics.checkNotNullExpressionValue(url3, "url.url");
                      if (StringsKt.contains(url3, "privacy", false)) {
                          newText.removeSpan(url);
                          newText.setSpan(new URLSpan(url.getURL()) {
                              @Override // android.text.style.URLSpan, android.text.style.ClickableSpan
                              public void onClick(View widget) {
                                  Intrinsics.checkNotNullParameter(widget, "widget");
                                  // Privacy links lead to the showAssetTerms screen.
                                  GdprAgreementText.this.navigationCallback.showAssetTerms();
                              }
                          }, start, end, flags);
                      }
                  }
              }
          }
          return newText;
      }
      return text;
  }

  public final void bindTo(TextView target) {
      // A null target is ignored. LinkMovementMethod is required, or the ClickableSpan onClick
      // handlers never fire on tap.
      if (target != null) {
          target.setClickable(true);
          target.setMovementMethod(LinkMovementMethod.getInstance());
          target.setText(getGdprText());
      }
  }

  public GdprAgreementText(Navigator navigationCallback, AppResources resourceManager) {
      Intrinsics.checkNotNullParameter(navigationCallback, "navigationCallback");
      Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
      this.navigationCallback = navigationCallback;
      this.resourceManager = resourceManager;
  }
}
