package app.core;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Each get() returns a new Basket with empty contents and a new random basketId.
 */
public final class BasketFactory implements c_2<Basket> {
  public final a_2<b_2> eventBusProvider;

  public BasketFactory(a_2<b_2> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public Basket get() {
    return newInstance(eventBusProvider.get());
  }

  public static BasketFactory create(a_2<b_2> eventBusProvider) {
    return new BasketFactory(eventBusProvider);
  }

  public static Basket newInstance(b_2 eventBus) {
    return new Basket(eventBus);
  }
}
