/*
 * Marker subtype of Job that adds no members.
 */
package com.belsavik.talrovo.sdk.job;

public interface ExecutableJob<R> extends Job<R> {
}
