/*
 * Lets Dagger inject a MarkdownFragment's members; the nested factory interface creates that
 * injector.
 */
package app.signup;

import app.markdown.ui.MarkdownFragment;

import dagger.android.AndroidInjector;

public interface MarkdownComponent extends AndroidInjector<MarkdownFragment> {
  interface MarkdownComponentBuilder extends AndroidInjector.Factory<MarkdownFragment> {
  }
}
