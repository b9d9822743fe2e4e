/*
 * Copies a barcode key's name and value into a plain name-value pair, the shape returned to
 * callers and carried by verifier events.
 */
package com.belsavik.talrovo.sdk.enrolment;

import com.belsavik.talrovo.sdk.model.common.NameValuePair;
import com.belsavik.talrovo.sdk.model.api.barcode.ResourceKey;

public class BarcodeMapper {

	public BarcodeMapper() {}

	NameValuePair toBarcode(ResourceKey key) {
		return new NameValuePair(key.getName(), key.getValue());
	}

}
