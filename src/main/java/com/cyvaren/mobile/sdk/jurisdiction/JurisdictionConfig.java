/*
 * Read-only view of one jurisdiction's settings: English and French names, document, format and
 * locale details, and age bounds. It also exposes the jurisdiction's Jurisdiction constant and
 * country. Age bounds are returned as strings, while the field count is an int.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface JurisdictionConfig {

    String getNameEn();

    String getNameFr();

    String getAbbreviation();

    String getIssuingAuthority();

    String getDocumentTitle();

    String getDocumentPrefix();

    String getDateFormat();

    String getLanguageCode();

    String getCurrencyCode();

    String getPhoneCode();

    String getCapitalCity();

    String getTimeZone();

    String getRegionCode();

    String getMinAge();

    String getMaxAge();

    String getSeries();

    String getFormatPattern();

    String getMrzType();

    String getTemplateName();

    int getFieldCount();

    Jurisdiction getJurisdiction();

    String getCountry();
}
