/*
 * A Contacter subtype for a group, built from just an id and a display name.
 */
package com.garbenor.fangli.modle;

public class GroupContacter extends Contacter{

	private static final long serialVersionUID = 1L;

	public GroupContacter(String id, String displayName) {
		super(id, displayName);
	}
}
