package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.Packet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implementations of this interface are responsible for parsing XML sub-documents
 * into packet instances.
 *
 */
public interface PacketProvider {



    /**
     * Parse an XMPP sub-document into a packet.
     *
     * @param parser   an XML parser.
     * @return a new packet.
     */
    public Packet parsePacket(XmlPullParser parser);
}
