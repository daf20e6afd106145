package com.garbenor.fangli.modle;

import java.io.Serializable;

/** An entry of the contact lists (friend, group or organisation): id and display name. */
public class Contacter implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public Contacter(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() { return id; }
	public String getName() { return name; }
}
