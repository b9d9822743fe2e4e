package com.belsavik.fields;

/**
 * A value that supplies a fixed single-byte code, separate from its enum ordinal.
 */
public interface CodedValue {
    byte getCode();
}
