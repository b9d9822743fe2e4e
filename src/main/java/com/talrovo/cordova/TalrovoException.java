/*
 * Checked exception that carries only a message string.
 */
package com.talrovo.cordova;

public class TalrovoException extends Exception {
	
	public TalrovoException(String message) {
		super(message);
	}
	
}
