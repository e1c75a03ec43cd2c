/*
 * Row of the FieldEvent table for one field edit on a document: its original and changed values,
 * whether the result is valid and any error text, tied to a session and a session event id.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

/**
 * Record of a changed document field.
 */
public class FieldEventDao extends AppStatsDao {
    public FieldEventDao() {
        super("FieldEvent", "sessionKey", "sessionEventID", "documentID", "eventTime", "fieldname",
                "originalValue", "changedValue", "isValid", "errorDescription");
    }

    public void setDocumentID(String documentID) { put("documentID", documentID); }

    public void setEventTime(long eventTime) { put("eventTime", eventTime); }

    public void setOriginalValue(String originalValue) { put("originalValue", originalValue); }

    public void setChangedValue(String changedValue) { put("changedValue", changedValue); }

    public void setFieldname(String fieldname) { put("fieldname", fieldname); }

    /**
     * Stored as the text of the int passed in, so 1 becomes "1"; no range is checked.
     */
    public void setIsValid(int isValid) { put("isValid", isValid); }

    public void setErrorDescription(String errorDescription) { put("errorDescription", errorDescription); }

    public void setSessionEventID(String sessionEventID) { put("sessionEventID", sessionEventID); }
}
