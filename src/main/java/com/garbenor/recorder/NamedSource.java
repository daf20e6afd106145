/*
 * Holds a path for subclasses; getPath returns null until something assigns it.
 */
package com.garbenor.recorder;

public abstract class NamedSource {
	
	protected String path;
	
	public String getPath(){
		return path;
	}
}
