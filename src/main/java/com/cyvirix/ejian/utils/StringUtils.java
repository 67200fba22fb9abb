package com.cyvirix.ejian.utils;

/**
 * Text clean-up before it goes to the server.
 */
public class StringUtils {

	/**
	 * Line breaks become spaces, runs of blanks one space, and the ends are trimmed.
	 */
	public static String handleSpaceAndNewLine(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("[\\r\\n]+", " ").replaceAll("[ \\t\\u3000]+", " ").trim();
	}
}
