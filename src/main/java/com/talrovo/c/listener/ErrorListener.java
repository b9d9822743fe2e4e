/*
 * Callback contract for reporting a failure with a message and its exception.
 */
package com.talrovo.c.listener;

public interface ErrorListener {
	public void onError(String message, Exception error);
}
