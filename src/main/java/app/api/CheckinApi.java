/*
 * Declares check-in endpoints: checkIn posts a request and emits the parsed Checkin, while
 * checkOut sends a PUT to one check-in by id and reports only completion.
 */
package app.api;

import com.dorvono.peppersdk.model.checkin.CheckOutRequest;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.checkin.CheckinRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CheckinApi {
    @POST("checkins")
    Single<Checkin> checkIn(@Body CheckinRequest scanRequest);

    @PUT("checkins/{id}")
    Completable checkOut(@Path("id") String checkinId, @Body CheckOutRequest checkOutRequest);
}
