/*
 * Lists time slots for a tenant, location and date; Retrofit omits any of these query parameters
 * that is null.
 */
package app.api;

import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.timeslot.TimeSlotModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The leading slash in the path resolves from the host root, which drops any path segment in the
 * base URL.
 */
public interface TimeSlotApi {
    /**
     * Get time slots.
     */
    @GET("/timeslots")
    Single<ItemsListResponse<TimeSlotModel>> getTimeSlots(
            @Query("tenantId") String tenantId,
            @Query("locationId") String locationId,
            @Query("date") String date);

}
