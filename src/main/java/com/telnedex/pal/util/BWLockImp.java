/*
 * Adapts a ReentrantLock to the BWLock API by forwarding each call unchanged. The owning thread
 * may lock more than once and must call unlock once per successful lock; unlock from a thread that
 * does not hold the lock throws IllegalMonitorStateException.
 */
package com.telnedex.pal.util;

import com.telnedex.lib.util.BWLock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Android implementation of the BWLock class.
 */
public class BWLockImp extends BWLock {
    // Member vars
    final private ReentrantLock mLock;

    public BWLockImp() {
        mLock = new ReentrantLock();
    }

    public boolean tryLock() {
        return mLock.tryLock();
    }

    public void lock() {
        mLock.lock();
    }

    public void lockInterruptibly() throws InterruptedException {
        mLock.lockInterruptibly();
    }

    public void unlock() {
        mLock.unlock();
    }

    public boolean isHeldByCurrentThread() {
        return mLock.isHeldByCurrentThread();
    }
}
