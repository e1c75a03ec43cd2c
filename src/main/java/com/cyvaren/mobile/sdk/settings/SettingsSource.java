/*
 * Exposes thirty-two string getters numbered 01 to 32. Only the number tells them apart, and
 * nothing in the interface says what any of them holds, so a caller must know by number which
 * value it needs, and every implementation must supply all of them.
 */
package com.cyvaren.mobile.sdk.settings;

public interface SettingsSource {
    String getString01();
    String getString02();
    String getString03();
    String getString04();
    String getString05();
    String getString06();
    String getString07();
    String getString08();
    String getString09();
    String getString10();
    String getString11();
    String getString12();
    String getString13();
    String getString14();
    String getString15();
    String getString16();
    String getString17();
    String getString18();
    String getString19();
    String getString20();
    String getString21();
    String getString22();
    String getString23();
    String getString24();
    String getString25();
    String getString26();
    String getString27();
    String getString28();
    String getString29();
    String getString30();
    String getString31();
    String getString32();
}
