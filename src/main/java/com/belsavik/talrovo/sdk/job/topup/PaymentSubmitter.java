/*
 * Sends a top-up payment. The PaymentRequest is serialized to JSON and sent with the email to the
 * TOP_UP endpoint under the merchant path, and the reply is parsed into a PaymentResponse. The
 * result is a JobResult holding either the response or an error.
 */
package com.belsavik.talrovo.sdk.job.topup;

import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentRequest;
import com.belsavik.talrovo.sdk.data.model.topup.PaymentResponse;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.purchase.PurchaseException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.network.endpoint.ApiEndpoint;
import com.belsavik.talrovo.sdk.topup.TopUpService;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class PaymentSubmitter {

    private final JsonMapper jsonMapper;
    private final TopUpService topUpService;
    private final String merchantId;

    public PaymentSubmitter(
            JsonMapper jsonMapper,
            TopUpService topUpService,
            String merchantId
    ) {
        this.jsonMapper = jsonMapper;
        this.topUpService = topUpService;
        this.merchantId = merchantId;
    }

    public JobResult<PaymentResponse> submit(String email, PaymentRequest paymentRequest) throws Throwable {
        final ApiEndpoint endpoint = ApiEndpoint.TOP_UP;
        // The path is the endpoint path followed by the merchant id, so /topup and m1 give
        // /topup/m1.
        final String path = endpoint.getPath() + "/" + merchantId;

        // The try covers both serializing the request and parsing the reply, so a JSON error on
        // either side ends in the same catch.
        try {
            String body = jsonMapper.toJson(paymentRequest);
            JobResult<HttpResponse> result = topUpService.topUpWithBodyAndEmail(
                    endpoint.getMethod(),
                    path,
                    body,
                    email
            );
            if (result.hasFailure()) {
                // Any transport failure is reported as PAYMENT_FAILED with the original cause
                // attached, so callers see one code whatever went wrong on the wire.
                PurchaseException failure = new PurchaseException(
                        PurchaseException.PAYMENT_FAILED,
                        "Failed making payment",
                        result.getFailure()
                );
                return new JobResult<>(null, failure);
            }
            if (result.hasFailure()) {
                return new JobResult<>(null, result.getFailure());
            }

            HttpResponse httpResponse = result.getResult();
            byte[] responseBody = httpResponse.getBody();
            String responseBodyString = new String(responseBody, StandardCharsets.UTF_8);
            PaymentResponse response = jsonMapper.fromJson(
                    responseBodyString,
                    PaymentResponse.class
            );
            return new JobResult<>(response, null);
        } catch (JSONException e) {
            // JSON errors are returned as a bare JsonException rather than a PurchaseException, so
            // the failure's type differs from the transport case.
            JsonException error = new JsonException(e.getMessage());
            return new JobResult<>(null, error);
        }
    }
}
