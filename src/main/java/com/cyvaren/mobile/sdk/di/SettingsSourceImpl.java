/*
 * Answers each of the 32 numbered string getters with a fixed field code or null, so a caller gets
 * the code for slot N by calling getStringN; twenty slots carry a code and twelve return null.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.settings.SettingsSource;

/**
 * The field names AamvaDataFieldParser gives the barcode fields, as the codes of Fields.xml.
 * Settings nothing reads return null.
 */
public class SettingsSourceImpl implements SettingsSource {
    /**
     * Slots 01 to 05 have no code, so a caller must handle null here rather than expect an empty
     * string.
     */
    @Override public String getString01() { return null; }
    @Override public String getString02() { return null; }
    @Override public String getString03() { return null; }
    @Override public String getString04() { return null; }
    @Override public String getString05() { return null; }
    /**
     * Slots 06 to 22 map in order to the name, city-state-ZIP, physical, licence and date codes;
     * renumbering a slot changes which field a caller receives.
     */
    @Override public String getString06() { return "FirstName"; }
    @Override public String getString07() { return "MiddleName"; }
    @Override public String getString08() { return "LastName"; }
    @Override public String getString09() { return "NameSuffix"; }
    @Override public String getString10() { return "City"; }
    @Override public String getString11() { return "State"; }
    @Override public String getString12() { return "ZIP"; }
    /**
     * Slots 23 to 25 return null, so the coded run breaks here and resumes at slot 26.
     */
    @Override public String getString13() { return "Gender"; }
    @Override public String getString14() { return "Weight"; }
    @Override public String getString15() { return "Height"; }
    @Override public String getString16() { return "HairColor"; }
    @Override public String getString17() { return "EyeColor"; }
    @Override public String getString18() { return "Class"; }
    /**
     * Slots 29 to 32 close the list with null.
     */
    @Override public String getString19() { return "License"; }
    @Override public String getString20() { return "DateOfBirth"; }
    @Override public String getString21() { return "IssueDate"; }
    @Override public String getString22() { return "ExpirationDate"; }
    @Override public String getString23() { return null; }
    @Override public String getString24() { return null; }
    @Override public String getString25() { return null; }
    @Override public String getString26() { return "Country"; }
    @Override public String getString27() { return "Address"; }
    @Override public String getString28() { return "CountryShort"; }
    @Override public String getString29() { return null; }
    @Override public String getString30() { return null; }
    @Override public String getString31() { return null; }
    @Override public String getString32() { return null; }
}
