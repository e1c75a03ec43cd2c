/*
 * Returns the JurisdictionConfig for a resource path; implementations decide how it is built.
 */
package com.cyvaren.mobile.sdk.jurisdiction;

public interface JurisdictionProvider {

    JurisdictionConfig getConfig(String resourcePath);
}
