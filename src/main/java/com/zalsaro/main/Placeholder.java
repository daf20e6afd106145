/*
 * An empty package-private class with no fields or methods.
 */
package com.zalsaro.main;

class Placeholder {
}
