/*
 * Maps space-split tokens to name parts by count. Three or more tokens give first, middle and last
 * from tokens 0 to 2. Two tokens give first and last with an empty middle. A fourth token becomes
 * the suffix.
 */
package com.cyvaren.mobile.sdk.records;

import com.cyvaren.mobile.sdk.jurisdiction.PersonName;

class TokenRecord implements PersonName {

    private final String[] tokens;

    TokenRecord(String[] tokens) {
        this.tokens = tokens;
    }

    @Override
    public String getFirstName() {
        return tokens[0].trim();
    }

    @Override
    public String getMiddleName() {
        return (tokens.length > 2) ? tokens[1].trim() : "";
    }

    @Override
    public String getLastName() {
        return (tokens.length > 2) ? tokens[2].trim() : tokens[1].trim();
    }

    @Override
    public String getSuffix() {
        return (tokens.length > 3) ? tokens[3].trim() : "";
    }
}
