/*
 * Covers reading one order, checkout, receipt resends and stamp cards. createStampNonce posts no
 * body and emits a nonce response, while applyStampCardEffect posts an imprint request.
 */
package app.api;

import com.dorvono.peppersdk.model.api.ResendReceiptRequest;
import com.dorvono.peppersdk.model.order.CreateOrderResponse;
import com.dorvono.peppersdk.model.order.CreatePreorderRequest;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectRequest;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse;
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OrderApi {

    @GET("orders/{orderId}")
    Single<Order> getOrder(@Path("orderId") String orderId);

    /**
     * Checkout order.
     */
    @POST("orders")
    Single<CreateOrderResponse> createOrder(
            @Body CreatePreorderRequest preOrderRequest);

    /**
     * Receipt resend goes to a notifications consumer path rather than an orders path, and returns
     * no body.
     */
    @POST("eventBus/consumers/notifications")
    Completable resendReceipt(@Body ResendReceiptRequest body);

    /**
     * Sends a POST with an empty request and emits only the parsed nonce response.
     */
    @POST("stamps/nonces")
    Single<CreateStampNonceResponse> createStampNonce();

    @POST("stamps/imprints")
    Single<ApplyStampCardEffectResponse> applyStampCardEffect(
            @Body ApplyStampCardEffectRequest body);
}
