/*
 * Contract for running work on one owner thread and testing whether the caller is that thread.
 */
package com.cyvaren.kmc.ken.engines;

interface ThreadGuard {
    void runOnThread(Runnable action);
    boolean isOwnerThread();
}
