// Stands in for Smack (a modified fork no registry serves); speaks plain XMPP to the local prosody.
package org.jivesoftware.smack.packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A received element: name, namespace, attributes, children and text. */
public class XmlElement {
    public final String name;
    public final String namespace;
    public final Map<String, String> attributes = new HashMap<>();
    public final List<XmlElement> children = new ArrayList<>();
    public final StringBuilder text = new StringBuilder();

    public XmlElement(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }

    public String attr(String key) {
        return attributes.get(key);
    }

    /** The first child with this name and, unless null, this namespace. */
    public XmlElement child(String childName, String childNamespace) {
        for (XmlElement c : children) {
            if (c.name.equals(childName) && (childNamespace == null || childNamespace.equals(c.namespace))) {
                return c;
            }
        }
        return null;
    }

    /** The condition of an error stanza (first child of <error>), or null when it is no error. */
    public String errorCondition() {
        XmlElement error = child("error", null);
        if (!"error".equals(attr("type"))) {
            return null;
        }
        return error == null || error.children.isEmpty() ? "undefined-condition" : error.children.get(0).name;
    }
}
