/*
 * Unit of work whose execute returns a JobResult or throws.
 */
package com.belsavik.talrovo.sdk.job;

public interface Job<R> {

    JobResult<R> execute() throws Throwable;
}
