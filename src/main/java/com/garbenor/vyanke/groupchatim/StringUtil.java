package com.garbenor.vyanke.groupchatim;

/**
 * Text helpers of the video chat room.
 */
public class StringUtil {

	/** Turns the \\uXXXX escapes in a chat text back into the characters; other text stays. */
	public static String Unicode2GBK(String text) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			if (text.startsWith("\\u", i) && i + 6 <= text.length()
					&& text.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(text.charAt(i++));
			}
		}
		return sb.toString();
	}
}
