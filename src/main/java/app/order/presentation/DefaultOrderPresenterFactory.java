/*
 * Dagger factory for DefaultOrderPresenter. It needs no providers, so create returns one shared
 * factory held in InstanceHolder, while get and newInstance build a new presenter on each call.
 */
package app.order.presentation;

import dagger.internal.Factory;

public final class DefaultOrderPresenterFactory
implements
 Factory<DefaultOrderPresenter> {

 public static
 DefaultOrderPresenterFactory create() {
  return InstanceHolder.getInstance();
 }

 public static
 DefaultOrderPresenter
 newInstance() {
  return new DefaultOrderPresenter();
 }

 @Override
 public DefaultOrderPresenter
 get() {
  return newInstance();
 }

 public static final class InstanceHolder {

  /**
   * Built when InstanceHolder is first used and returned by every create call.
   */
  public static final DefaultOrderPresenterFactory INSTANCE
   = new DefaultOrderPresenterFactory();

  public static
  DefaultOrderPresenterFactory
  getInstance() {
   return INSTANCE;
  }
 }

}
