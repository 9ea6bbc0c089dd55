/*
 * Actions a location-screen presenter offers: load the order's location, confirm the chosen
 * location, stop polling.
 */
package app.order.location.presentation;

import app.ui.base.BasePresenter;

public abstract class LocationPresenter
extends BasePresenter<LocationView> {

 public abstract
 void fetchLocation(
 );

 public abstract
 void confirmLocation(
 );

 public abstract
 void cancelPolling(
 );

}
