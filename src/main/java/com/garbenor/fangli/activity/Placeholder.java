/*
 * Package-private class with no fields and an empty constructor.
 */
package com.garbenor.fangli.activity;

class Placeholder {

	Placeholder() {
	}
}
