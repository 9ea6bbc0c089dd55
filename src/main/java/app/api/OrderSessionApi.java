/*
 * Drives shared order sessions: joining and leaving, listing and reading orders, opening tabs,
 * checkout, adding and claiming items, basket pricing and payment. Most calls that change an order
 * emit an OperationResult instead of the order, and getOperation fetches an operation by its id.
 * joinOrder, createOrderOc2, addOrderItems and payForOrder also take a NonceHeaderMap of caller
 * headers. If that map carries the nonce header, RequestNonceInterceptor keeps the caller's value
 * and does not generate a new one.
 */
package app.api;

import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.model.order.ClaimItemsRequest;
import com.dorvono.peppersdk.model.order.CreateOrderOC2Request;
import com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo;
import com.dorvono.peppersdk.model.order.JoinOrderRequest;
import com.dorvono.peppersdk.model.order.OpenTabRequest;
import com.dorvono.peppersdk.model.order.OrderCalculationRequest;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.order.PayForOrderRequest;
import com.dorvono.peppersdk.model.order.UpdateOrderRequest;

import app.net.NonceHeaderMap;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderSessionApi {

    /**
     * Joins an order.
     */
    @POST("orders/users")
    Single<OperationResult> joinOrder(@HeaderMap NonceHeaderMap headers,
            @Body JoinOrderRequest joinOrderRequest);

    /**
     * Leaves the order by deleting the current user from its users path; the reply is parsed as an
     * OperationResult.
     */
    @DELETE("orders/{orderId}/users")
    Single<OperationResult> leaveOrder(@Path("orderId") String orderId);

    /**
     * Retrofit omits each query parameter that is null, so passing three nulls sends a bare orders
     * request.
     */
    @GET("orders")
    Single<ItemsListResponse<OrderV4>> getOrders(
            @Query("isOpen") Boolean isOpended,
            @Query("scenario") String scenarioId,
            @Query("limit") Integer limit);

    @GET("orders/{orderId}")
    Single<OrderV4> getOrderDetails(@Path("orderId") String orderId);


    /**
     * openTab and createOrderOc2 share this POST path. They differ only in body type and in the
     * header map that createOrderOc2 adds.
     */
    @POST("orders")
    Single<OperationResult> openTab(@Body OpenTabRequest request);

    /**
     * Posts checkout info to the order and emits the full OrderV4, not an operation result.
     */
    @POST("orders/{orderId}/checkout")
    Single<OrderV4> getOrderCheckout(@Path("orderId") String orderId,
                                     @Body GetOrderCheckoutInfo body);

    @POST("orders")
    Single<OperationResult> createOrderOc2(
            @HeaderMap NonceHeaderMap headers,
            @Body CreateOrderOC2Request body);

    /**
     * updateOrder and payForOrder both PUT to the same order path; payForOrder also sends caller
     * headers and a payment body.
     */
    @PUT("orders/{orderId}")
    Single<OperationResult> updateOrder(@Path("orderId") String orderId,
                                        @Body UpdateOrderRequest body);

    /**
     * Arguments run path, headers, body here; Retrofit binds them by annotation, so the position
     * matters only to callers.
     */
    @POST("orders/{orderId}/items")
    Single<OperationResult> addOrderItems(@Path("orderId") String orderId,
                                          @HeaderMap NonceHeaderMap headers, @Body List<OrderV4Item> orderItems);

    /**
     * Claims items for the current user and emits the resulting OrderV4 directly.
     */
    @PUT("orders/{orderId}/users/claims")
    Single<OrderV4> claimItems(@Path("orderId") String orderId,
                               @Body ClaimItemsRequest claimItemsRequest);

    /**
     * Prices a basket for a tenant and location and emits the computed OrderV4 directly instead of
     * an operation result.
     */
    @POST("baskets")
    Single<OrderV4> calculateBasket(@Query("tenantId") String tenantId,
            @Query("locationId") String locationId,
            @Body OrderCalculationRequest calculationRequest);

    @PUT("orders/{orderId}")
    Single<OperationResult> payForOrder(@HeaderMap NonceHeaderMap nonceHeaders,
                                        @Path("orderId") String orderId,
                                        @Body PayForOrderRequest payForOrderRequest);

    @GET("operations/{operationId}")
    Single<OperationResult> getOperation(@Path("operationId") String operationId);
}
