/*
 * Carries a fetched document type and its outcome to listeners; the type can be swapped afterwards
 * only through a FriendKDTRE created with the logistics package name.
 */
package com.cyvaren.kmc.klo.logistics;

import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.EventObject;

/**
 * The result of a document type request. Only the logistics package may replace the document type,
 * through FriendKDTRE.
 */
public class KfsDocTypeResultEvent extends EventObject {
    /**
     * Not final, since FriendKDTRE writes it after construction.
     */
    private Object documentType;
    private final ErrorInfo errorInfo;

    public class FriendKDTRE {
        private final boolean friend;

        /**
         * Friend status is fixed here by comparing the given name with this class's package name,
         * com.cyvaren.kmc.klo.logistics.
         */
        public FriendKDTRE(String packageName) {
            friend = KfsDocTypeResultEvent.class.getPackage().getName().equals(packageName);
        }

        public void setDocumentType(DocumentType documentType) throws KmcException {
            // Any other caller gets KMC_GN_UNSUPPORTED_OPERATION and the type stays unchanged.
            if (!friend) {
                throw new KmcException(ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION);
            }
            KfsDocTypeResultEvent.this.documentType = documentType;
        }
    }

    public KfsDocTypeResultEvent(Object source, DocumentType documentType, ErrorInfo errorInfo) {
        super(source);
        this.documentType = documentType;
        this.errorInfo = errorInfo;
    }

    public Object getDocumentType() {
        return documentType;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
