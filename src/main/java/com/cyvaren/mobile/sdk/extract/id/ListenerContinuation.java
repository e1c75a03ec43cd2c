/*
 * Bolts continuation that hands a finished task's result and error to a completion listener and
 * returns null, so the chained task yields nothing.
 */
package com.cyvaren.mobile.sdk.extract.id;

import bolts.Continuation;
import bolts.Task;

class ListenerContinuation<T> implements Continuation<T, Void> {

    private final ICompletionListener<T> listener;

    ListenerContinuation(ICompletionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public Void then(Task<T> task) throws Exception {
        this.listener.onComplete(task.getResult(), task.getError());
        return null;
    }
}
