package com.belsavik.talrovo.sdk.job.purchase.payment;

import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.booking.model.PaymentInstrumentsResponse;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;
import com.belsavik.talrovo.sdk.payment.requests.PaymentDueResolver;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.topup.TopUpService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved cards of the logged-in account, or of the wallet when no account is logged in: those
 * its payment instruments list.
 */
public class PaymentDueRequest {

    private final SdkFeatures features;
    private final PaymentDueResolver resolver;
    private final JsonMapper jsonMapper;
    private final TopUpService gateway;
    private final String platform;

    public PaymentDueRequest(final SdkFeatures features,
                             final PaymentDueResolver resolver,
                             final JsonMapper jsonMapper,
                             final TopUpService gateway,
                             final String platform) {
        this.features = features;
        this.resolver = resolver;
        this.jsonMapper = jsonMapper;
        this.gateway = gateway;
        this.platform = platform;
    }

    public JobResult<List<ExtraOption>> getSavedCards() throws Throwable {
        if (!features.hasSdkFeature()) {
            return failure(PurchaseException.FEATURE_DISABLED, "The saved cards feature is not enabled", null);
        }
        final JobResult<String> resolved = resolver.resolve();
        if (resolved.hasFailure()) {
            return failure(PurchaseException.UNEXPECTED_ERROR, "Unexpected error", resolved.getFailure());
        }
        final ApiEndpoint endpoint = ApiEndpoint.PAYMENT_INSTRUMENTS;
        final JobResult<HttpResponse> response = gateway.topUp(endpoint.getMethod(),
                endpoint.getPath() + "/" + platform + "/" + resolved.getResult());
        if (response.hasFailure()) {
            return failure(PurchaseException.NETWORK_ERROR, "Underlying network error.", response.getFailure());
        }
        try {
            final PaymentInstrumentsResponse instruments = jsonMapper.fromJson(
                    new String(response.getResult().getBody(), StandardCharsets.UTF_8), PaymentInstrumentsResponse.class);
            final List<ExtraOption> cards = new ArrayList<>();
            for (Checkout checkout : instruments.getPaymentInstruments()) {
                if (checkout.getPassengers() != null) {
                    cards.addAll(checkout.getPassengers());
                }
            }
            return new JobResult<>(cards, null);
        } catch (JSONException e) {
            return new JobResult<>(null, new JsonException(e.getMessage()));
        }
    }

    private static JobResult<List<ExtraOption>> failure(final Integer code, final String message, final ErrorCause cause) {
        return new JobResult<>(null, new PurchaseException(code, message, cause));
    }
}
