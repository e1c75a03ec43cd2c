/*
 * Row of the DocumentEvent table with session key, id, creation time and document type; the
 * session key is set through the base class setter.
 */
package com.cyvaren.kmc.kut.utilities.appstats.dao;

/**
 * Record of a created document.
 */
public class DocumentEventDao extends AppStatsDao {
    public DocumentEventDao() {
        super("DocumentEvent", "sessionKey", "id", "creationTime", "documentType");
    }

    public void setId(String id) { put("id", id); }

    public void setCreationTime(long creationTime) { put("creationTime", creationTime); }

    public void setDocumentType(String documentType) { put("documentType", documentType); }
}
