/*
 * Thread guard tied to the Looper of the constructing thread. Its Handler targets that Looper, so
 * work from other threads is posted there and runs later, while calls on the owner thread run
 * inline. Construction throws if the thread has no Looper.
 */
package com.cyvaren.kmc.ken.engines;

import android.os.Handler;
import android.os.Looper;

class LooperThreadGuard implements ThreadGuard {
    private final Handler handler;
    private final Looper looper;

    public LooperThreadGuard() {
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            throw new IllegalStateException("Looper is null");
        }
        looper = myLooper;
        handler = new Handler();
    }

    @Override
    public void runOnThread(Runnable action) {
        if (isOwnerThread()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    @Override
    public boolean isOwnerThread() {
        return Looper.myLooper() == looper;
    }
}
