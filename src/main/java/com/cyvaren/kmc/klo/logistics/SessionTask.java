package com.cyvaren.kmc.klo.logistics;

/**
 * The server task a session state change belongs to.
 */
public enum SessionTask {
    TASK_NONE,
    TASK_LOGIN,
    TASK_REGISTER_DEVICE,
    TASK_GET_DOCUMENT_TYPE,
    TASK_SUBMIT_DOCUMENT,
    TASK_LOGOUT
}
