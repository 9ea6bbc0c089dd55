/*
 * Stand-in (stubs/sdk) for Google Pay's PaymentsClient (play-services-wallet is not served). It is
 * ready, and pays, only after a test's own call to standin.TestPayments.accept(...), and only with
 * a card network that the request allows; then it builds the payment data from the request (the
 * gateway of its tokenization specification) and the test's card. Otherwise the payment sheet
 * answers canceled, so nothing is paid.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.TestPayments;

public final class PaymentsClient {
    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        try {
            return Tasks.forResult(allowedMethod(request.json) != null);
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        try {
            JSONObject method = allowedMethod(request.json);
            if (method == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
            }
            JSONObject spec = method.getJSONObject("tokenizationSpecification");
            JSONObject token = new JSONObject()
                    .put("gateway", spec.getJSONObject("parameters").optString("gateway"))
                    .put("id", UUID.randomUUID().toString())
                    .put("environment", environment == 1 ? "PRODUCTION" : "TEST");
            JSONObject info = new JSONObject()
                    .put("cardNetwork", TestPayments.network())
                    .put("cardDetails", TestPayments.lastFour());
            JSONObject methodData = new JSONObject()
                    .put("type", method.getString("type"))
                    .put("description", TestPayments.network() + " " + TestPayments.lastFour())
                    .put("info", info)
                    .put("tokenizationData", new JSONObject().put("type", spec.getString("type")).put("token", token.toString()));
            return Tasks.forResult(new PaymentData(new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("paymentMethodData", methodData)
                    .toString()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /** The request's payment method that allows the test's card, or null (also when none is set). */
    private static JSONObject allowedMethod(String requestJson) throws JSONException {
        if (!TestPayments.accepts()) {
            return null;
        }
        JSONArray methods = new JSONObject(requestJson).getJSONArray("allowedPaymentMethods");
        for (int i = 0; i < methods.length(); i++) {
            JSONArray networks = methods.getJSONObject(i).getJSONObject("parameters").getJSONArray("allowedCardNetworks");
            for (int j = 0; j < networks.length(); j++) {
                if (networks.getString(j).equals(TestPayments.network())) {
                    return methods.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
