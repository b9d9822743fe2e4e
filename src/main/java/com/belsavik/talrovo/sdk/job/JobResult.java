/*
 * Immutable pair of a value and an ErrorCause. hasFailure looks only at the failure, so a result
 * with both fields null is a success with a null value, and one with both set counts as a failure.
 * equals and hashCode cover both fields and handle nulls through Objects.
 */
package com.belsavik.talrovo.sdk.job;

import com.belsavik.talrovo.sdk.error.ErrorCause;

import java.util.Objects;

public class JobResult<S> {

    private final S result;
    private final ErrorCause failure;

    public JobResult(S result, ErrorCause failure) {
        this.result = result;
        this.failure = failure;
    }

    public S getResult() {
        return result;
    }

    public ErrorCause getFailure() {
        return failure;
    }

    public boolean hasFailure() {
        return failure != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JobResult<?> jobResult = (JobResult<?>) o;

        return Objects.equals(result, jobResult.result) && Objects
            .equals(failure, jobResult.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(result, failure);
    }

    @Override
    public String toString() {
        // Prints the value under the label "success", whether or not a failure is also set.
        return "JobResult{"
            + "success=" + result
            + ", failure=" + failure
            + '}';
    }
}
