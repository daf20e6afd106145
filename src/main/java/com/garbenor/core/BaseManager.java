/*
 * An empty abstract base type; EventManager extends it and adds no shared members.
 */
package com.garbenor.core;

public abstract class BaseManager {

	
}
