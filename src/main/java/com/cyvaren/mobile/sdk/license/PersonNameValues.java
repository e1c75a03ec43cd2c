/*
 * Immutable holder for the four name parts passed to its constructor; each getter returns its
 * value exactly as given, including null, with none of the trimming or fallbacks that
 * LineNameFieldExtractor applies.
 */
package com.cyvaren.mobile.sdk.license;

import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

public class PersonNameValues implements PersonName {
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String suffix;

    public PersonNameValues(String firstName, String middleName, String lastName, String suffix) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.suffix = suffix;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getMiddleName() {
        return middleName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }
}
