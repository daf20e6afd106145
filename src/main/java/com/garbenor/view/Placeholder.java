/*
 * An empty package-private class with no members.
 */
package com.garbenor.view;

class Placeholder
{
	
}
