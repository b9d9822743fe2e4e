package com.belsavik.talrovo.sdk.di.storage;

/**
 * A core service that ServiceModule binds. Nothing in the SDK looks it up or calls it, so it has
 * no members yet.
 */
public interface Storage {
}
