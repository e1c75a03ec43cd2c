/*
 * Stand-in for the native image-perfection engine (a native library that can't be had). It applies
 * an operations string of space-separated words: "crop" (to the document the EdgeDetector stand-in
 * finds), "scale=N" (longest side at most N pixels) and "gray" or "bitonal" (colour mode).
 * Other words are ignored; null or empty means "crop". A recognition pass names the fields to
 * recognise as "_ExtractedFields_N,label,left,top,right,bottom,..._"; it recognises no pixels, it
 * keeps of the fields the image's metadata carries (<Field label=".." .../>) only those named.
 */
package com.cyvaren.android.abc.image_processing;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.machine_vision.EdgeDetector;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImagePerfector {
    private static final Pattern FIELD_LIST = Pattern.compile("_ExtractedFields_\\d+((?:,[^,]*,-?\\d+,-?\\d+,-?\\d+,-?\\d+)*)_");
    private static final Pattern FIELD = Pattern.compile("<Field\\b[^>]*/>");
    private static final Pattern LABEL = Pattern.compile("\\blabel=\"([^\"]*)\"");
    private boolean crop;
    private int maxSide;
    private boolean gray;
    private boolean bitonal;
    private Set<String> recognised;

    public ImagePerfector(String operations) {
        if (operations == null || operations.trim().isEmpty()) {
            operations = "crop";
        }
        Matcher list = FIELD_LIST.matcher(operations);
        if (list.find()) {
            recognised = new HashSet<>();
            String[] parts = list.group(1).split(",");
            for (int i = 1; i < parts.length; i += 5) {
                recognised.add(parts[i]);
            }
        }
        for (String word : operations.trim().split("\\s+")) {
            String value = word.contains("=") ? word.substring(word.indexOf('=') + 1) : "";
            if (word.equals("crop")) {
                crop = true;
            } else if (word.equals("gray")) {
                gray = true;
            } else if (word.equals("bitonal")) {
                bitonal = true;
            } else if (word.startsWith("scale=") && value.matches("\\d+")) {
                maxSide = Integer.parseInt(value);
            }
        }
    }

    /** Returns a new bitmap with the operations applied; the source is left untouched. */
    public Bitmap perfect(Bitmap source) {
        Bitmap result = source;
        int w = result.getWidth(), h = result.getHeight();
        if (crop) {
            int[] pixels = new int[w * h];
            result.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] corners = EdgeDetector.findDocument(pixels, w, h);
            if (corners != null) {
                result = Bitmap.createBitmap(result, corners[0], corners[1],
                        corners[2] - corners[0] + 1, corners[5] - corners[1] + 1);
                w = result.getWidth();
                h = result.getHeight();
            }
        }
        if (maxSide > 0 && Math.max(w, h) > maxSide) {
            float factor = maxSide / (float) Math.max(w, h);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(w * factor)),
                    Math.max(1, Math.round(h * factor)), true);
            w = result.getWidth();
            h = result.getHeight();
        }
        if (gray || bitonal) {
            int[] pixels = new int[w * h];
            result.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                int c = pixels[i];
                int y = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                if (bitonal) {
                    y = y < 128 ? 0 : 255;
                }
                pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
            }
            result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        return result == source ? source.copy(Bitmap.Config.ARGB_8888, false) : result;
    }

    /** The image's metadata after this pass: without a recognition pass it stays as it is. */
    public String recognise(String metaData) {
        if (recognised == null || metaData == null) {
            return metaData;
        }
        StringBuffer kept = new StringBuffer();
        Matcher field = FIELD.matcher(metaData);
        while (field.find()) {
            Matcher label = LABEL.matcher(field.group());
            field.appendReplacement(kept, label.find() && recognised.contains(label.group(1)) ? Matcher.quoteReplacement(field.group()) : "");
        }
        return field.appendTail(kept).toString();
    }
}
