/*
 * Fetches the payment instruments available for an address and a purchase amount. The request path
 * is built from the endpoint path, the client id (joined to the postcode with a hyphen when the
 * postcode is not empty) and the house number, and the amount goes out as a query parameter. The
 * UTF-8 body is parsed with JsonMapper into PaymentInstrumentsResponse. Network failures become a
 * PurchaseException, parse failures become a JsonException, and anything else thrown propagates.
 */
package com.belsavik.talrovo.sdk.payment.requests;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.PaymentInstrumentsResponse;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PaymentInstrumentsClient {

    private final TopUpService httpClient;
    private final String clientId;
    private final JsonMapper jsonParser;

    public PaymentInstrumentsClient(JsonMapper jsonParser, TopUpService httpClient, String clientId) {
        this.httpClient = httpClient;
        this.clientId = clientId;
        this.jsonParser = jsonParser;
    }

    /**
     * A null totalPurchaseAmount is sent as the literal text "null", because String.valueOf
     * renders a null object that way.
     */
    public JobResult<List<Checkout>> fetchPaymentInstruments(String addressPostcode, String addressHouseNumber, Integer totalPurchaseAmount) throws Throwable {
        final ApiEndpoint apiEndpoint = ApiEndpoint.PAYMENT_INSTRUMENTS;

        final Map<String, String> queryParams =
                Collections.singletonMap("totalPurchaseAmount", String.valueOf(totalPurchaseAmount));
        final String endpointPath = buildEndpointUrl(apiEndpoint, addressHouseNumber, addressPostcode);
        final JobResult<HttpResponse> networkResult = httpClient.topUpWithHeaders(apiEndpoint.getMethod(),
                endpointPath,
                queryParams);

        // When the call fails, the body is never read.
        if (networkResult.hasFailure()) {
            return networkFailure(networkResult.getFailure());
        }

        final HttpResponse httpResponse = networkResult.getResult();
        // The body is decoded as UTF-8 whatever the response declares.
        final String body = new String(httpResponse.getBody(), StandardCharsets.UTF_8);

        try {
            final PaymentInstrumentsResponse paymentInstrumentsResponse = jsonParser.fromJson(body,
                    PaymentInstrumentsResponse.class);

            return new JobResult<>(paymentInstrumentsResponse.getPaymentInstruments(), null);
        } catch (JSONException e) {
            final JsonException jsonException = new JsonException(e.getMessage());
            return new JobResult<>(null, jsonException);
        }
    }

    private String buildEndpointUrl(ApiEndpoint apiEndpoint, String addressHouseNumber, String addressPostcode) {
        final String clientIdWithPostcode = joinPathSegment(clientId, addressPostcode);
        // For example, path "/instruments", client id "abc", postcode "AB1" and house number "12"
        // give "/instruments/abc-AB1/12", and an empty postcode gives "/instruments/abc/12"; no
        // segment is encoded, and a null house number becomes the text "null".
        return apiEndpoint.getPath() + "/" + clientIdWithPostcode + "/" + addressHouseNumber;
    }

    private String joinPathSegment(String basePath, String pathSegment) {
        // Returns the base unchanged whenever StringUtils.isEmpty reports the segment empty, so no
        // dangling hyphen appears.
        return StringUtils.isEmpty(pathSegment) ? basePath : basePath + "-" + pathSegment;
    }

    private JobResult<List<Checkout>> networkFailure(ErrorCause errorCause) {
        // The code comes from ErrorCause.NETWORK_ERROR, with the network failure kept as the
        // cause.
        final PurchaseException purchaseException = new PurchaseException(
                ErrorCause.NETWORK_ERROR,
                "Underlying network error.",
                errorCause);
        return new JobResult<>(null, purchaseException);
    }
}
