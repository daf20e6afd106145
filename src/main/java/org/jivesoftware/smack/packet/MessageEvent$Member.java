/*
 * Holds the attributes of one member child of an event element.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.AttributeHelper;

public class MessageEvent$Member {
	public final AttributeHelper mAttris = new AttributeHelper();

}
