/*
 * Listener that, when a document type result arrives, marks the event's DocumentType as coming
 * from SERVER_KTA and writes it back onto the event through a package-scoped friend accessor.
 * TotalAgilityServer.getDocumentType adds a fresh instance before each request.
 */
package com.cyvaren.kmc.klo.logistics;

import com.cyvaren.kmc.klo.logistics.data.DocumentType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

class DocumentTypeEventInterceptor implements KfsDocTypeResultEventListener
{
  final TotalAgilityServer server;

  DocumentTypeEventInterceptor(TotalAgilityServer server)
  {
    this.server = server;
  }

  @Override
  public void kfsDocumentTypeResultReady(KfsDocTypeResultEvent kdtre)
  {
    DocumentType dt = (DocumentType) kdtre.getDocumentType();
    // Marks the document type as coming from this server
    dt.setSourceServer(DocumentType.SourceServer.SERVER_KTA);
    // Substitutes default server document type with this server's documentType
    // object.
    try
    {
      KfsDocTypeResultEvent.FriendKDTRE friendKdtre = kdtre.new FriendKDTRE("com.cyvaren.kmc.klo.logistics");
      friendKdtre.setDocumentType(dt);
    }
    catch (KmcException ex)
    {
      ex.printStackTrace();
      // The callback signature allows no checked exception, so the accessor failure is rethrown
      // unchecked after its stack trace is printed.
      throw new java.lang.IllegalThreadStateException(
          "DocumentTypeEventInterceptor: " + ErrorInfo.KMC_GN_UNSUPPORTED_OPERATION.getErrMsg());
    }
  }
}
