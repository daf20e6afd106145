package com.garbenor.core;

/**
 * An object that ObjectStore keeps under its id.
 */
public interface IDObject {

	public String getId();
}
