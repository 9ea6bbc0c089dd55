package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import f.p.g.b_2;

/**
 * Factory for the b_2 binding. It needs no providers, and each get() yields a new AppEvents.
 */
public final class EventBusFactory implements Factory<b_2> {
  public final AppModule module;

  public EventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public b_2 get() {
    return proxyProvideEventBus(module);
  }

  public static EventBusFactory create(AppModule module) {
    return new EventBusFactory(module);
  }

  public static b_2 proxyProvideEventBus(AppModule instance) {
    return Preconditions.e(instance.provideEventBus());
  }
}
