/*
 * Fetches the caller's top-up instruments and balance from the server and returns them as an
 * OrderSummary. fetchOrderSummary first requires the SDK feature, the stored-value entitlement and
 * a logged-in account, then requests a path built from the endpoint, the merchant id and the
 * account serial. The JSON reply becomes a ConfigModel holding the checkouts, the balance with its
 * limits, a generated id and the account metadata. That model is stored in the ConfigRegistry
 * before OrderSummaryMapper turns it into the result. Every outcome is a JobResult carrying either
 * the summary or an error.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.booking.model.Checkout;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.data.model.topup.CheckoutResponse;
import com.belsavik.talrovo.sdk.data.model.topup.ConfigModel;
import com.belsavik.talrovo.sdk.data.model.topup.Pricing;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.config2.SdkFeatures;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model2.OrderSummary;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.crypto.IdGenerator;
import com.belsavik.talrovo.sdk.registry.ConfigRegistry;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

public class OrderSummaryFetcher {

    private final SdkFeatures features;
    private final LoginStateFetcher loginStateFetcher;
    private final JsonMapper jsonMapper;
    private final IdGenerator idGenerator;
    private final ConfigRegistry configRegistry;
    private final TopUpService topUpService;
    private final Entitlements entitlements;
    private final OrderSummaryMapper orderSummaryMapper;
    /**
     * Fixed at construction; it forms the middle segment of every request path.
     */
    private final String merchantId;

    OrderSummaryFetcher(
            SdkFeatures features,
            LoginStateFetcher loginStateFetcher,
            JsonMapper jsonMapper,
            IdGenerator idGenerator,
            ConfigRegistry configRegistry,
            TopUpService topUpService,
            Entitlements entitlements,
            OrderSummaryMapper orderSummaryMapper,
            String merchantId
    ) {
        this.features = features;
        this.loginStateFetcher = loginStateFetcher;
        this.jsonMapper = jsonMapper;
        this.idGenerator = idGenerator;
        this.configRegistry = configRegistry;
        this.topUpService = topUpService;
        this.entitlements = entitlements;
        this.orderSummaryMapper = orderSummaryMapper;
        this.merchantId = merchantId;
    }

    /**
     * The feature is checked before the entitlement, and neither check makes a network call. Each
     * early exit returns a JobResult whose result is null.
     */
    public JobResult<OrderSummary> fetchOrderSummary() throws Throwable {
        if (!features.hasSdkFeature()) {
            return codeError(PurchaseException.FEATURE_UNAVAILABLE);
        }

        if (!entitlements.isStoredValue()) {
            return codeError(PurchaseException.STORED_VALUE_UNAVAILABLE);
        }

        ApiEndpoint endpoint = ApiEndpoint.TOP_UP_INSTRUMENTS;

        JobResult<OptionalDetails> result = loginStateFetcher.execute();
        if (result.hasFailure()) {
            // A failed login lookup is wrapped as UNEXPECTED_ERROR. NOT_LOGGED_IN is kept for a
            // lookup that succeeds but finds no account.
            return unexpectedError(result.getFailure());
        }
        OptionalDetails optionalAccountDetails = result.getResult();
        if (!optionalAccountDetails.isPresent()) {
            return codeError(PurchaseException.NOT_LOGGED_IN);
        }
        // The account serial becomes the last path segment.
        String instrumentsId = optionalAccountDetails.getDetails().getSerial();
        String path = buildPath(endpoint, instrumentsId);

        JobResult<HttpResponse> httpResult = topUpService.topUp(endpoint.getMethod(), path);
        if (httpResult.hasFailure()) {
            // Transport failures become NETWORK_ERROR with the original cause attached.
            return networkError(httpResult.getFailure());
        }
        String responseBody = new String(httpResult.getResult().getBody(), StandardCharsets.UTF_8);
        CheckoutResponse checkoutResponse;
        try {
            checkoutResponse = jsonMapper.fromJson(responseBody, CheckoutResponse.class);
        } catch (JSONException e) {
            // A parse failure is reported as UNEXPECTED_ERROR wrapping a JsonException that
            // carries only the message of the org.json exception.
            return unexpectedError(new JsonException(e.getMessage()));
        }

        List<Checkout> checkouts = checkoutResponse.getCheckouts();

        // The balance and both limits share the pricing's currency code, so the summary's amounts
        // are all in one currency.
        Pricing pricing = checkoutResponse
                .getAccount()
                .getBalance()
                .getPricing();

        ConfigModel configModel = new ConfigModel(
                checkouts,
                new Location(
                        pricing.getAmount(),
                        pricing.getCurrencyCode()
                ),
                new Location(
                        pricing.getLimits().getMinimum(),
                        pricing.getCurrencyCode()
                ),
                new Location(
                        pricing.getLimits().getMaximum(),
                        pricing.getCurrencyCode()
                ),
                idGenerator.generate(),
                checkoutResponse.getAccount().getMetadata()
        );
        // Registering before mapping puts the config in a registry that PurchaseDetailsFetcher
        // later reads by config id. A fetch that fails earlier registers nothing.
        configRegistry.add(configModel);
        OrderSummary orderSummary = orderSummaryMapper.map(configModel);
        return new JobResult<>(orderSummary, null);
    }

    private String buildPath(ApiEndpoint endpoint, String instrumentsId) {
        // Joins the parts with slashes: path /topup, merchant m1 and serial 42 give /topup/m1/42.
        return endpoint.getPath() + "/" + merchantId + "/" + instrumentsId;
    }

    /**
     * Builds a failure for gate checks that have no underlying cause, carrying only the error code
     * and a pointer to the error documentation.
     */
    private JobResult<OrderSummary> codeError(Integer code) {
        return new JobResult<>(
                null,
                new PurchaseException(
                        code,
                        "See the 'Handling Errors from the SDK' page"
                                + " (https://docs.example/wiki/spaces/SDK/pages/57455398)"
                                + " for information about this error."
                )
        );
    }

    private JobResult<OrderSummary> networkError(ErrorCause errorCause) {
        return new JobResult<>(
                null,
                new PurchaseException(
                        PurchaseException.NETWORK_ERROR,
                        "Underlying network error.",
                        errorCause
                )
        );
    }

    private JobResult<OrderSummary> unexpectedError(ErrorCause cause) {
        return new JobResult<>(
            null,
            new PurchaseException(
                PurchaseException.UNEXPECTED_ERROR,
                "Unexpected error",
                cause
            )
        );
    }
}
