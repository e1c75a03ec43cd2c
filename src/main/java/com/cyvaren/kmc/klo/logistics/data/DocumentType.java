package com.cyvaren.kmc.klo.logistics.data;

import java.util.List;

/**
 * A document type as the server defines it: its name and field names, and which server it came
 * from.
 */
public class DocumentType {
    public enum SourceServer {
        SERVER_KFS,
        SERVER_KTA
    }

    private final String name;
    private final List<String> fieldNames;
    private SourceServer sourceServer = SourceServer.SERVER_KFS;

    public DocumentType(String name, List<String> fieldNames) {
        this.name = name;
        this.fieldNames = fieldNames;
    }

    public String getName() {
        return name;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public SourceServer getSourceServer() {
        return sourceServer;
    }

    public void setSourceServer(SourceServer sourceServer) {
        this.sourceServer = sourceServer;
    }
}
