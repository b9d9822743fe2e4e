package com.belsavik.talrovo.sdk.crypto;

public interface IdGenerator {

    /**
     * A new unique id on every call.
     */
    String generate();
}
