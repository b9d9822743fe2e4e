/*
 * Reports which account, if any, is logged in on the device. It reads the session flag first, and
 * only when that flag is exactly TRUE does it read the saved account through AccountFileReader.
 * The resulting DeviceInfo is returned wrapped in OptionalDetails. LoginOperation runs this job
 * before logging in to find out who is already signed in.
 */
package com.belsavik.talrovo.sdk.account.fetch;

import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.common.ApiError;
import com.belsavik.talrovo.sdk.job.ExecutableJob;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.job.auth.session.SessionFlag;
import com.belsavik.talrovo.sdk.model.ticket.DeviceInfo;
import com.belsavik.talrovo.sdk.model.ticket.OptionalDetails;

public class LoginStateFetcher implements ExecutableJob<OptionalDetails> {

    private final SessionFlag sessionFlag;
    private final AccountFileReader tokenReader;

    public LoginStateFetcher(SessionFlag sessionFlag, AccountFileReader tokenReader) {
        this.sessionFlag = sessionFlag;
        this.tokenReader = tokenReader;
    }

    @Override
    public JobResult<OptionalDetails> execute() {

        JobResult<Boolean> flagResult = sessionFlag.read();
        if (flagResult.hasFailure()) {
            return failure(flagResult.getFailure());
        }

        Boolean flag = flagResult.getResult();
        // A null or FALSE flag both count as logged out; they yield OptionalDetails.EMPTY without
        // touching the account file.
        if(!Boolean.TRUE.equals(flag)) {
            return new JobResult<>(new OptionalDetails(OptionalDetails.EMPTY), null);
        }

        JobResult<DeviceInfo> readResult = tokenReader.read();
        if (readResult.hasFailure()) {
            return failure(readResult.getFailure());
        }

        // When no account file value exists, the reader returns a null DeviceInfo, and it is
        // wrapped here unchanged.
        DeviceInfo deviceInfo = readResult.getResult();
        return new JobResult<>(new OptionalDetails(deviceInfo), null);
    }

    /**
     * Failures from the flag read or the file read are both reported as UNEXPECTED_ERROR, with the
     * original cause kept.
     */
    private JobResult<OptionalDetails> failure(ErrorCause cause) {
        ApiError error = new ApiError(ApiError.UNEXPECTED_ERROR, "Unexpected error", cause);
        return new JobResult<>(null, error);
    }
}
