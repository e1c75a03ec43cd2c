package com.cyvaren.mobile.sdk.collection;

import com.cyvaren.mobile.sdk.event.Frame;

/**
 * Identifies the interface to be implemented by all nodes to be used with a {@link NodeList2}.
 */
public interface Node {
    /**
     * Determines if the object can be linked to this one.
     * @param object An object.
     * @return true if the object can be linked to this one, false otherwise.
     */
    boolean accepts(Frame object);

    /**
     * Links another node to this one.
     * @param node Node for incoming data.
     */
    void link(Node node);
}
