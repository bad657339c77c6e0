/*
 * Provides a partial wake lock through the BWWakeLock API. The constructor injects the application
 * Context and creates the lock only when the app holds the WAKE_LOCK permission. Otherwise mLock
 * stays null, and acquire, release and isHeld all return false.
 */
package com.telnedex.pal.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.util.BWWakeLock;
import com.telnedex.lib.util.ForApplication;

import javax.inject.Inject;

/**
 * Android specific implementation of the BWWakeLock interface
 */
public class BWWakeLockImp extends BWWakeLock {
    // Constants
    private static final String WAKE_LOCK_NAME = "com.telnedex.lib.WAKE_LOCK";

    // Members
    private PowerManager.WakeLock mLock = null;
    @ForApplication
    @Inject
    Context mAppContext;

    public BWWakeLockImp() {
        // Injection has to run before the permission check, because mAppContext is set only by it.
        BBSModule.component().inject(this);

        if (mAppContext != null && hasPermission(mAppContext)) {
            PowerManager powerManager = (PowerManager)mAppContext.getSystemService(Context.POWER_SERVICE);
            mLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_NAME);
            // Because the lock is reference counted, each acquire needs a matching release before
            // the lock is let go.
            mLock.setReferenceCounted(true);
        }
    }


    public boolean acquire() {
        boolean success = false;
        if (mLock != null) {
            try {
                mLock.acquire();
                success = true;
            } catch (Exception e) {

            }
        }
        return success;
    }

    public boolean release() {
        boolean success = false;
        if (mLock != null) {
            // Unlike acquire, this call is not wrapped in a try, so a platform exception from
            // releasing a counted lock more times than it was acquired reaches the caller.
            mLock.release();
            success = true;
        }
        return success;
    }

    public boolean isHeld() {
        boolean held = false;
        if (mLock != null) {
            held = mLock.isHeld();
        }
        return held;
    }

    private boolean hasPermission(Context context) {
        boolean success = false;

        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName())) {
            success = true;
        }
        return success;
    }

}
