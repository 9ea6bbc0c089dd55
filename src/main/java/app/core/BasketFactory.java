/*
 * Dagger factory that builds a new Basket around the bus from its provider. Each get() call yields
 * a separate basket with its own random id.
 */
package app.core;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasketFactory implements Factory<Basket> {
  public final Provider<Bus> eventBusProvider;

  public BasketFactory(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Basket get() {
    return newInstance(eventBusProvider.get());
  }

  public static BasketFactory create(Provider<Bus> eventBusProvider) {
    return new BasketFactory(eventBusProvider);
  }

  public static Basket newInstance(Bus eventBus) {
    return new Basket(eventBus);
  }
}
