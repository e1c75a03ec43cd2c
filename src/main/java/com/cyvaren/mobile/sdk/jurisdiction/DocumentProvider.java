/*
 * Returns a PersonName for a jurisdiction code string; implementations choose the mapping.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface DocumentProvider {

    PersonName getDocumentFor(String jurisdictionCode);
}
