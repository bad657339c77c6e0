package com.telnedex.bal.wifi.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnedex.bal.BESModule;
import com.telnedex.bal.base.internal.ThreadManager;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.pal.util.BWLockImp;
import com.telnedex.pal.util.BWWakeLockImp;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Utility class for causing network state checks. Acquires a wake lock whenever a
 * network state check is to be performed.
 */
public final class CheckNetwork extends ThreadManager.Interruptible
{
    
    // *********************************************************************************************
    // Module name
    // *********************************************************************************************
    
    private static final String MODULE = "CN";
    
    // *********************************************************************************************
    // Events
    // *********************************************************************************************
    
    public static final int EVENT_CLIENT_REQUEST = 0;
    /**
     * These values travel as Message.what into NetworkControl.checkNetworkState(), so each must
     * stay distinct.
     */
    public static final int EVENT_TIMER_EXPIRED = 1;
    public static final int EVENT_STOP_REQUESTED = 2;
    public static final int EVENT_ASSOCIATED = 3;
    public static final int EVENT_DISASSOCIATED = 4;
    public static final int EVENT_NEW_SCAN_LIST = 5;
    public static final int EVENT_WIFI_ONOFF = 6;
    public static final int EVENT_SCREEN_ONOFF = 7;
    public static final int EVENT_AUTOCONNECT_ONOFF = 8;
    public static final int EVENT_FREE_NETWORKS_ONOFF = 9;
    public static final int EVENT_CONNECT_DONE = 10;
    public static final int EVENT_DISCONNECT_DONE = 11;
    public static final int EVENT_EXTERNAL_API_REQUEST = 12;
    
    // *********************************************************************************************
    // Private members
    // *********************************************************************************************
    
    // Trace logger
    private final TraceLogging mLogger = TraceLogger.instance();
    
    /** Object used to lock checks (so we only have one at a time). */
    private final BWLockImp mCheckLock = new BWLockImp();
    
    /** Wake lock for keeping the CPU on during state checks. */
    private final BWWakeLockImp mWakeLock = new BWWakeLockImp();
    
    /** Network control object. */
    private final NetworkControl mNetworkControl;
    
    /** Alarm manager for setting periodic state check alarms. */
    private TelnedexAlarmManager mBAM = null;
    
    /** Event handler for a thread's event loop. */
    private Handler mHandler = null;

    /** Event bus */
    @Inject
    EventBus mBus;

    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************
    
    /**
     * Constructor. Registers with the event bus.
     * 
     * @param networkControl reference to network control object
     */
    public CheckNetwork(NetworkControl networkControl)
    {		
    	// Must come before register(), because injection is what fills mBus.
    	BESModule.component().inject(this);
        mNetworkControl = networkControl;

        // Registration is what routes TelnedexAlarmManager.AlarmTriggeredEvent to
        // onAlarmTriggered().
        mBus.register(this);
    }
    
    // *********************************************************************************************
    // Public methods not inherited
    // *********************************************************************************************
    
    /**
     * Signals a network state check request.
     */
    public synchronized void signalNetworkCheck()
    {
    	/**
    	 * If the thread has not been started yet, or it has been told to stop, the message should not be queued up.
    	 * The regular BAM alarm will trigger for state checks.
    	 */
    	if (mStarted && !mStopRequested)
    		mHandler.sendEmptyMessage(EVENT_CLIENT_REQUEST);
    }
    
    /**
     * Signals a network state check request with the specified event type.
     * 
     * @param eventType event type
     */
    public synchronized void signalNetworkCheck(int eventType)
    {
    	// eventType is passed on as msg.what without checking, so it should be one of the EVENT_
    	// constants above.
    	if (mStarted && !mStopRequested)
    		mHandler.sendEmptyMessage(eventType);
    }
    
    /**
     * Cancels a network state check request.
     */
    public synchronized void cancelNetworkCheck()
    {
        mLogger.writeInfoTrace(MODULE, "CheckNetwork.cancelNetworkCheck() - Entered.");
    	
        // If tryLock succeeds, no check holds the lock, so it is released at once. If it fails, a
        // handler check is running and the run thread is interrupted to cut it short.
        if (mCheckLock.tryLock())
        {
            mLogger.writeInfoTrace(MODULE, "CheckNetwork.cancelNetworkCheck() - No check running.");
    		mCheckLock.unlock();
    	}
    	else
    	{
            mLogger.writeInfoTrace(MODULE, "CheckNetwork.cancelNetworkCheck() - Check running, canceling.");
    		
    		try
    		{
    			getRunThread().interrupt();
    		}
    		catch (InterruptedException interruptExc)
    		{
                mLogger.writeInfoTrace(MODULE, "CheckNetwork.cancelNetworkCheck() - Interrupted!");
    		}
    	}
    	
        mLogger.writeInfoTrace(MODULE, "CheckNetwork.cancelNetworkCheck() - Exiting.");
    }
    
    /**
     * Resets the amount of time between alarms.
     * 
     * @param alarmInterval amount of time between alarms
     */
    public synchronized void setAlarmInterval(long alarmInterval)
    {
    	// Before run() has created the BAM, this does nothing. The interval chosen in run() from
    	// the screen state applies instead.
    	if (mBAM != null)
    	{
    		// Change the alarm.
    		mBAM.cancelAlarm();
    		mBAM.setAlarm(alarmInterval, alarmInterval);
    		mLogger.writeInfoTrace(MODULE, "CheckNetwork.setAlarmInterval() - Changed interval to " + alarmInterval);
    	}
    }
    
    /**
     * Runs the thread, setting up handler and BAM.
     */
    @Override
    public void run()
    {
    	// Locks the same monitor as the signal methods and interrupt(). Because mStarted is set
    	// last, signals are dropped until the handler and BAM exist.
    	synchronized(this)
    	{
    		// Start the thread only if it hasn't already started.
    		if (mStarted)
    			return;
    		
    		// Get the BAL.
    		BAL bal = (BAL) TelnedexAppLayerFactory.instance();
    		
    		// Check for invalid state.
    		if (bal == null)
    		{
        		// mStarted stays false here, so a later run() call gets to try setup again.
        		mLogger.writeInfoTrace(MODULE, "CheckNetwork.run() - BAL is null, exiting without starting!");
    			return;
    		}
    		
    		// Prepare for message handling (MUST happen for Looper).
            Looper.prepare();
            
            // The handler binds to the Looper just prepared on this thread, so all checks run one
            // after another on this thread.
            mHandler = new CheckNetworkHandler(mNetworkControl, mCheckLock, mWakeLock);
            
            // Set up the BAM.
            Context context = (Context)bal.getCustomObject();
            mBAM = new TelnedexAlarmManager(context);
            
            // Start the BAM.
            long alarmInterval;
            
            // Screen on?
            if (Utils.isScreenOn(context))
            	alarmInterval = bal.getStateCheckFreqScreenOn();
            else
            	alarmInterval = bal.getStateCheckFreqScreenOff();
            
            // The screen state is sampled only once, here. Later interval changes come through
            // setAlarmInterval().
            mBAM.setAlarm(alarmInterval, alarmInterval);
            mLogger.writeInfoTrace(MODULE, "CheckNetwork.run() - Set alarm interval to " + alarmInterval);
            
            // We are now officially started.
            mStarted = true;
    	}
        
        /**
         * If we were told to stop before we even started, just exit.
         * 
         * Else, start the loop.
         */
    	if (!mStopRequested)
    		Looper.loop();
    	
        // If we get here, we've been told to stop.
    	mHandler.removeCallbacksAndMessages(null);
    	// Reached after interrupt() quits the Looper, or when stop was requested before looping
    	// began. The alarm is cancelled and any wake lock taken by onAlarmTriggered() is let go.
    	mBAM.cancelAlarm();
    	
    	if (mWakeLock.isHeld())
    		mWakeLock.release();
    	
        // signalNetworkCheck() still refuses requests afterwards, because mStopRequested remains
        // set.
        mStarted = false;
        
        mLogger.writeInfoTrace(MODULE, "CheckNetwork.run() - Stop requested, exiting.");
    }
    
    /**
     * Interrupts the thread, if it is in a sleep or wait.
     * 
     * @throws InterruptedException
     */
    @Override
    public synchronized void interrupt() throws InterruptedException
    {
    	mLogger.writeInfoTrace(MODULE, "CheckNetwork.interrupt() - Interrupt detected.");
    	
    	// The old value decides the action. Only the first call after start interrupts the thread
    	// and quits the Looper. Before start, only the flag is set, and run() then skips
    	// Looper.loop().
    	boolean tmpStopRequested = mStopRequested;
    	mStopRequested = true;
    	
    	if (mStarted && !tmpStopRequested)
    	{
    		this.getRunThread().interrupt();
    		mHandler.getLooper().quit();
    	}
    }

    // Alarm triggered event listener
    @Subscribe
    public void onAlarmTriggered(TelnedexAlarmManager.AlarmTriggeredEvent alarmTriggeredEvent)
    {
		// After stop, no wake lock is taken, because the stopped handler would never release it.
		if (mStopRequested)
			return;
		
    	// Acquire a wake lock to keep the CPU on for the check, then send a message.
    	boolean lockAcquired = mWakeLock.acquire();
    	// The handler releases the wake lock after any message, not only this one. That includes a
    	// message skipped because a check already holds the lock.
    	mHandler.sendEmptyMessage(EVENT_TIMER_EXPIRED);
    	
		mLogger.writeInfoTrace(MODULE, "CheckNetwork.onAlarmTriggered() - Entered/exiting, wake lock acquired = %b", lockAcquired);
    }
    
    // *********************************************************************************************
    // Private support subclasses
    // *********************************************************************************************
    
    private static class CheckNetworkHandler extends Handler
    {
	    // *****************************************************************************************
	    // Private members not inherited
	    // *****************************************************************************************
	    
	    // Trace logger
	    private final TraceLogging mLogger = TraceLogger.instance();
	    
	    /** Network control object. */
	    private final NetworkControl mNetworkControl;
	    
	    /** Object used to lock checks (so we only have one at a time). */
	    private final BWLockImp mCheckLock;
	    
	    /** Wake lock for keeping the CPU on during state checks. */
	    private final BWWakeLockImp mWakeLock;

	    // *********************************************************************************************
	    // Constructors
	    // *********************************************************************************************
	    
	    /**
	     * Constructor.
	     */
	    public CheckNetworkHandler(NetworkControl networkControl, BWLockImp checkLock, BWWakeLockImp wakeLock)
	    {
	    	mNetworkControl = networkControl;
	    	mCheckLock = checkLock;
	    	mWakeLock = wakeLock;
	    }

	    // *********************************************************************************************
	    // Public overridden methods
	    // *********************************************************************************************
        
	    /**
	     * Meat of the thread. When it gets a message, it does a network state check.
	     * 
	     * @param msg Message instance
	     */
	    @Override
	    public void handleMessage(Message msg)
	    {
            // Runs on the CheckNetwork thread's Looper, so messages are handled one at a time in
            // queue order.
            mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Entered, msg.what = %d", msg.what);
            
            // Acquire the check lock.  If cannot acquire it, don't do the check.
            if (mCheckLock.tryLock())
            {
                mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Lock acquired, running check.");
                
            	// Pending requests are dropped once a check starts, so a burst of signals
            	// collapses into this single check with this msg.what.
            	try
            	{
                    // We got the lock, so remove all queued messages to ensure only one check
                    // at a time.
            		removeCallbacksAndMessages(null);
            		
            		mNetworkControl.checkNetworkState(msg.what);
            	}
            	catch (Exception checkExc)
            	{
                    // Logged and swallowed so an exception from the check does not end the Looper
                    // thread.
                    mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Check threw exception = %s", checkExc);
            	}
            	finally
            	{
                    mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Done running check, releasing lock.");
            		mCheckLock.unlock();
            	}
            }
            else
            	mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Check in progress, skipping this request.");
            
            // Runs whether the check ran or was skipped, so every message ends with the wake lock
            // released.
            if (mWakeLock.isHeld())
            {
            	mWakeLock.release();
                mLogger.writeInfoTrace(MODULE, "CheckNetworkHandler.handleMessage() - Released wake lock.");
            }
	    }
    }
}
