package com.cyvaren.kmc.ken.engines.data;

/**
 * Side of a cheque.
 */
public enum CheckSide {
    FRONT, BACK
}
