/*
 * Runs Interruptible tasks on named threads and keeps a registry of those still running, so they
 * can be stopped one at a time or all together. run wraps the task in a ManagedRunnable, registers
 * it under the mRunning lock and starts the thread. The wrapper publishes its thread to the task,
 * runs it and unregisters itself when run returns or throws. Stopping calls the task's own
 * interrupt and, when waiting, joins the thread found through getRunThread.
 */
package com.telnedex.bal.base.internal;

import java.util.ArrayList;
import java.util.List;

/* simplify managing threads (simple one-to-one start/stop) */
public final class ThreadManager
{
    /**
     * Base for tasks the manager runs; stop only calls interrupt and then joins, so interrupt must
     * make run return or a waiting stop never finishes.
     */
    public abstract static class Interruptible implements Runnable {

        /**
         * Set by ManagedRunnable under this object's monitor before run starts; null until then.
         */
        private Thread mRunThread = null;  // thread that called run().

        protected boolean mStarted = false;  // run() called?
        /**
         * Volatile so a value written from a stopping thread is seen by the running thread without
         * locking.
         */
        protected volatile boolean mStopRequested  = false;

        // subclasses must implement run() and interrupt().

        public final Thread getRunThread() throws InterruptedException {
            // Waits on this object's monitor until ManagedRunnable sets the thread and calls
            // notifyAll; the loop guards against spurious wakeups, and a call made before the
            // task's thread starts blocks until then.
            synchronized (this) {
                while (mRunThread == null) {
                    this.wait();
                }
                return mRunThread;
            }
        }
        abstract public void interrupt() throws InterruptedException ;
    }


    private class ManagedRunnable implements Runnable
    {
        ManagedRunnable(Interruptible target) {
            mTarget     = target;
        };

        public Interruptible getTarget() {
            return mTarget;
        }

        @Override
        public void run() {
            try {
                synchronized (mTarget) {
                    // Published before run so a stop that joins can find the thread; notifyAll
                    // wakes any getRunThread waiter.
                    mTarget.mRunThread = Thread.currentThread();
                    mTarget.notifyAll();
                }

                mTarget.run();
            } finally {
                // Removal runs even if the task throws, so a finished task does not stay
                // registered.
                synchronized (mRunning) {
                    mRunning.remove(this);
                }
            }
        }
        /**
         * interrupt comes first, then join waits for run to return; with waitForCompletion false
         * the call returns right after interrupt.
         */
        public void stop(boolean waitForCompletion) throws InterruptedException {
            mTarget.interrupt();
            if (waitForCompletion) {
                mTarget.getRunThread().join();
            }
        }

        private final Interruptible mTarget;
    }


    private static class SingletonHolder {
        /**
         * Created once on first access, through class initialization of this holder.
         */
        private static final ThreadManager INSTANCE = new ThreadManager();

        public static ThreadManager instance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ThreadManager instance() {
        return SingletonHolder.instance();
    }


    public void run(Interruptible target, String name) {
        run(target, name, 0);
    }

    public void run(Interruptible target, String name, final int priorityDelta) {
        ManagedRunnable r = new ManagedRunnable(target);
        Thread t = new Thread(r, name);
        // The new thread inherits the creator's priority, so the delta is relative. For example, 5
        // + 2 gives 7. A result outside MIN_PRIORITY..MAX_PRIORITY throws
        // IllegalArgumentException before the task is registered.
        t.setPriority(t.getPriority() + priorityDelta);
        synchronized (mRunning) {
            // Registered before start; if the thread started first, a fast task could remove
            // itself and then be added as if still running.
            mRunning.add(r);
        }
        t.start();
    }

    public void stopAll() throws InterruptedException {
        List<ManagedRunnable> snapshot;
        synchronized (mRunning) {
            // Copying under the lock and stopping outside it lets each ending task take the
            // mRunning lock to remove itself while this thread joins it; joining while holding the
            // lock would block forever.
            snapshot = new ArrayList<ManagedRunnable>(mRunning);
        }

        for ( int i = 0; i < snapshot.size(); i++ )
            snapshot.get(i).stop(true);
    }

    public void stopAllNoWait() throws InterruptedException {
        List<ManagedRunnable> snapshot;
        synchronized (mRunning) {
            snapshot = new ArrayList<ManagedRunnable>(mRunning);
        }

        for ( int i = 0; i < snapshot.size(); i++ )
            snapshot.get(i).stop(false);
    }


    public void stop(Interruptible target) throws InterruptedException {
        List<ManagedRunnable> snapshot;
        synchronized (mRunning) {
            snapshot = new ArrayList<ManagedRunnable>(mRunning);
        }

        for (int i = 0; i < snapshot.size(); i++) {
            ManagedRunnable r = snapshot.get(i);
            // Matches by identity and stops only the first registration of that target; a target
            // not registered is ignored.
            if (r.getTarget() == target) {
                r.stop(true);
                break;
            }
        }
    }

    public void stopNoWait(Interruptible target) throws InterruptedException {
        ArrayList<ManagedRunnable> snapshot;
        synchronized (mRunning) {
            snapshot = new ArrayList<ManagedRunnable>(mRunning);
        }

        for (int i = 0; i < snapshot.size(); i++) {
            ManagedRunnable r = snapshot.get(i);
            if (r.getTarget() == target) {
                r.stop(false);
                break;
            }
        }
    }

    private ThreadManager() {}

    private final List<ManagedRunnable> mRunning = new ArrayList<ManagedRunnable>();
}
