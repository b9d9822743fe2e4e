package com.belsavik.fields;

import com.belsavik.ticketing.fields.schema.model.FieldValue;

/**
 * Resolves a field ordinal to its FieldValue; what unknown ordinals give is up to implementations.
 */
public interface CodeResolver {
    FieldValue lookup(int ordinal);
}
