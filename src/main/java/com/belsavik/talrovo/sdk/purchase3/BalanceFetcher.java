/*
 * Fetches the signed-in user's stored-value balance and returns it as an ItemReference inside a
 * JobResult. The checks run in a fixed order: the stored-value entitlement flag first, then the
 * login state, then the GET_BALANCE bearer call, then parsing of the UTF-8 JSON body. The
 * entitlement and login checks return before any balance request is sent. Each expected failure
 * comes back as a StoredValueError in the result rather than as a thrown exception.
 */
package com.belsavik.talrovo.sdk.purchase3;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.model.common.Location;
import com.belsavik.talrovo.sdk.order.model2.ItemReference;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.error.storedvalue.StoredValueError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.BalanceAmount;
import com.belsavik.talrovo.sdk.platform.api.storedvalue.BalanceResponse;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class BalanceFetcher {

    /**
     * Supplies the login state; the serial inside its details is what authorises the balance call.
     */
    private final LoginStateFetcher balanceRequest;
    private final BearerRequest networkClient;
    private final JsonMapper jsonMapper;
    /**
     * Only isStoredValue is read, and it gates the whole fetch.
     */
    private final Entitlements session;

    public BalanceFetcher(
            LoginStateFetcher balanceRequest,
            BearerRequest networkClient,
            JsonMapper jsonMapper,
            Entitlements session
    ) {
        this.balanceRequest = balanceRequest;
        this.networkClient = networkClient;
        this.jsonMapper = jsonMapper;
        this.session = session;
    }

    /**
     * Exactly one of result and error is set in what this returns. The method only declares
     * Throwable because the login-state call it makes can throw; its own failures are returned as
     * values.
     */
    public JobResult<ItemReference> fetchBalance() throws Throwable {
        if (!session.isStoredValue()) {
            return errorResult(
                    StoredValueError.STORED_VALUE_DISABLED,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
        }
        // A failure to read the login state is reported as UNEXPECTED_ERROR wrapping the original
        // cause, not as a network error.
        JobResult<OptionalDetails> result = balanceRequest.execute();
        if (result.hasFailure()) {
            return unexpectedFailure(result.getFailure());
        }
        OptionalDetails checkComp = result.getResult();
        // Empty details mean no account is logged in, so the request is stopped here with
        // NOT_LOGGED_IN.
        if (!checkComp.isPresent()) {
            return errorResult(
                    StoredValueError.NOT_LOGGED_IN,
                    "See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error."
            );
        }
        // The details' serial is sent as the bearer token, together with an empty third argument.
        String token = checkComp.getDetails().getSerial();
        JobResult<HttpResponse> balanceResult = networkClient.request(
                BearerEndpoint.GET_BALANCE,
                token,
                ""
        );
        // Transport failures become NETWORK_ERROR, with the request's failure attached as the
        // cause.
        if (balanceResult.hasFailure()) {
            return networkFailure(balanceResult.getFailure());
        }
        // Build the balance
        byte[] responseByteArray = balanceResult.getResult().getBody();
        // The body bytes are decoded as UTF-8 before being handed to the mapper.
        String responseString = new String(responseByteArray, StandardCharsets.UTF_8);
        // Only JSONException from the mapper is converted here. Its message is copied into the
        // SDK's JsonException, and the result is reported as UNEXPECTED_ERROR.
        try {
            BalanceResponse balanceResponse = jsonMapper.fromJson(
                    responseString,
                    BalanceResponse.class
            );
            BalanceAmount subject = balanceResponse.getAccount().getBalance();
            // The balance's amount and currency are carried in a Location, which is then paired
            // with the response's last-updated value.
            Location money = new Location(
                    subject.getAmount(),
                    subject.getCurrency()
            );
            ItemReference mb = new ItemReference(
                    money,
                    balanceResponse.getLastUpdated()
            );
            // A null error slot marks the result as a success.
            return new JobResult<>(mb, null);
        } catch (JSONException e) {
            return unexpectedFailure(new JsonException(e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    private JobResult<ItemReference> networkFailure(ErrorCause networkErrorCause) {
        StoredValueError error = new StoredValueError(
                StoredValueError.NETWORK_ERROR,
                "Underlying network error.",
                networkErrorCause
        );
        return new JobResult<>(null, error);
    }

    @SuppressWarnings("unchecked")
    private JobResult<ItemReference> unexpectedFailure(ErrorCause failure) {
        StoredValueError error = new StoredValueError(
                StoredValueError.UNEXPECTED_ERROR,
                "Unexpected error",
                failure
        );
        return new JobResult<>(null, error);
    }

    /**
     * Builds an error that has a code and a message but no underlying cause; it is used for the
     * disabled and not-logged-in cases.
     */
    @SuppressWarnings("unchecked")
    private JobResult<ItemReference> errorResult(Integer code, String message) {
        StoredValueError error = new StoredValueError(
                code,
                message
        );
        return new JobResult<>(null, error);
    }

}
