// Stand-in for the native recognition engine (com.cyvaren.android.abc, not served). It recognises
// no pixels: it reads what the image carries. The image metadata holds the recognised fields as
// <Field .../> elements (the form document/Serializer reads); they are returned inside a
// <Document> element with the bitmap size. Metadata without fields gives an empty document.
package com.cyvaren.android.abc.vrs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Vrs {
    private static final Pattern FIELD = Pattern.compile("<Field\\b[^>]*/>");

    public String getKtdxXML(VrsImage image, String metaData) {
        StringBuilder xml = new StringBuilder("<Document");
        if (image != null && image.bitmap != null)
            xml.append(" width=\"").append(image.bitmap.getWidth()).append("\" height=\"").append(image.bitmap.getHeight()).append('"');
        xml.append('>');
        if (metaData != null) {
            for (Matcher m = FIELD.matcher(metaData); m.find(); )
                xml.append(m.group());
        }
        return xml.append("</Document>").toString();
    }
}
