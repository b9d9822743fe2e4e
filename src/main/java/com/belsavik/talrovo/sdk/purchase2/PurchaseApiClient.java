/*
 * Sends three kinds of purchase request to the backend and turns each reply into a JobResult. Each
 * public method serializes its request with the JsonMapper and calls sendPurchase. That method
 * builds the path, sends through the TopUpService and, on success, runs the SyncRequestHandler
 * before returning. The caller then decodes the body as UTF-8 and parses it into its response
 * type. A JSONException becomes a failed result carrying a JsonException, and any other Throwable
 * propagates. purchaseV1 and purchaseV2 also treat a non-empty error field in the parsed reply as
 * a failure.
 */
package com.belsavik.talrovo.sdk.purchase2;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.j.p.ticketsync.SyncRequestHandler;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.booking.model.Basket;
import com.belsavik.talrovo.sdk.booking.model.ItemDetail;
import com.belsavik.talrovo.sdk.booking.model.PurchaseV2Response;
import com.belsavik.talrovo.sdk.booking.model.StoredValuePurchaseResponse;
import com.belsavik.talrovo.sdk.booking.model.TicketInfo;
import com.belsavik.talrovo.sdk.booking.model.TicketOrder;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class PurchaseApiClient {
    private final JsonMapper serializer;
    private final SyncRequestHandler executor;
    private final TopUpService httpClient;
    /**
     * baseUrl is not a host. It becomes the path segment after the endpoint path and is joined
     * with the order id in joinWithId.
     */
    private final String baseUrl;

    public PurchaseApiClient(JsonMapper serializer,
            SyncRequestHandler executor,
            TopUpService httpClient,
            String baseUrl) {
        this.serializer = serializer;
        this.executor = executor;
        this.httpClient = httpClient;
        this.baseUrl = baseUrl;
    }

    /**
     * Sends the purchase request to the backend and parses its response.
     */
    public JobResult<Basket> purchaseV1(String orderId, TicketOrder order) throws Throwable {
        try {
            final String json = serializer.toJson(order);
            final JobResult<HttpResponse> paymentResult =
                    sendPurchase(ApiEndpoint.PURCHASE_V1, orderId, json);
            // The failure from sendPurchase is already a wrapped PurchaseException and is passed
            // on unchanged.
            if (paymentResult.hasFailure()) {
                return new JobResult<>(null, paymentResult.getFailure());
            }
            final byte[] bytes = paymentResult.getResult().getBody();
            final String bodyString = new String(bytes, StandardCharsets.UTF_8);
            final Basket response = serializer.fromJson(bodyString, Basket.class);
            // For Basket the backend's error text is read from getName. Any non-empty value
            // discards the parsed response and returns a failure.
            final String purchaseError = response.getName();
            if (StringUtils.isNotEmpty(purchaseError)) {
                return new JobResult<>(null, toPaymentError(purchaseError));
            }
            return new JobResult<>(response, null);
        } catch (JSONException jsonException) {
            // Only parse and serialize errors of type JSONException are turned into results here,
            // and other exceptions escape to the caller.
            return new JobResult<>(null, new JsonException(jsonException.getMessage()));
        }
    }

    /**
     * Sends the purchase request to the backend and parses its response.
     */
    public JobResult<PurchaseV2Response> purchaseV2(String orderId, ItemDetail details)
            throws Throwable {
        try {
            final String json = serializer.toJson(details);
            final JobResult<HttpResponse> paymentResult =
                    sendPurchase(ApiEndpoint.PURCHASE_V2, orderId, json);
            if (paymentResult.hasFailure()) {
                return new JobResult<>(null, paymentResult.getFailure());
            }
            final byte[] bytes = paymentResult.getResult().getBody();
            final String bodyString = new String(bytes, StandardCharsets.UTF_8);
            final PurchaseV2Response response =
                    serializer.fromJson(bodyString, PurchaseV2Response.class);
            // PurchaseV2Response reports its error through getError. It is checked the same way as
            // in purchaseV1.
            final String purchaseError = response.getError();
            if (StringUtils.isNotEmpty(purchaseError)) {
                return new JobResult<>(null, toPaymentError(purchaseError));
            }
            return new JobResult<>(response, null);
        } catch (JSONException jsonException) {
            return new JobResult<>(null, new JsonException(jsonException.getMessage()));
        }
    }

    /**
     * Sends the stored value purchase request to the backend and parses its response.
     */
    public JobResult<StoredValuePurchaseResponse> purchaseStoredValue(String orderId, TicketInfo info)
            throws Throwable {
        try {
            final String json = serializer.toJson(info);
            final JobResult<HttpResponse> paymentResult =
                    sendPurchase(ApiEndpoint.PURCHASE_STORED_VALUE, orderId, json);
            if (paymentResult.hasFailure()) {
                return new JobResult<>(null, paymentResult.getFailure());
            }
            final byte[] bytes = paymentResult.getResult().getBody();
            final String bodyString =
                    new String(bytes, StandardCharsets.UTF_8);
            final StoredValuePurchaseResponse response = serializer
                    .fromJson(bodyString, StoredValuePurchaseResponse.class);
            // Unlike the other two methods, no error field is checked, so any reply that parses
            // counts as a success.
            return new JobResult<>(response, null);
        } catch (JSONException jsonException) {
            return new JobResult<>(null, new JsonException(jsonException.getMessage()));
        }
    }

    /**
     * A transport failure is wrapped in a CODE_PAYMENT_FAILED PurchaseException with the original
     * failure as its cause.
     */
    private JobResult<HttpResponse> sendPurchase(ApiEndpoint endpoint, String orderId, String json)
            throws Throwable {
        final String path = buildPurchasePath(endpoint, orderId);
        final JobResult<HttpResponse> response =
                httpClient.topUpWithBody(endpoint.getMethod(), path, json);
        if (response.hasFailure()) {
            PurchaseException e = new PurchaseException(PurchaseException.CODE_PAYMENT_FAILED, "Failed making payment",
                    response.getFailure());
            return new JobResult<>(null, e);
        }
        // Runs once for each successful send, before the caller parses the body. Anything it
        // throws propagates through the public methods, which catch only JSONException.
        executor.execute();
        return response;
    }

    /**
     * Converts a payment error string provided by the backend into an
     * ErrorCause
     *
     * @param error error string
     * @return An ErrorCause representing the error
     */
    private ErrorCause toPaymentError(String error) {
        // Only an exact match on CVV_FAIL maps to CODE_CVV_FAILED with a fixed message. Any other
        // string becomes the message of a CODE_PAYMENT_FAILED exception. Callers reach this only
        // after isNotEmpty has passed.
        if (error.equals("CVV_FAIL")) {
            return new PurchaseException(PurchaseException.CODE_CVV_FAILED,
                    "See the 'Handling Errors from the SDK' page (https://wiki.example/wiki/spaces/SDK/pages/57455398) for information about this error.");
        }
        return new PurchaseException(PurchaseException.CODE_PAYMENT_FAILED, error);
    }

    private String buildPurchasePath(final ApiEndpoint endpoint, String orderId) {
        // Example: an endpoint path of /purchase, a baseUrl of shop and an orderId of 42 give
        // /purchase/shop-42. An empty orderId gives /purchase/shop.
        return endpoint.getPath() + "/" + joinWithId(baseUrl, orderId);
    }

    private String joinWithId(String prefix, String id) {
        // Without an id the prefix is returned alone, so no trailing hyphen is added.
        if (StringUtils.isEmpty(id)) {
            return prefix;
        }
        return (prefix + "-" + id);
    }
}
