/*
 * Immutable, serializable record of one extracted value, holding its name, its confidence score
 * and where it was found. Equality and hashing use the name alone, so two fields with the same
 * name are equal even when their values or confidence differ, and a HashSet keeps only one per
 * name.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

public class Field<T extends Serializable> implements Serializable {

    private final String name;

    private final T value;

    private final FieldLocation location;

    private final double confidence;

    public Field(String name, T value, double confidence, FieldLocation location) {
        this.name = name;
        this.value = value;
        this.confidence = confidence;
        this.location = location;
    }

    /**
     * Shallow copy: the value and location references are shared with the original rather than
     * copied.
     */
    @Override
    public Field<T> clone() {
        return new Field<>(name, value, confidence, location);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            Field<?> other = (Field<?>) obj;
            return name.equals(other.name);
        }
    }

    public double getConfidence() {
        return confidence;
    }

    public FieldLocation getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public T getObject() {
        return value;
    }

    /**
     * Matches equals by hashing only the name; a null name makes both methods throw
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return getName() + ": " + getObject() + ", Confidence: " + getConfidence();
    }

}
