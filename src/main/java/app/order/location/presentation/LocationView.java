/*
 * What the location presenter does to its screen: show the order, location, errors and warnings,
 * show content, go back, and read or set the chosen location.
 */
package app.order.location.presentation;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.Order;

import app.ui.base.MvpView;

public interface LocationView extends MvpView {

 void showLocation(Location location
 );

 void showOrder(Order order
 );

 void showError(String errorMessage
 );

 void goBack(
 );

 void setLocation(Location location
 );

 void showContent(
 );

 Location getLocation(
 );

 void showWarning(String message
 );

}
