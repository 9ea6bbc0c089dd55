/*
 * Shows the order whose id is held in PreferenceStore and keeps its status on screen. onViewReady
 * starts OrderManager.observeOrder with a loading dialog; cancelling that dialog sends the view
 * back. Pending results go through handleStatusUpdate and completed ones through
 * handleConfirmation, and both record the order's location id for fetchLocation. All timed work
 * shares one Handler: each scheduling step first removes everything queued on it, leaving one
 * callback at most, and cancelPolling removes that. onError clears the stored order location and
 * id.
 */
package app.order.location.presentation;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.OrderManager;
import app.core.ProgressDialogHelper;
import app.util.OrderBillCalculator;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.Order;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class LocationPresenterImpl extends LocationPresenter {

 public final PreferenceStore orderStore;
 public final PepperRepository sdkHelper;
 public final OrderManager orderManager;
 public final ProgressDialogHelper loadingManager;
 public final Resources resources;
 public final OrderBillCalculator orderRules;
 /**
  * Handler() binds to the Looper of the thread that builds the presenter, so the queued reloads
  * and status checks run on that thread.
  */
 public final Handler handler = new Handler( );

 /**
  * Holds the last observed order's location id; it starts empty, so a fetchLocation call before
  * any order callback sends an empty id.
  */
 public String locationId = "";

 public LocationPresenterImpl(
  PreferenceStore orderStore,
  PepperRepository sdkHelper,
  ProgressDialogHelper loadingManager,
  Resources resources,
  OrderManager orderManager,
  OrderBillCalculator orderRules
 ) {
  this.orderStore = orderStore;
  this.sdkHelper = sdkHelper;
  this.loadingManager = loadingManager;
  this.resources = resources;
  this.orderManager = orderManager;
  this.orderRules = orderRules;
 }

 private void reloadOrder(
  Order order
 ) {
  // Fetches again by id, so the next check sees fresh order data through fetchOrder's callbacks.
  fetchOrder(order.get_id());
 }

 private void scheduleStatusUpdate(
  Order order
 ) {
  // Runs handleStatusUpdate again on the same Order object without fetching it.
  handleStatusUpdate(order);
 }

 private void onDialogCancelled(DialogInterface dialog) {
  // Cancelling the loading dialog leaves the screen.
  getView( ).goBack( );
 }

 @Override
 public void onViewReady( ) {
  fetchOrder(orderStore.getOrderId( ));
 }

 private void notifyLocation(Location location
 ) {
  // Both deliver to the view through runWhenReady rather than calling getView() directly.
  runWhenReady(view -> view.showLocation(location));
 }

 private void notifyError(Throwable throwable
 ) {
  runWhenReady(view -> view.showError(throwable.getMessage( )));
 }

 @Override
 public void fetchLocation(
 ) {
  Disposable disposable = sdkHelper
   .getLocation(
    locationId,
    loadingManager.createTextDialog(
     R.string.progress_fetching_location_details))
   .subscribe(
    result -> notifyLocation(result),
    throwable -> notifyError(throwable)
   );

  addDisposable(disposable);

 }

 @Override
 public void confirmLocation(
 ) {
  // Passes the location that the view reports back into its own setLocation.
  getView( ).setLocation(getView( ).getLocation( ));
 }

 @Override
 public void cancelPolling() {
  handler.removeCallbacksAndMessages(null);
 }

 public final boolean isNotConfirmed(Order order
 ) {
  // True exactly when orderRules.isWithinReadyWindow is true for the order.
  return orderRules.isWithinReadyWindow(order);
 }

 public final void handleConfirmation(Order order
 ) {

  if ( isNotConfirmed(order) ) {

   getView( ).showWarning(
    resources.getString(R.string.order_not_confirmed));

  } else {

   handler.removeCallbacksAndMessages(null);
   getView( ).showContent( );
  }

  // In either branch a reload is queued 3000 ms later, so the order is fetched again every 3
  // seconds until cancelPolling or another scheduling step clears the handler.
  handler.removeCallbacksAndMessages(null);

  handler.postDelayed(
   ( ) -> reloadOrder(order),
   3000L);
 }

 public final void handleStatusUpdate(
  Order order
 ) {


  if ( isNotConfirmed(order) ) {

   // The warning text is the order's status label from orderRules.
   getView( ).showWarning(describeOrder(order));

  } else {

   handler.removeCallbacksAndMessages(null);
   getView( ).showContent( );
  }

  long orderUpdatedMilliseconds = order
   .getUpdated( )
   .getTime( );

  long currentTimeMs = new Date( ).getTime( );
  // Example: an order updated 150000 ms ago gives 150000 % 60000 = 30000, so the wait is 30000 ms.
  // An elapsed time of exactly 120000 waits a full 60000 ms. An update 10000 ms in the future
  // leaves a remainder of -10000 and a wait of 70000 ms.
  long orderElapsedTime =
   currentTimeMs - orderUpdatedMilliseconds;

  handler.removeCallbacksAndMessages(null);

  // run again at the next full minute counted from the order's last update
  handler.postDelayed(
   ( ) -> scheduleStatusUpdate(order),
   (60000L - (orderElapsedTime % 60000L)));
 }

 public final String describeOrder(Order order
 ) {
  return orderRules.getOrderStatusLabel(order);
 }

 private void invokeHandleConfirmation(Order order
 ) {
  handleConfirmation(order);
 }

 private void invokeUpdateStatus(Order order
 ) {
  handleStatusUpdate(order);
 }

 public final void fetchOrder(String orderId) {
  orderManager.observeOrder(
   orderId,
   new OrderManager.OrderCallback( ) {

    @Override
    public void onPending(Order result) {
     // Pending orders get the minute-aligned status refresh; completed ones get the 3-second
     // reload loop.
     invokeUpdateStatus(result);
     getView( ).showOrder(result);
     locationId = result.getLocationId();
    }

    @Override
    public void onCompleted(Order result) {
     invokeHandleConfirmation(result);
     getView( ).showOrder(result);
     locationId = result.getLocationId();
    }

    @Override
    public void onError(String result) {
     // A failed lookup forgets the stored order and location and shows the plain content.
     orderStore.clearOrderLocation( );
     orderStore.clearOrderId( );
     getView( ).showContent( );
    }

   },
   loadingManager.createLoadingDialog(
    R.string.progress_fetching_order_details,
    dialog -> onDialogCancelled(dialog)));
 }

}
