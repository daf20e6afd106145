/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garbenor.fangli.activity;

class ReservedPlaceholder {}
