/*
 * Holds a member's id and name, exposed through getters.
 */
package com.garbenor.fangli.activity;

public class MemberItem {
	
	String id;
	private String name;
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
}
