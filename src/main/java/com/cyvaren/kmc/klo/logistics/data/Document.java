/*
 * Mutable holder for a submission: callers fill the live field map and image list, which the
 * server client reads when it builds the request.
 */
package com.cyvaren.kmc.klo.logistics.data;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A document to submit: its type, field values and page images.
 */
public class Document {
    private final DocumentType documentType;
    /**
     * LinkedHashMap keeps fields in the order they were put, which is the order they are copied
     * out.
     */
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final List<Image> images = new ArrayList<Image>();

    public Document(DocumentType documentType) {
        this.documentType = documentType;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public List<Image> getImages() {
        return images;
    }
}
