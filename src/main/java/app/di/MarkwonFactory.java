/*
 * Supplies the Markdown renderer: get() reads a Context from its provider and passes it to
 * AppModule.provideMarkwon, so each get() builds a fresh renderer for the context that provider
 * gives.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.noties.markwon.Markwon;

import javax.inject.Provider;

public final class MarkwonFactory implements Factory<Markwon> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public MarkwonFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Markwon get() {
    return proxyProvideMarkwon(module, contextProvider.get());
  }

  public static MarkwonFactory create(AppModule module, Provider<Context> contextProvider) {
    return new MarkwonFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException instead of returning null if the module method yields nothing.
   */
  public static Markwon proxyProvideMarkwon(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkwon(context));
  }
}
