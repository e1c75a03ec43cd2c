/*
 * Positional list of Node objects; removeMatching takes a Frame, the same type that Node.accepts
 * checks.
 */
package com.cyvaren.mobile.sdk.collection;

import com.cyvaren.mobile.sdk.event.Frame;

public interface NodeList2 {
    boolean contains(Node node);
    Node getAt(int position);
    void insertAt(int position, Node node);
    void remove(Node node);

    boolean removeMatching(Frame object);
}
