/*
 * Lets one thread block for up to a timeout until another thread wakes it, through one lazily
 * created shared instance. startWait() and stopWait() synchronize on that instance. A second
 * concurrent wait, or a stop while no wait is running, throws IOException.
 */
package com.telnedex.boingowifi;

import java.io.IOException;

public class WaitTimer {
	protected WaitTimer() {
		waitStarted = false;
		mObject = new Object();
	}
	
	public static synchronized WaitTimer instance() {
		if (sInstance == null)
			sInstance = new WaitTimer();
		
		return sInstance;
	}
	
	public synchronized void startWait(long timeout) throws IOException {
		if (waitStarted)
			throw new IOException();
		
		waitStarted = true;
		
		try {
			// wait() releases the instance's monitor, which lets stopWait() enter and call
			// notify().
			wait(timeout);
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// no-op
		} finally {
			waitStarted = false;
		} 
	}
	
	public synchronized void stopWait() throws IOException {
		if (!waitStarted) {
			throw new IOException();
		}
		
		notify();
	}
	
	protected static WaitTimer sInstance = null;
	private boolean waitStarted;
	private Object mObject;
	private final String TAG = "WaitTimer";
	private final String MODULE = "UI";
}
