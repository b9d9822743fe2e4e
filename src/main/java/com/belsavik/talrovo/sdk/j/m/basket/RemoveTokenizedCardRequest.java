/*
 * Deletes one stored card on the server with a single request and reports the outcome as a
 * JobResult with no payload. removeCard first requires SdkFeatures to report the feature as
 * enabled. It then asks the PaymentDueResolver for an identifier, builds the request path from the
 * endpoint, deviceId, that identifier and the card id, and sends it through TopUpService with the
 * endpoint's method. Each stage maps its failure to its own PurchaseException code:
 * FEATURE_DISABLED, UNEXPECTED_ERROR or NETWORK_ERROR.
 */
package com.belsavik.talrovo.sdk.j.m.basket;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.payment.requests.PaymentDueResolver;

/**
 * Removes a specific tokenized card.
 */
public class RemoveTokenizedCardRequest {
    private final TopUpService gateway;
    private final PaymentDueResolver tokenStore;
    private final SdkFeatures network;
    private final String deviceId;

    public RemoveTokenizedCardRequest(
            SdkFeatures network,
            PaymentDueResolver tokenStore,
            TopUpService gateway,
            String deviceId) {
        this.network = network;
        this.tokenStore = tokenStore;
        this.gateway = gateway;
        this.deviceId = deviceId;
    }

    /**
     * Exceptions thrown by the resolver or gateway are not caught here and reach the caller
     * directly; only failures reported inside a JobResult are converted. No request is sent unless
     * both the feature check and the resolution succeed.
     */
    public JobResult<Void> removeCard(String cardId) throws Throwable {
        // fail if the feature is not enabled
        if (!network.hasSdkFeature()) {
            return failure(PurchaseException.FEATURE_DISABLED,
                           "See the 'Handling Errors from the SDK' page" +
                           " (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
        }

        // resolve the identifier used in the request path
        JobResult<String> resolution = tokenStore.resolve();
        if (resolution.hasFailure()) {
            return unexpectedFailure(resolution.getFailure());
        }
        String resolved = resolution.getResult();

        // we do not return any data if it succeeds, we only report if a failure occured
        ApiEndpoint endpoint = ApiEndpoint.REMOVE_TOKENIZED_CARD;
        JobResult<HttpResponse> networkResult = gateway.topUp(
                endpoint.getMethod(),
                buildPath(endpoint, resolved, cardId));
        // Any reported network failure, whatever its domain, becomes NETWORK_ERROR with the
        // original as the cause. The response itself is never read.
        if (networkResult.hasFailure()) {
            return networkFailure(networkResult.getFailure());
        }

        // all ok
        return new JobResult<>(null, null);
    }

    /**
     * Segments are joined verbatim with slashes and no encoding. For an endpoint path P, device
     * d1, resolved value r9 and card c3, the result is P/d1/r9/c3.
     */
    private String buildPath(ApiEndpoint endpoint, String resolved, String cardId) {
        return endpoint.getPath() + "/" + deviceId + "/" + resolved + "/" + cardId;
    }

    /**
     * Uses the two-argument PurchaseException constructor, so this failure carries no cause.
     */
    private JobResult<Void> failure(Integer code, String description) {
        PurchaseException exception = new PurchaseException(code, description);
        return new JobResult<>(null, exception);
    }

    private JobResult<Void> networkFailure(ErrorCause cause) {
        PurchaseException exception = new PurchaseException(PurchaseException.NETWORK_ERROR, "Underlying network error.", cause);
        return new JobResult<>(null, exception);
    }

    private JobResult<Void> unexpectedFailure(ErrorCause cause) {
        PurchaseException exception = new PurchaseException(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", cause);
        return new JobResult<>(null, exception);
    }
}
