/*
 * Wraps one FrontOfficeServer, forwarding most calls unchanged, and inserts interceptor listeners
 * for document type results and device registration. getDocumentType and registerDevice each build
 * a FriendFOS accessor, remove their previous interceptor, add a new one with index 0 through the
 * accessor, then start the front office request. login and loginAnonymously remove the
 * registration interceptor before signing in. Request and session methods are synchronized on this
 * instance, while listener, URL, timeout and callback-thread accessors are not.
 */
package com.cyvaren.kmc.klo.logistics;

import com.cyvaren.kmc.klo.logistics.data.Document;
import com.cyvaren.kmc.klo.logistics.data.UserProfile;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.async.ListenerCallbackThreadType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

import java.util.List;

public class TotalAgilityServer
{
  private static final String TAG = TotalAgilityServer.class.getSimpleName();

  private FrontOfficeServer          frontOffice = new FrontOfficeServer();
  /**
   * Rebuilt by each getDocumentType and registerDevice call, and set back to null by login or
   * loginAnonymously when they remove a registration interceptor.
   */
  private FrontOfficeServer.FriendFOS friendFos  = null;

  /**
   * Non-null from registerDevice until the next login or loginAnonymously, so those can take the
   * interceptor off the front office.
   */
  private SessionRegistrationInterceptor registrationListener = null;
  /**
   * Kept only so the next getDocumentType can remove the previous interceptor; it is replaced but
   * never set back to null.
   */
  private DocumentTypeEventInterceptor   docTypeListener      = null;

  /**
   * Snapshot taken in registerDevice; SessionRegistrationInterceptor reads its stateInfo when it
   * builds the SESSION_REGISTERING event. getSessionState does not return this field.
   */
  SessionState sessionState = null;
  /**
   * Milliseconds, 20000 until setServerTimeout stores another value.
   */
  private int timeout = 20000;

  public void addKfsDocTypeResultEventListener(KfsDocTypeResultEventListener kdtl)
  {
    frontOffice.addKfsDocTypeResultEventListener(kdtl);
  }
  public void addKfsSessionStateEventListener(KfsSessionStateEventListener ksel)
  {
    frontOffice.addKfsSessionStateEventListener(ksel);
  }
  public synchronized ErrorInfo cancel() throws KmcException
  {
    return frontOffice.cancel();
  }
  public synchronized void getDocumentType(String fileName) throws KmcException
  {
    friendFos = frontOffice.new FriendFOS("com.cyvaren.kmc.klo.logistics");
    if (this.docTypeListener != null)
    {
      // Without this, each call would leave one more interceptor attached to the front office.
      frontOffice.removeKfsDocTypeResultEventListener(this.docTypeListener);
    }
    docTypeListener = new DocumentTypeEventInterceptor(this);
    // Added before the request is started so that the interceptor is in place for the result of
    // that request.
    friendFos.addKfsDocTypeResultEventListener(this.docTypeListener, 0);
    frontOffice.getDocumentType(fileName);
  }
  public synchronized List<String> getDocumentTypeList()
  {
    return frontOffice.getDocumentTypeList();
  }
  public ListenerCallbackThreadType getListenerCallbackThreadType()
  {
    return frontOffice.getListenerCallbackThreadType();
  }
  public int getServerTimeout()
  {
    return this.timeout;
  }
  public String getServerURL()
  {
    return frontOffice.getServerURL();
  }
  public SessionState getSessionState()
  {
    return frontOffice.getSessionState();
  }
  public synchronized void login(UserProfile up) throws KmcException
  {
    // Remove the registration interceptor if one was added.
    if (this.registrationListener != null)
    {
      frontOffice.removeKfsSessionStateEventListener(this.registrationListener);
      this.registrationListener = null;
      // The accessor is dropped too; both interceptor setups build their own before use.
      friendFos = null;
    }
    frontOffice.login(up);
  }
  public synchronized void loginAnonymously() throws KmcException
  {
    // Remove the registration interceptor if one was added.
    if (this.registrationListener != null)
    {
      frontOffice.removeKfsSessionStateEventListener(this.registrationListener);
      this.registrationListener = null;
      friendFos = null;
    }
    frontOffice.loginAnonymously();
  }
  public synchronized void logout() throws KmcException
  {
    frontOffice.logout();
  }
  public synchronized void registerDevice() throws KmcException
  {
    friendFos = frontOffice.new FriendFOS("com.cyvaren.kmc.klo.logistics");
    // Captured before registration starts, so the interceptor reuses the state info from before
    // the request.
    sessionState = frontOffice.getSessionState();
    // Insert our interceptor listener.
    if (this.registrationListener != null)
    {
      frontOffice.removeKfsSessionStateEventListener(this.registrationListener);
    }
    this.registrationListener = new SessionRegistrationInterceptor(this);
    friendFos.addKfsSessionStateEventListener(registrationListener, 0);
    frontOffice.registerDevice();
  }
  public void removeKfsDocTypeResultEventListener(KfsDocTypeResultEventListener kdtl)
  {
    frontOffice.removeKfsDocTypeResultEventListener(kdtl);
  }
  public void removeKfsSessionStateEventListener(KfsSessionStateEventListener ksel)
  {
    frontOffice.removeKfsSessionStateEventListener(ksel);
  }
  public void setCertificateValidatorListener(CertificateValidatorListener cvl)
  {
    frontOffice.setCertificateValidatorListener(cvl);
  }
  public void setListenerCallbackThreadType(ListenerCallbackThreadType lctt)
  {
    frontOffice.setListenerCallbackThreadType(lctt);
  }
  // set timeout in seconds. Values <= 0 set timeout default time.
  public void setServerTimeout(int stime)
  {
    // Seconds become milliseconds, e.g. 30 gives 30000, and the front office uses it for each
    // request. Zero or negative input restores 20000 ms, and no exception leaves this method.
    if (stime <= 0)
    {
      this.timeout = 20000;
      try
      {
        // The exception is thrown and caught right here only to print a stack trace for the
        // rejected value.
        throw new KmcException(ErrorInfo.KMC_LO_SERVER_TIMEOUT);
      }
      catch (KmcException e)
      {
        e.printStackTrace();
      }
    }
    else
      this.timeout = stime * 1000; // convert to ms
    // Both branches reach here, so the front office always receives a millisecond value, the 20000
    // default included.
    frontOffice.setServerTimeout(this.timeout);
  }
  public void setServerURL(String surl)
  {
    frontOffice.setServerURL(surl);
  }
  public synchronized void submitDocument(Document doc) throws KmcException
  {
    frontOffice.submitDocument(doc);
  }
}
