/*
 * Fetches the home message content as a string by running three steps in order: the wallet id
 * task, the login state fetch, and a GET request built from their results. Failures from the first
 * two become an InAppMessagingException with CODE_ERROR. A failed request becomes CODE_NOT_FOUND
 * for an HTTP not-found error and CODE_GENERIC for anything else. On success the response body is
 * decoded as UTF-8 and returned.
 */
package com.belsavik.talrovo.sdk.messaging2;

import com.belsavik.talrovo.sdk.api.common.http.HttpMethod;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.messaging.InAppMessagingException;
import com.belsavik.talrovo.sdk.network.HttpException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.http.HttpHeadersBuilder;
import com.belsavik.talrovo.sdk.http.HttpRequestJob;
import com.belsavik.talrovo.sdk.tasks.fetch.WalletIdTask;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class HomeMessageJob {

    private final HttpRequestJob.Factory httpFactory;
    private final WalletIdTask tokenJob;
    private final LoginStateFetcher accountJob;
    private final HttpHeadersBuilder headersJob;
    private final String host;
    private final String appId;

    public HomeMessageJob(
            HttpRequestJob.Factory httpFactory,
            WalletIdTask tokenJob,
            LoginStateFetcher accountJob,
            HttpHeadersBuilder headersJob,
            String host,
            String appId
    ) {
        this.httpFactory = httpFactory;
        this.tokenJob = tokenJob;
        this.accountJob = accountJob;
        this.headersJob = headersJob;
        this.host = host;
        this.appId = appId;
    }

    /**
     * Each step's execute returns its result directly, so fetch does not return until the HTTP
     * reply has been handled.
     */
    public JobResult<String> fetch() {
        JobResult<String> tokenResult = tokenJob.execute();
        if (tokenResult.hasFailure()) {
            return errorResult(tokenResult.getFailure());
        }

        JobResult<OptionalDetails> accountResult = accountJob.execute();
        if (accountResult.hasFailure()) {
            return errorResult(accountResult.getFailure());
        }

        OptionalDetails accountDetails = accountResult.getResult();
        String accountId =
                accountDetails.isPresent() ? "&accountId=" + accountDetails.getDetails().getSerial() : "";

        // The appId query parameter carries the token task's result, while the appId field fills
        // the path segment before "/home".
        String params = "?appId=" + tokenResult.getResult() + accountId;
        Map<String, String> headers = headersJob.headers();
        // The query string is already in the URL, so the separate query map is empty, and the GET
        // sends an empty body.
        HttpRequestJob request = httpFactory.create(
                "https://" + host + "/edge/messaging/api/v1/" + appId + "/home" + params,
                HttpMethod.GET,
                headers,
                Collections.emptyMap(),
                new byte[0]
        );
        JobResult<HttpResponse> responseResult = request.execute();
        if (responseResult.hasFailure()) {
            return networkErrorResult(responseResult.getFailure());
        }

        // The body is read only after the failure check, because a failed JobResult carries no
        // response.
        byte[] bytes = responseResult.getResult().getBody();
        String value = new String(bytes, StandardCharsets.UTF_8);
        return new JobResult<>(value, null);
    }

    /**
     * Used for failures that happen before any request is sent.
     */
    private JobResult<String> errorResult(ErrorCause cause) {
        InAppMessagingException error = new InAppMessagingException(
                InAppMessagingException.CODE_ERROR,
                "See the 'Handling Errors from the SDK' page (" +
                        "https://docs.example/sdk/handling-errors" +
                        ") for information about this error.",
                cause
        );
        return new JobResult<>(null, error);
    }

    private JobResult<String> networkErrorResult(ErrorCause cause) {
        InAppMessagingException error;
        // Expects the failure to carry a non-null domain. Only an error in the "network.http"
        // domain with the not-found code maps to CODE_NOT_FOUND; other errors, including other
        // HTTP statuses, map to CODE_GENERIC.
        if (
                cause.getDomain().equals("network.http") && cause.getCode().equals(HttpException.CODE_NOT_FOUND)
        ) {
            error = new InAppMessagingException(
                    InAppMessagingException.CODE_NOT_FOUND,
                    "See the 'Handling Errors from the SDK' page (" +
                            "https://docs.example/sdk/handling-errors" +
                            ") for information about this error.",
                    cause
            );
        } else {
            error = new InAppMessagingException(
                    InAppMessagingException.CODE_GENERIC,
                    "See the 'Handling Errors from the SDK' page (" +
                            "https://docs.example/sdk/handling-errors" +
                            ") for information about this error.",
                    cause
            );
        }
        return new JobResult<>(null, error);
    }
}
