// Stand-in for the native document engine's KTDX reader (com.cyvaren.android.abc, not served).
// Reads the document XML the Vrs stand-in writes:
//   <Document><Field label=".." value=".." confidence=".." left=".." top=".." right=".." bottom=".."/>...</Document>
package com.cyvaren.android.abc.document;

import android.graphics.Rect;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses the XML into a Document holding one Field per Field element, in document order; missing
 * numeric attributes become 0, and any parse failure becomes IllegalArgumentException.
 */
public class Serializer {

    public Document deserialize(String ktdxXml) {
        try {
            org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(ktdxXml.getBytes(StandardCharsets.UTF_8)));
            NodeList nodes = xml.getElementsByTagName("Field");
            ArrayList<Field> fields = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                fields.add(new Field(e.getAttribute("label"), e.getAttribute("value"),
                        number(e, "confidence"),
                        new Rect((int) number(e, "left"), (int) number(e, "top"), (int) number(e, "right"), (int) number(e, "bottom"))));
            }
            return new Document(fields);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a document: " + e.getMessage(), e);
        }
    }

    private static double number(Element e, String name) {
        String value = e.getAttribute(name);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
