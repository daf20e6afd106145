/*
 * Three fixed status values built from the strings 0, 1 and 2. fromValue maps any other string,
 * null included, to TYPE_0, so instances can be compared by identity.
 */
package com.garbenor.chat;

public final class UserStatus  {

	public final static UserStatus TYPE_0 = new UserStatus("0");
	public final static UserStatus TYPE_1 = new UserStatus("1");
	public final static UserStatus TYPE_2 = new UserStatus("2");

	private final String value;

	private UserStatus (String v) {
		value = v;
	}

	
	public static UserStatus fromValue(String v) {
		return "0".equals(v) ?  TYPE_0
				: "1".equals(v) ? TYPE_1
						: "2".equals(v) ? TYPE_2 		
								: TYPE_0;
	}

	public String getValue() { return value; }
	
}
