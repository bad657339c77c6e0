/*
 * Asks ThreadManager to run a task at Thread.MAX_PRIORITY and expects an IllegalArgumentException.
 * It then runs stopAll on a daemon thread and waits at most 10 s for it. A hanging stopAll makes
 * stop.get throw TimeoutException, and the daemon flag keeps the stuck thread from holding the JVM
 * open.
 */
package com.telnedex.bal.base.internal;

import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class ThreadManagerTest
{
    @Test
    public void aTaskWhosePriorityIsRefusedIsNotLeftToStop() throws Exception
    {
        ThreadManager.Interruptible task = new ThreadManager.Interruptible()
        {
            @Override
            public void run()
            {
            }

            @Override
            public void interrupt()
            {
            }
        };
        try
        {
            ThreadManager.instance().run(task, "Refused", Thread.MAX_PRIORITY);
            // Reached only if run returned without throwing.
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
        // stop waits for the task's thread, so a task listed without one would hang it
        FutureTask<Void> stop = new FutureTask<>(() -> {
            ThreadManager.instance().stopAll();
            return null;
        });
        Thread stopper = new Thread(stop);
        stopper.setDaemon(true);
        stopper.start();
        stop.get(10, TimeUnit.SECONDS);
    }
}
