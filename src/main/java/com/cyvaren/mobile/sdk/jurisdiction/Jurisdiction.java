/*
 * Lists the supported jurisdictions and ties each one to a fixed six-digit integer code. The codes
 * live in a private nested holder and are passed to the enum constructor, which stores them in
 * code. getCode reads a constant's code. fromCode scans every constant for a given code and throws
 * when none matches. All 65 codes are distinct, so the mapping works in both directions.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

/**
 * The declaration order is neither fully alphabetical nor sorted by code, so a constant's ordinal
 * has nothing to do with its code.
 */
public enum Jurisdiction {
    ALABAMA(Constants.CODE_ALABAMA),
    ALASKA(Constants.CODE_ALASKA),
    AMERICAN_SAMOA(Constants.CODE_AMERICAN_SAMOA),
    ARIZONA(Constants.CODE_ARIZONA),
    ARKANSAS(Constants.CODE_ARKANSAS),
    BRITISH_COLUMBIA(Constants.CODE_BRITISH_COLUMBIA),
    CALIFORNIA(Constants.CODE_CALIFORNIA),
    COAHUILA(Constants.CODE_COAHUILA),
    COLORADO(Constants.CODE_COLORADO),
    CONNECTICUT(Constants.CODE_CONNECTICUT),
    DISTRICT_OF_COLUMBIA(Constants.CODE_DISTRICT_OF_COLUMBIA),
    DELAWARE(Constants.CODE_DELAWARE),
    FLORIDA(Constants.CODE_FLORIDA),
    GEORGIA(Constants.CODE_GEORGIA),
    GUAM(Constants.CODE_GUAM),
    HAWAII(Constants.CODE_HAWAII),
    HIDALGO(Constants.CODE_HIDALGO),
    IDAHO(Constants.CODE_IDAHO),
    ILLINOIS(Constants.CODE_ILLINOIS),
    INDIANA(Constants.CODE_INDIANA),
    IOWA(Constants.CODE_IOWA),
    KANSAS(Constants.CODE_KANSAS),
    KENTUCKY(Constants.CODE_KENTUCKY),
    LOUISIANA(Constants.CODE_LOUISIANA),
    MAINE(Constants.CODE_MAINE),
    MANITOBA(Constants.CODE_MANITOBA),
    MARYLAND(Constants.CODE_MARYLAND),
    MASSACHUSETTS(Constants.CODE_MASSACHUSETTS),
    MICHIGAN(Constants.CODE_MICHIGAN),
    MINNESOTA(Constants.CODE_MINNESOTA),
    MISSISSIPPI(Constants.CODE_MISSISSIPPI),
    MISSOURI(Constants.CODE_MISSOURI),
    MONTANA(Constants.CODE_MONTANA),
    NEBRASKA(Constants.CODE_NEBRASKA),
    NEW_BRUNSWICK(Constants.CODE_NEW_BRUNSWICK),
    NEW_HAMPSHIRE(Constants.CODE_NEW_HAMPSHIRE),
    NEW_JERSEY(Constants.CODE_NEW_JERSEY),
    NEW_MEXICO(Constants.CODE_NEW_MEXICO),
    NEW_YORK(Constants.CODE_NEW_YORK),
    NEWFOUNDLAND(Constants.CODE_NEWFOUNDLAND),
    NORTH_CAROLINA(Constants.CODE_NORTH_CAROLINA),
    NORTH_DAKOTA(Constants.CODE_NORTH_DAKOTA),
    NOVA_SCOTIA(Constants.CODE_NOVA_SCOTIA),
    OHIO(Constants.CODE_OHIO),
    OKLAHOMA(Constants.CODE_OKLAHOMA),
    ONTARIO(Constants.CODE_ONTARIO),
    OREGON(Constants.CODE_OREGON),
    PENNSYLVANIA(Constants.CODE_PENNSYLVANIA),
    PRINCE_EDWARD_ISLAND(Constants.CODE_PRINCE_EDWARD_ISLAND),
    QUEBEC(Constants.CODE_QUEBEC),
    RHODE_ISLAND(Constants.CODE_RHODE_ISLAND),
    SASKATCHEWAN(Constants.CODE_SASKATCHEWAN),
    SOUTH_CAROLINA(Constants.CODE_SOUTH_CAROLINA),
    TENNESSEE(Constants.CODE_TENNESSEE),
    STATE_DEPT_USA(Constants.CODE_STATE_DEPT_USA),
    TEXAS(Constants.CODE_TEXAS),
    US_VIRGIN_ISLANDS(Constants.CODE_US_VIRGIN_ISLANDS),
    UTAH(Constants.CODE_UTAH),
    VERMONT(Constants.CODE_VERMONT),
    VIRGINIA(Constants.CODE_VIRGINIA),
    WASHINGTON(Constants.CODE_WASHINGTON),
    WEST_VIRGINIA(Constants.CODE_WEST_VIRGINIA),
    WISCONSIN(Constants.CODE_WISCONSIN),
    WYOMING(Constants.CODE_WYOMING),
    YUKON(Constants.CODE_YUKON);

    /**
     * The constants above must open the enum body, so the numbers live in this nested holder and
     * are reached by qualified name.
     */
    private static final class Constants {
        /**
         * Each value must stay unique: fromCode returns the first constant in declaration order
         * whose code matches, so a duplicate would make the later constant unreachable.
         */
        private static final int CODE_ALABAMA = 636033;
        private static final int CODE_ALASKA = 636059;
        /**
         * Four codes sit in the 6044xx range: AMERICAN_SAMOA, PRINCE_EDWARD_ISLAND, QUEBEC and
         * YUKON. All the others fall between 636000 and 636062, with 636005 and 636049 unused.
         */
        private static final int CODE_AMERICAN_SAMOA = 604427;
        private static final int CODE_ARIZONA = 636026;
        private static final int CODE_ARKANSAS = 636021;
        private static final int CODE_BRITISH_COLUMBIA = 636028;
        private static final int CODE_CALIFORNIA = 636014;
        private static final int CODE_COAHUILA = 636056;
        private static final int CODE_COLORADO = 636020;
        private static final int CODE_CONNECTICUT = 636006;
        private static final int CODE_DISTRICT_OF_COLUMBIA = 636043;
        private static final int CODE_DELAWARE = 636011;
        private static final int CODE_FLORIDA = 636010;
        private static final int CODE_GEORGIA = 636055;
        private static final int CODE_GUAM = 636019;
        private static final int CODE_HAWAII = 636047;
        private static final int CODE_HIDALGO = 636057;
        private static final int CODE_IDAHO = 636050;
        private static final int CODE_ILLINOIS = 636035;
        private static final int CODE_INDIANA = 636037;
        private static final int CODE_IOWA = 636018;
        private static final int CODE_KANSAS = 636022;
        private static final int CODE_KENTUCKY = 636046;
        private static final int CODE_LOUISIANA = 636007;
        private static final int CODE_MAINE = 636041;
        private static final int CODE_MANITOBA = 636048;
        private static final int CODE_MARYLAND = 636003;
        private static final int CODE_MASSACHUSETTS = 636002;
        private static final int CODE_MICHIGAN = 636032;
        private static final int CODE_MINNESOTA = 636038;
        private static final int CODE_MISSISSIPPI = 636051;
        private static final int CODE_MISSOURI = 636030;
        private static final int CODE_MONTANA = 636008;
        private static final int CODE_NEBRASKA = 636054;
        private static final int CODE_NEW_BRUNSWICK = 636017;
        private static final int CODE_NEW_HAMPSHIRE = 636039;
        private static final int CODE_NEW_JERSEY = 636036;
        private static final int CODE_NEW_MEXICO = 636009;
        private static final int CODE_NEW_YORK = 636001;
        private static final int CODE_NEWFOUNDLAND = 636016;
        private static final int CODE_NORTH_CAROLINA = 636004;
        private static final int CODE_NORTH_DAKOTA = 636034;
        private static final int CODE_NOVA_SCOTIA = 636013;
        private static final int CODE_OHIO = 636023;
        private static final int CODE_OKLAHOMA = 636058;
        private static final int CODE_ONTARIO = 636012;
        private static final int CODE_OREGON = 636029;
        private static final int CODE_PENNSYLVANIA = 636025;
        private static final int CODE_PRINCE_EDWARD_ISLAND = 604426;
        private static final int CODE_QUEBEC = 604428;
        private static final int CODE_RHODE_ISLAND = 636052;
        private static final int CODE_SASKATCHEWAN = 636044;
        private static final int CODE_SOUTH_CAROLINA = 636042;
        private static final int CODE_TENNESSEE = 636053;
        private static final int CODE_STATE_DEPT_USA = 636027;
        private static final int CODE_TEXAS = 636015;
        private static final int CODE_US_VIRGIN_ISLANDS = 636062;
        private static final int CODE_UTAH = 636040;
        private static final int CODE_VERMONT = 636024;
        private static final int CODE_VIRGINIA = 636000;
        private static final int CODE_WASHINGTON = 636045;
        private static final int CODE_WEST_VIRGINIA = 636061;
        private static final int CODE_WISCONSIN = 636031;
        private static final int CODE_WYOMING = 636060;
        /**
         * Adding a jurisdiction takes a new field here and a new enum entry that refers to it.
         */
        private static final int CODE_YUKON = 604429;

        /**
         * Private so the holder cannot be instantiated; only its static fields are used.
         */
        private Constants() {
        }
    }

    /**
     * Assigned only in the constructor; fromCode matches against it through getCode.
     */
    private int code;

    /**
     * Enum constructors are implicitly private, so codes come only from the list above. For
     * example, ALABAMA passes 636033, which is stored in code.
     */
    Jurisdiction(int id) {
        this.code = id;
    }

    /**
     * Finds the match by a linear scan over values(), which returns a fresh array on each call, so
     * a lookup takes at most 65 comparisons. For example, fromCode(636033) returns ALABAMA on the
     * first pass, while fromCode(604429) reaches YUKON last.
     */
    public static Jurisdiction fromCode(int id) {
        for (Jurisdiction item : Jurisdiction.values()) {
            if (item.getCode() == id) {
                return item;
            }
        }
        // Unknown codes such as 636005 or 0 end here instead of returning null, so callers must
        // handle IllegalArgumentException.
        throw new IllegalArgumentException("No jurisdiction found with the given ID");
    }

    /**
     * Inverse of fromCode: since codes are distinct, fromCode(x.getCode()) returns x for every
     * constant x.
     */
    public int getCode() {
        return code;
    }
}
