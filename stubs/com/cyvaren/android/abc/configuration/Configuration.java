// Stand-in for the native engines' configuration (com.cyvaren.android.abc, not served). Loads an
// XML file listing the fields of one ID class:  <fields><field code="LastName" pattern="[A-Z]+"/>...</fields>
// (pattern optional). The extraction and validation stand-ins read it.
package com.cyvaren.android.abc.configuration;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Configuration {
    private final Map<String, String> patterns = new LinkedHashMap<>();

    public Configuration(File file) {
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("field");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                patterns.put(e.getAttribute("code"), e.getAttribute("pattern"));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable configuration " + file, e);
        }
    }

    /** The field codes of the class, mapped to their value pattern ("" for none). */
    public Map<String, String> getFieldPatterns() {
        return patterns;
    }
}
