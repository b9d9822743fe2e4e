/*
 * Enrols a barcode for the logged-in account on the server and stores it locally. enrol runs a
 * fixed chain and returns an error result at the first failed step. The chain checks the
 * account-based ticketing entitlement and then a present login state. It then sends a bearer
 * request to the enrol endpoint, checks for a non-empty reply, and saves it through the
 * repository, which also publishes a verifier event. After the save, the reply is parsed into a
 * key and returned as a name-value pair.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.http.ErrorMapper;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class EnrolBarcodeCommand {

	/**
	 * Help text attached to every error this command builds, whatever its code.
	 */
	private static final String GENERIC_ERROR_MESSAGE =
		"See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error.";

	private final LoginStateFetcher loginState;
	private final BearerRequest barcodeApi;
	private final BarcodeRepository barcodeService;
	private final JsonMapper json;
	private final BarcodeMapper converter;
	private final Entitlements session;

	public EnrolBarcodeCommand(
		LoginStateFetcher loginState,
		BearerRequest barcodeApi,
		BarcodeRepository barcodeService,
		JsonMapper json,
		BarcodeMapper converter,
		Entitlements session
	) {
		this.loginState = loginState;
		this.barcodeApi = barcodeApi;
		this.barcodeService = barcodeService;
		this.json = json;
		this.converter = converter;
		this.session = session;
	}

	/**
	 * Declares Throwable so exceptions thrown by the login-state fetch or the bearer request pass
	 * through. Failures they report inside their results become error results.
	 */
	public JobResult<NameValuePair> enrol() throws Throwable {
		// Checked first, so with the entitlement off no login lookup or network call happens.
		if (!session.isAccountBasedTicketing()) {
			return codeError(SdkError.NOT_ENABLED);
		}
		JobResult<OptionalDetails> loginStateResult = loginState.execute();
		if (loginStateResult.hasFailure()) {
			return unexpectedError(loginStateResult.getFailure());
		}

		OptionalDetails optional = loginStateResult.getResult();
		// Without login details there is no serial to send, which is reported as NOT_PERMITTED.
		if (!optional.isPresent()) {
			return codeError(SdkError.NOT_PERMITTED);
		}

		// The login serial goes with the ENROL_BARCODE endpoint, and the body is an empty JSON
		// object.
		JobResult<HttpResponse> response = barcodeApi.request(
			BearerEndpoint.ENROL_BARCODE,
			optional.getDetails().getSerial(),
			"{}"
		);
		if (response.hasFailure()) {
			// Request failures go through the server-code mapper instead of becoming
			// GENERIC_ERROR.
			return mapEnrolmentError(response.getFailure());
		}

		byte[] body = response.getResult().getBody();
		String responseJson = new String(body, StandardCharsets.UTF_8);

		// Checked before saving, so an empty reply is reported as EMPTY_RESPONSE rather than as a
		// parse error from the repository.
		if (StringUtils.isEmpty(responseJson)) {
			return codeError(SdkError.EMPTY_RESPONSE);
		}

		// The save must succeed before anything is returned, so a barcode handed back has already
		// been written and announced.
		JobResult<Void> saveBarcode = barcodeService.saveBarcode(responseJson);
		if (saveBarcode.hasFailure()) {
			return unexpectedError(saveBarcode.getFailure());
		}

		ResourceKey barcode;
		try {
			// Parses the same text the repository accepted. Its JSONException branch returns the
			// JSON error directly, without the help-message wrapper.
			barcode = json.fromJson(responseJson, ResourceKey.class);
		} catch (JSONException jsonException) {
			JsonException error = new JsonException(jsonException.getMessage());
			return new JobResult<>(null, error);
		}

		NameValuePair nameValuePair = converter.toBarcode(barcode);

		return new JobResult<>(nameValuePair, null);
	}

	/**
	 * Error with a code only and no underlying cause.
	 */
	private JobResult<NameValuePair> codeError(Integer code) {
		return buildErrorResponse(code, null);
	}

	private JobResult<NameValuePair> buildErrorResponse(Integer code, ErrorCause error) {
		SdkError sdkError = new SdkError(
			code,
			GENERIC_ERROR_MESSAGE,
			error
		);
		return new JobResult<>(null, sdkError);
	}

	/**
	 * Wraps a cause reported by another component under GENERIC_ERROR.
	 */
	private JobResult<NameValuePair> unexpectedError(ErrorCause error) {
		return buildErrorResponse(SdkError.GENERIC_ERROR, error);
	}

	private JobResult<NameValuePair> mapEnrolmentError(ErrorCause error) {
		// A new mapper is built on each failed enrolment. Two server error strings map to their
		// matching SdkError codes, and ErrorMapper decides how any other failure is mapped.
		ErrorMapper errorMapper = new ErrorMapper.Builder("abt")
			.putCode("BARCODE_ALREADY_ENROLLED", SdkError.BARCODE_ALREADY_ENROLLED)
			.putCode("NO_BARCODE_SCHEME", SdkError.NO_BARCODE_SCHEME)
			.build();

		return new JobResult<>(null, errorMapper.mapError(error));
	}

}
