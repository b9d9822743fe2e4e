package com.belsavik.e.fields;

import com.belsavik.fields.CodeResolver;
import com.belsavik.ticketing.fields.schema.model.FieldValue;

import java.util.HashMap;
import java.util.Vector;

/**
 * Indexes ticket fields by their tag and by their field code.
 */
public class FieldMap implements FieldLookup, CodeResolver {

	private final HashMap tagIndex;
	private final HashMap fieldIndex;

	protected FieldMap(final Vector fields) {
		tagIndex = new HashMap();
		fieldIndex = new HashMap();
		for (int i = 0; i < fields.size(); ++i) {
			final FieldValue field = (FieldValue) fields.get(i);
			tagIndex.put(new Integer(field.getTag()), field);
			fieldIndex.put(new Integer(field.getFieldCode()), field);
		}
	}

	/**
	 * Looks up the field with the given field code.
	 * 
	 * @param fieldCode The field code for this type of field
	 * @return The field, or null if there is none for this code
	 */
	@Override
	public FieldValue lookup(final int fieldCode) {
		final Integer key = new Integer(fieldCode);
		if (fieldIndex.containsKey(key)) {
			return ((FieldValue) fieldIndex.get(key));
		}
		return (null);
	}

}
