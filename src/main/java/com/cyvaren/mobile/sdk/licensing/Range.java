/*
 * Package-private pair of integer start and end indexes, both mutable fields.
 */
package com.cyvaren.mobile.sdk.licensing;

class Range
{
    // Fields
    int startIndex;
    int endIndex;
}
