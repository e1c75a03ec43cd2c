package com.cyvaren.kmc.klo.logistics;

/**
 * Session state listener added by registerDevice(); it replaces the event
 * passed on to the original listener when registration is required.
 */
class SessionRegistrationInterceptor extends FrontOfficeServer.SessionStateListener
{
  final TotalAgilityServer server;
  SessionRegistrationInterceptor(TotalAgilityServer server)
  {
    this.server = server;
  }

  @Override
  public void kfsSessionStateChanged(KfsSessionStateEvent e)
  {
    // The base handler runs first so sessionStateEvent holds its event; the branch below may then
    // overwrite it.
    super.kfsSessionStateChanged(e);
    // When the error cause reports resultCode=12, replace the event for the
    // original listener with the transient SESSION_REGISTERING state and the
    // register device task.
    if (e.getErrorInfo().getErrCause().contains("resultCode=12"))
    {
      // getErrorInfo() and getErrCause() must be non-null here, or this throws
      // NullPointerException.
      sessionStateEvent = new KfsSessionStateEvent(this.server,
          SessionState.SESSION_REGISTERING.withTask(SessionTask.TASK_REGISTER_DEVICE,
              this.server.sessionState.stateInfo));
    }
  }
}
