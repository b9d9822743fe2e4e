/*
 * Gives callers a result fetcher for the barcode already stored on the device, with no network
 * request for the barcode itself. fetch checks the entitlement, then the login state, then reads
 * the repository. It builds a fetcher through the factory only when a key was read, and each
 * failed step returns an error result.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.general.SdkError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.account.fetch.LoginStateFetcher;
import com.belsavik.talrovo.sdk.config2.Entitlements;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;

public class GetBarcodeDetailsCommand {

	private static final String GENERIC_ERROR_MESSAGE =
		"See the 'Handling Errors from the SDK' page (https://sdk-docs.example/wiki/spaces/SDK/pages/57455398) for information about this error.";

	private final LoginStateFetcher loginState;
	private final BarcodeRepository barcodeService;
	private final ResultFetcher.ResultFetcherFactory fetcherFactory;
	private final Entitlements session;

	public GetBarcodeDetailsCommand(
		LoginStateFetcher loginState,
		BarcodeRepository barcodeService,
		ResultFetcher.ResultFetcherFactory fetcherFactory,
		Entitlements session
	) {
		this.loginState = loginState;
		this.barcodeService = barcodeService;
		this.fetcherFactory = fetcherFactory;
		this.session = session;
	}

	/**
	 * Checks the login state, then loads the stored barcode and returns a fetcher built from it.
	 */
	public JobResult<ResultFetcher> fetch() {
		if (!session.isAccountBasedTicketing()) {
			return codeError(SdkError.NOT_ENABLED);
		}

		// A result without failure means a login is present; the check's own errors are returned
		// unchanged.
		JobResult<ResultFetcher> remoteCheck = checkRemote();
		if (remoteCheck.hasFailure()) {
			return remoteCheck;
		}

		JobResult<ResourceKey> barcodeKey = barcodeService.fetchBarcode();

		if (barcodeKey.hasFailure()) {
			// Read errors and JSON parse errors from the repository both surface as GENERIC_ERROR
			// with the original cause.
			return unexpectedError(barcodeKey.getFailure());
		}

		ResourceKey barcode = barcodeKey.getResult();
		// An empty or missing file gives a successful null key, reported as NO_DATA and kept apart
		// from read failures.
		if (barcode == null) {
			return codeError(SdkError.NO_DATA);
		}

		ResultFetcher resultFetcher = fetcherFactory.create(barcode);
		return new JobResult<>(resultFetcher, null);
	}

	/**
	 * Returns an empty success when login details are present; fetch only checks hasFailure, so
	 * the null result is not used.
	 */
	private JobResult<ResultFetcher> checkRemote() {
		JobResult<OptionalDetails> loginStateResult = loginState.execute();
		if (loginStateResult.hasFailure()) {
			return unexpectedError(loginStateResult.getFailure());
		}

		OptionalDetails optional = loginStateResult.getResult();
		if (!optional.isPresent()) {
			return codeError(SdkError.NOT_PERMITTED);
		}

		return new JobResult<>(null, null);
	}

	/**
	 * These errors carry the fixed text "Unexpected error" and the cause, not the help message.
	 */
	private JobResult<ResultFetcher> unexpectedError(ErrorCause error) {
		SdkError sdkError = new SdkError(
			SdkError.GENERIC_ERROR,
			"Unexpected error",
			error
		);
		return new JobResult<>(null, sdkError);
	}

	/**
	 * No cause is attached; the help message is the only text.
	 */
	private JobResult<ResultFetcher> codeError(Integer code) {
		SdkError sdkError = new SdkError(
			code,
			GENERIC_ERROR_MESSAGE
		);
		return new JobResult<>(null, sdkError);
	}
}
