package com.garbenor.vyanke.sourceforge.simcpux;

import java.security.MessageDigest;

/**
 * MD5 digests for the WeChat pay signatures and order numbers.
 */
public class MD5 {

	/** The MD5 of the bytes as 32 lower-case hex digits, or null if MD5 is not available. */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** An order number: the upper-case MD5 of the current time in ms, the user id and the course id. */
	public static String getMessageMillisUIDUC(String userId, String courseId) {
		return getMessageDigest((System.currentTimeMillis() + userId + courseId).getBytes()).toUpperCase();
	}
}
