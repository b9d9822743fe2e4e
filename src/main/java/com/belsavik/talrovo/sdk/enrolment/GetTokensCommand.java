/*
 * Fetches the account's token list from the server and converts it into domain tokens. fetchTokens
 * checks the entitlement and a present login state, then sends a bearer request to the token
 * endpoint with an empty body. It parses the JSON reply into a token-list response and hands that
 * to the list mapper, which flags the parent token. Nothing is cached, so each call makes a new
 * request. Login and parse problems become GENERIC_ERROR, and request failures become
 * SERVER_ERROR.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.domain.barcode.Token;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.TokenListResponse;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

public class GetTokensCommand {

	private static final String GENERIC_ERROR_MESSAGE =
		"See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error.";

	private final LoginStateFetcher loginState;
	private final BearerRequest barcodeApi;
	private final JsonMapper json;
	private final Entitlements session;
	private final TokenListMapper mapper;

	/**
	 * Package-private. TicketModule builds it and passes the same instance to TokenListLoader.
	 */
	GetTokensCommand(
		LoginStateFetcher loginState,
		BearerRequest barcodeApi,
		JsonMapper json,
		Entitlements session,
		TokenListMapper mapper
	) {
		this.loginState = loginState;
		this.barcodeApi = barcodeApi;
		this.json = json;
		this.session = session;
		this.mapper = mapper;
	}

	/**
	 * Declares Throwable so exceptions thrown by the login fetch or the request pass through
	 * unwrapped.
	 */
	public JobResult<List<Token>> fetchTokens() throws Throwable {
		if (!session.isAccountBasedTicketing()) {
			return codeError(SdkError.NOT_ENABLED);
		}
		JobResult<OptionalDetails> loginStateResult = loginState.execute();
		if (loginStateResult.hasFailure()) {
			return failure(loginStateResult.getFailure());
		}
		OptionalDetails optional = loginStateResult.getResult();
		if (!optional.isPresent()) {
			return codeError(SdkError.NOT_PERMITTED);
		}

		// Unlike enrolment, the body here is an empty string rather than an empty JSON object.
		JobResult<HttpResponse> response = barcodeApi.request(
			BearerEndpoint.GET_TOKENS,
			optional.getDetails().getSerial(),
			""
		);
		if (response.hasFailure()) {
			// Request failures are not mapped by server code; each one becomes SERVER_ERROR with
			// its cause attached.
			return serverError(response.getFailure());
		}

		byte[] body = response.getResult().getBody();
		// There is no emptiness check here; the body goes straight to the parser.
		String responseJson = new String(body, StandardCharsets.UTF_8);
		TokenListResponse responseTokens;
		try {
			responseTokens = json.fromJson(responseJson, TokenListResponse.class);
		} catch (JSONException jsonException) {
			// Parse errors are wrapped under GENERIC_ERROR with the help message, using the
			// exception's localized message.
			return failure(new JsonException(jsonException.getLocalizedMessage()));
		}
		return new JobResult<>(mapper.mapTokens(responseTokens), null);
	}

	private JobResult<List<Token>> failure(ErrorCause error) {
		return buildErrorResponse(SdkError.GENERIC_ERROR, error);
	}

	private JobResult<List<Token>> serverError(ErrorCause error) {
		return buildErrorResponse(SdkError.SERVER_ERROR, error);
	}

	private JobResult<List<Token>> codeError(Integer code) {
		return buildErrorResponse(code, null);
	}

	private JobResult<List<Token>> buildErrorResponse(Integer code, ErrorCause error) {
		SdkError sdkError = new SdkError(
			code,
			GENERIC_ERROR_MESSAGE,
			error
		);
		return new JobResult<>(null, sdkError);
	}

}
