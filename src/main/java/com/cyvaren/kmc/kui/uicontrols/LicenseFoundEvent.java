/*
 * Carries the result of a license check to listeners: an ErrorInfo, a count of remaining days and
 * the license string, each set once in the constructor and only read back through getters.
 */
package com.cyvaren.kmc.kui.uicontrols;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.util.EventObject;

/**
 * {@code EventObject} implementation for the {@code LicenseFound} event.
 *
 */
public class LicenseFoundEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private ErrorInfo errorInfo;

    private int daysRemaining;

    private String licenseString;

    /**
     * No argument is checked, so a null ErrorInfo or license string passes through, while
     * EventObject's constructor rejects a null source.
     */
    public LicenseFoundEvent(Object source, ErrorInfo errorInfo, int daysRemaining, String licenseString) {
        super(source);
        this.errorInfo = errorInfo;
        this.daysRemaining = daysRemaining;
        this.licenseString = licenseString;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public String getLicenseString() {
        return licenseString;
    }
}
