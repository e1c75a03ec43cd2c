/*
 * Turns a string value into a value of type T.
 */
package com.cyvaren.mobile.sdk.extraction;

public interface Resolver<T> {
    T resolve(String value);
}
