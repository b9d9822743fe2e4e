package com.belsavik.talrovo.sdk.ticketdata;

/**
 * A ticket that can't be turned into a wallet item.
 */
public class ConversionException extends Exception {

	public ConversionException(final String message) {
		super(message);
	}
}
