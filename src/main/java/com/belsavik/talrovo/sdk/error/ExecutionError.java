package com.belsavik.talrovo.sdk.error;

/**
 * A failure raised inside the SDK while running a job, named after the class that met it.
 */
public class ExecutionError extends ErrorCause {

    public ExecutionError(Class<?> source, String message) {
        super(source.getName(), UNEXPECTED_ERROR, message);
    }
}
