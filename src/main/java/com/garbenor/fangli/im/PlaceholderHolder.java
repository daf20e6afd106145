/*
 * An empty package-private class with only a no-argument constructor and no state.
 */
package com.garbenor.fangli.im;

class PlaceholderHolder {

	PlaceholderHolder(){}
}
