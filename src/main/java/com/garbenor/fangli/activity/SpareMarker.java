/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.garbenor.fangli.activity;

class SpareMarker {
}
