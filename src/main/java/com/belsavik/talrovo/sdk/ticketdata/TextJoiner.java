package com.belsavik.talrovo.sdk.ticketdata;

/**
 * Puts the prefix and a space in front of the text, unless the text
 * already contains the prefix.
 */
public class TextJoiner {

	public static String join(String prefix, String text) {
		// Matches anywhere in text, so join("A", "BAC") returns "BAC" unchanged.
		if (text.contains(prefix)) {
			// text already contains prefix
			return text;
		}

		return prefix + " " + text;
	}
}
