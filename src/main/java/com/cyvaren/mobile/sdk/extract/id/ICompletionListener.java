package com.cyvaren.mobile.sdk.extract.id;

/**
 * Called once with the result, or with the error that stopped it.
 */
public interface ICompletionListener<T> {
    void onComplete(T result, Exception error);
}
