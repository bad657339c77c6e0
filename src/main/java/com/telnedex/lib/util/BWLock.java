/*
 * Abstract lock offering blocking, interruptible and non-blocking acquisition, release, and a
 * check of ownership by the calling thread.
 */
package com.telnedex.lib.util;

public abstract class BWLock {
    public abstract void lockInterruptibly() throws InterruptedException;

    public abstract void lock();

    public abstract void unlock();

    public abstract boolean isHeldByCurrentThread();

    public abstract boolean tryLock();
}
