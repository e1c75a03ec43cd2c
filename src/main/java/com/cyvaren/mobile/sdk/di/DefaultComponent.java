package com.cyvaren.mobile.sdk.di;

/**
 * What DefaultComponentFactory supplies; nothing reads a member of it.
 */
public class DefaultComponent {
}
