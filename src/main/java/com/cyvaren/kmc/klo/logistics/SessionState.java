/*
 * Immutable session state value: the constants give the base states and withTask derives copies
 * carrying a task and its result, so states must be compared with is(), not by identity.
 */
package com.cyvaren.kmc.klo.logistics;

/**
 * A session state, with the task that led to it and that task's information (for example the id
 * of a submitted document).
 */
public final class SessionState {
    public static final SessionState SESSION_LOGGED_OUT = new SessionState("SESSION_LOGGED_OUT", SessionTask.TASK_NONE, null);
    public static final SessionState SESSION_LOGGING_IN = new SessionState("SESSION_LOGGING_IN", SessionTask.TASK_LOGIN, null);
    /**
     * Shares TASK_LOGIN with SESSION_LOGGING_IN; only the name tells the two apart.
     */
    public static final SessionState SESSION_LOGGED_IN = new SessionState("SESSION_LOGGED_IN", SessionTask.TASK_LOGIN, null);
    public static final SessionState SESSION_REGISTERING = new SessionState("SESSION_REGISTERING", SessionTask.TASK_REGISTER_DEVICE, null);
    public static final SessionState SESSION_REGISTERED = new SessionState("SESSION_REGISTERED", SessionTask.TASK_REGISTER_DEVICE, null);
    public static final SessionState SESSION_SUBMITTING = new SessionState("SESSION_SUBMITTING", SessionTask.TASK_SUBMIT_DOCUMENT, null);
    public static final SessionState SESSION_LOGGING_OUT = new SessionState("SESSION_LOGGING_OUT", SessionTask.TASK_LOGOUT, null);

    public final String name;
    public final SessionTask task;
    public final String stateInfo;

    private SessionState(String name, SessionTask task, String stateInfo) {
        this.name = name;
        this.task = task;
        this.stateInfo = stateInfo;
    }

    /**
     * Keeps the name and replaces task and info; SESSION_LOGGED_IN.withTask(TASK_SUBMIT_DOCUMENT,
     * "17") is a new object that is(SESSION_LOGGED_IN) yet is not == to it.
     */
    public SessionState withTask(SessionTask task, String stateInfo) {
        return new SessionState(name, task, stateInfo);
    }

    /** Same state name; task and information are not compared. */
    public boolean is(SessionState other) {
        return name.equals(other.name);
    }

    @Override
    public String toString() {
        // Gives SESSION_LOGGED_OUT(TASK_NONE) when info is null, or
        // SESSION_LOGGED_IN(TASK_SUBMIT_DOCUMENT, 17) with info 17.
        return name + "(" + task + (stateInfo == null ? "" : ", " + stateInfo) + ")";
    }
}
