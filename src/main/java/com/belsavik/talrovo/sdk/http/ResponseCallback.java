package com.belsavik.talrovo.sdk.http;

import com.belsavik.talrovo.sdk.job.Job;

/**
 * Job type implemented by HTTP request jobs.
 */
public interface ResponseCallback<R> extends Job<R> {

}
