package com.garbenor.chat;

import com.garbenor.core.NameObject;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A group chat: a room on the conference service, its name, and its members with their roles
 * ("1" for the owner, "0" for a member).
 */
public class IMGroup extends NameObject {

	private static final long serialVersionUID = 1L;

	final Map members = new LinkedHashMap(); // user id to IMContact

	final Map roles = new LinkedHashMap(); // user id to role

	public IMGroup(String id, String name) {
		super(id);
		this.mName = name;
	}

	void setName(String name) {
		this.mName = name;
	}

	public Collection getMembers() {
		return Collections.unmodifiableCollection(members.values());
	}

	public String getMemberRole(String userId) {
		return (String) roles.get(userId);
	}
}
