/*
 * Stores an element's attributes in a map created on first write, filled from a parser's current
 * tag or by hand, read by name, and written back as space-led name="value" pairs. Before anything
 * is stored, lookups return null and the name set is empty.
 */
package org.jivesoftware.smack.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class AttributeHelper {
	private Map mapAttribute;

	public void addAttribute(String name, String value) {
		// Null or empty names and null values are dropped without error.
		if (name == null || name.length() == 0 || value == null) {
			return;
		}
		if (mapAttribute == null) {
			mapAttribute = new HashMap();
		}
		mapAttribute.put(name, value);
	}

	public void addAttributes(Map attributes) {

		if (attributes == null) {
			return;
		}
		if (mapAttribute == null) {
			mapAttribute = new HashMap();
		}

		mapAttribute.putAll(attributes);

	}

	public Collection getAttributeNames() {
		if (mapAttribute == null) {
			return Collections.emptySet();
		}
		return Collections.unmodifiableCollection(mapAttribute.keySet());
	}

	public String getAttributeValue(String name) {
		return mapAttribute == null ? null : (String) mapAttribute.get(name);
	}

	public void parserAttribute(XmlPullParser parser) {
		int count = parser.getAttributeCount();
		// The map is created only when the tag has attributes; with none the loop does not run, so
		// a null map is fine.
		if (count > 0)
			if (mapAttribute == null) {
				mapAttribute = new HashMap();

			}
		for (int i = 0; i < count; i++) {
			mapAttribute.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}

	}

	public void removeAttribute(String name) {
		if (mapAttribute != null) {
			mapAttribute.remove(name);
		}
	}

	/**
	 * 转化属性成XML
	 * */
	public String toAttributeXml(){
		// A null map gives an empty string, so an element with no attributes is written as a bare
		// tag; the pair order follows the HashMap and can differ from the parsed order.
		if(mapAttribute!=null){
			StringBuilder buf = new StringBuilder();
			for (Object nameObj : getAttributeNames()) {
				String name = (String) nameObj;
				String value = getAttributeValue(name);
				buf.append(" ").append(name).append("=\"").append(StringUtils.escapeForXML(value)).append("\"");
			}
			return buf.toString();
		}
		return "";
	}

}
