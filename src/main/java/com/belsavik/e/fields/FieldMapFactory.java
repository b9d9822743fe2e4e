package com.belsavik.e.fields;

import com.belsavik.fields.CodeResolver;

public class FieldMapFactory {

    public static CodeResolver create(final int type) {
        switch (type) {
            case 0:
                return new BasicFieldMap();
            case 1:
                return new ExtendedFieldMap();
            default:
                return null;
        }
    }
}
