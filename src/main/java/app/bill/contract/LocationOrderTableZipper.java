/*
 * Packs the first location, order id and table text into a Triple for onRetry, which unpacks them
 * in the same order to build a ShowOrderAction.
 */
package app.bill.contract;

import com.dorvono.peppersdk.model.locations.Location;

import io.reactivex.functions.Function3;

import kotlin.Triple;

public final class LocationOrderTableZipper<T1, T2, T3, R> implements Function3<Location, String, String, Triple<? extends Location, ? extends String, ? extends String>> {
    public static final LocationOrderTableZipper INSTANCE = new LocationOrderTableZipper();

    @Override // io.reactivex.functions.Function3
    public final Triple<Location, String, String> apply(Location location, String orderId, String tableNumber) {
        return new Triple<>(location, orderId, tableNumber);
    }
}
