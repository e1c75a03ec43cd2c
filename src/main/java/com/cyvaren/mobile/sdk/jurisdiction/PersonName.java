package com.cyvaren.mobile.sdk.jurisdiction;

/**
 * The four name parts read from a licence.
 */
public interface PersonName {

    String getFirstName();

    String getMiddleName();

    String getLastName();

    String getSuffix();
}
