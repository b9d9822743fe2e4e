package com.belsavik.talrovo.sdk.di.storage;

/**
 * The Storage DefaultServiceModule binds.
 */
public class DefaultStorage implements Storage {
}
