/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package com.garbenor.chat;

public interface ChatMarker
{
}
