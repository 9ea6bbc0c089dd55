/*
 * Supplies the Otto Bus by calling AppModule.provideEventBus on each get(), so every get() yields
 * a new bus rather than one shared bus.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.otto.Bus;

public final class EventBusFactory implements Factory<Bus> {
  public final AppModule module;

  public EventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return proxyProvideEventBus(module);
  }

  public static EventBusFactory create(AppModule module) {
    return new EventBusFactory(module);
  }

  public static Bus proxyProvideEventBus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}
