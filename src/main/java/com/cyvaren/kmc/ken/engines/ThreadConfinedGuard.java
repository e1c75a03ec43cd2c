/*
 * Thread guard for threads without a Looper: the constructing thread owns it, and because work
 * cannot be handed over, calls from any other thread throw IllegalStateException.
 */
package com.cyvaren.kmc.ken.engines;

class ThreadConfinedGuard implements ThreadGuard {
    private final Thread ownerThread = Thread.currentThread();

    @Override
    public void runOnThread(Runnable action) {
        if (isOwnerThread()) {
            action.run();
        } else {
            throw new IllegalStateException("Wrong thread");
        }
    }

    @Override
    public boolean isOwnerThread() {
        return Thread.currentThread() == ownerThread;
    }
}
