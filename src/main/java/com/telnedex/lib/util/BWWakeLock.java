package com.telnedex.lib.util;

/**
 * Platform-neutral wake lock supplied by an implementation.
 */
public abstract class BWWakeLock {
    public abstract boolean acquire();

    public abstract boolean release();

    public abstract boolean isHeld();
}
