package com.belsavik.talrovo.sdk.threading;

/**
 * Where a scheduled job's listener is called.
 */
public enum ExecutionThread {
    MAIN_THREAD,
    BACKGROUND_THREAD
}
