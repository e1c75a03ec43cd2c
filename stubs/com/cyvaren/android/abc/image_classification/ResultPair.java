// Stand-in for the native image classifier's result (com.cyvaren.android.abc, not served).
package com.cyvaren.android.abc.image_classification;

public class ResultPair {
    public String classID;
    public float confidence;
    public int orientation;

    public ResultPair(String classID, float confidence, int orientation) {
        this.classID = classID;
        this.confidence = confidence;
        this.orientation = orientation;
    }
}
