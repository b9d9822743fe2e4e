package com.belsavik.e.fields;

import com.belsavik.fields.CodeResolver;

interface FieldLookup extends CodeResolver {
	
}
