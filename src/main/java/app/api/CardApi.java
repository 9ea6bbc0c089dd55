/*
 * Declares the card endpoints as a Retrofit interface with RxJava 2 return types. Single calls
 * emit one parsed body or an error, and Completable calls only report success or failure.
 */
package app.api;

import com.dorvono.peppersdk.model.cards.AddCardRequest;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.cards.ClientToken;
import com.dorvono.peppersdk.model.cards.PaymentClientTokenRequest;
import com.dorvono.peppersdk.model.cards.ToggleAutoTopupRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CardApi {

    /**
     * Shares its POST path with addCard. The two calls differ only in request body type and parsed
     * response type.
     */
    @POST("cards")
    Single<ClientToken> createClientToken(@Body PaymentClientTokenRequest clientTokenRequest);

    @POST("cards")
    Single<Card> addCard(@Body AddCardRequest addCardRequest);

    @DELETE("cards/{id}")
    Completable deleteCard(@Path("id") String cardId);

    /**
     * Takes the card id in the path and the toggle request in the body, and ignores any reply
     * body.
     */
    @PUT("cards/{id}")
    Completable toggleAutoTopup(
            @Path("id") String cardId,
            @Body ToggleAutoTopupRequest toggleAutoTopupRequest);
}
