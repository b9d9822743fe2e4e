/*
 * Brings the stored barcode in line with the server. syncBarcode checks the entitlement and login
 * state, then reads the stored key to add its version as an issueVersion query before requesting
 * the barcode. The reply's status code decides the local change. 204 deletes the stored barcode
 * and 304 leaves it unchanged. Any other successful reply with a non-empty body is saved through
 * the repository, which publishes a verifier event. The result never carries data.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.job.http.bearer.BearerEndpoint;
import com.belsavik.talrovo.sdk.j.l.bearer.BearerRequest;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.api.common.http.HttpResponse;
import com.belsavik.talrovo.sdk.helper.StringUtils;

import java.nio.charset.StandardCharsets;

public class SyncBarcodeCommand {

	private static final String GENERIC_ERROR_MESSAGE =
		"See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error.";
	/**
	 * Status that makes the sync delete the stored barcode.
	 */
	private static final int HTTP_STATUS_CODE_NO_CONTENT = 204;
	/**
	 * Status that leaves the stored barcode as it is.
	 */
	private static final int HTTP_STATUS_CODE_NOT_MODIFIED = 304;

	private final LoginStateFetcher loginState;
	private final BearerRequest barcodeApi;
	private final BarcodeRepository barcodeService;
	private final Entitlements session;

	public SyncBarcodeCommand(
		LoginStateFetcher loginState,
		BearerRequest barcodeApi,
		BarcodeRepository barcodeService,
		Entitlements session
	) {
		this.loginState = loginState;
		this.barcodeApi = barcodeApi;
		this.barcodeService = barcodeService;
		this.session = session;
	}

	/**
	 * Fetches the barcode from the server and updates the stored copy
	 */
	public JobResult<Void> syncBarcode() throws Throwable {
		if (!session.isAccountBasedTicketing()) {
			return codeError(SdkError.NOT_ENABLED);
		}
		JobResult<OptionalDetails> loginStateResult = loginState.execute();
		if (loginStateResult.hasFailure()) {
			return unexpectedError(loginStateResult.getFailure());
		}
		OptionalDetails optional = loginStateResult.getResult();
		if (!optional.isPresent()) {
			return codeError(SdkError.NOT_PERMITTED);
		}

		// Stays empty when nothing is stored, so the request then goes out with no version query.
		String issueVersionParam = "";
		// Only the result is read. A failed read also yields a null result, so sync continues as
		// if nothing were stored. For a stored key with version 7, the query becomes
		// ?issueVersion=7.
		JobResult<ResourceKey> barcodeResult = barcodeService.fetchBarcode();
		ResourceKey barcode = barcodeResult.getResult();
		if (barcode != null) {
			issueVersionParam = String.format("?issueVersion=%d", barcode.getVersion());
		}

		// The login serial authenticates the call, and the query string is passed as its own
		// argument.
		JobResult<HttpResponse> response = barcodeApi.request(
			BearerEndpoint.GET_BARCODE,
			optional.getDetails().getSerial(),
			"",
			issueVersionParam
		);
		if (response.hasFailure()) {
			return serverError(response.getFailure());
		}

		HttpResponse httpResponse = response.getResult();
		// Both status checks come before the body is read, since under HTTP these replies carry no
		// body to save.
		if (httpResponse.getStatusCode() == HTTP_STATUS_CODE_NO_CONTENT) {
			// Deleting also publishes a verifier event with no payload.
			JobResult<Void> deleteBarcode = barcodeService.deleteBarcode();

			if (deleteBarcode.hasFailure()) {
				return unexpectedError(deleteBarcode.getFailure());
			}

			return new JobResult<>(null, null);
		}

		if (httpResponse.getStatusCode() == HTTP_STATUS_CODE_NOT_MODIFIED) {
			return new JobResult<>(null, null);
		}

		byte[] body = httpResponse.getBody();
		String responseJson = new String(body, StandardCharsets.UTF_8);

		// An empty body on any other status is an error, and the stored barcode is left unchanged.
		if (StringUtils.isEmpty(responseJson)) {
			return codeError(SdkError.EMPTY_RESPONSE);
		}

		// A body the parser rejects is not written, and its JSON error returns as GENERIC_ERROR.
		JobResult<Void> saveBarcode = barcodeService.saveBarcode(responseJson);
		if (saveBarcode.hasFailure()) {
			return unexpectedError(saveBarcode.getFailure());
		}

		return new JobResult<>(null, null);
	}

	private JobResult<Void> codeError(Integer code) {
		return buildErrorResponse(code, null);
	}

	private JobResult<Void> buildErrorResponse(Integer code, ErrorCause error) {
		SdkError sdkError = new SdkError(
			code,
			GENERIC_ERROR_MESSAGE,
			error
		);
		return new JobResult<>(null, sdkError);
	}

	private JobResult<Void> unexpectedError(ErrorCause error) {
		return buildErrorResponse(SdkError.GENERIC_ERROR, error);
	}

	private JobResult<Void> serverError(ErrorCause error) {
		return buildErrorResponse(SdkError.SERVER_ERROR, error);
	}

}
