// Stand-in for the native image classifier (com.cyvaren.android.abc, not served). The model file
// holds one class a line, "classId,red,green,blue": the mean colour of that class's documents.
// classify ranks the classes by how close the bitmap's mean colour is to theirs (confidence
// 1 - distance / max distance) and keeps the best ones; orientation is 0 for landscape bitmaps
// and 90 for portrait ones. The configuration file is only checked to be readable.
package com.cyvaren.android.abc.image_classification;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class ImageClassifier {
    private final List<String[]> classes = new ArrayList<>();
    private Vector<ResultPair> results = new Vector<>();

    public void loadConfigurationFile(String path) {
        if (!new File(path).canRead())
            throw new IllegalArgumentException("Unreadable configuration " + path);
    }

    public void loadModel(String path) {
        try {
            classes.clear();
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s*,\\s*");
                if (parts.length == 4)
                    classes.add(parts);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable model " + path, e);
        }
    }

    public void classify(Bitmap bitmap, int keep) {
        long r = 0, g = 0, b = 0;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int p : pixels) {
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        int n = Math.max(1, pixels.length);
        double maxDistance = Math.sqrt(3 * 255.0 * 255.0);
        List<ResultPair> ranked = new ArrayList<>();
        for (String[] c : classes) {
            double d = Math.sqrt(Math.pow(r / (double) n - Double.parseDouble(c[1]), 2)
                    + Math.pow(g / (double) n - Double.parseDouble(c[2]), 2)
                    + Math.pow(b / (double) n - Double.parseDouble(c[3]), 2));
            ranked.add(new ResultPair(c[0], (float) (1 - d / maxDistance), h > w ? 90 : 0));
        }
        Collections.sort(ranked, new Comparator<ResultPair>() {
            @Override
            public int compare(ResultPair a, ResultPair b) {
                return Float.compare(b.confidence, a.confidence);
            }
        });
        results = new Vector<>(ranked.subList(0, Math.min(Math.max(keep, 0), ranked.size())));
    }

    public Vector<ResultPair> getClassificationResults() {
        return results;
    }

    public void dispose() {
        classes.clear();
        results = new Vector<>();
    }
}
