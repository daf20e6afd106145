/*
 * Declares a package-private class with no fields or methods.
 */
package com.garbenor.fangli.view.viewpagerindicator;

class EmptyHolder {
}
