/*
 * Bridges the app's config update interface to the engine's updater. Each update or reset stores
 * the caller's listener in mEvents, registers this object as the updater's progress callback, runs
 * the updater call, turns engine exceptions into app-layer ones, and unregisters in a finally
 * block. Progress comes back through onUpdateProgress and goes to whatever listener mEvents holds
 * at that moment. doUpdate and restoreDefaultConfiguration are both synchronized, so only one of
 * them owns mEvents at a time. start() and stop() create and stop the automatic update thread, and
 * a successful client update asks that thread to reschedule.
 */
package com.telnedex.bal.base.internal;

import com.telnedex.bal.base.external.ConfigUpdateEvents;
import com.telnedex.bal.base.external.ConfigUpdateMgmt;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.lib.engine.BWUpdaterEvents;
import com.telnedex.lib.engine.BWUpdaterInterface;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.util.TraceLogger;

import java.io.IOException;

/**
 * Config update, reset and function controls for the app, over the engine's updater. Runs the
 * automatic config update thread between start() and stop() when bal.properties enables it.
 */
public final class ConfigUpdateMgr implements ConfigUpdateMgmt, BWUpdaterEvents
{
    private static final String MODULE = "CUM";

    private final BALBase mBAL;
    private final ThreadManager mThreadManager = ThreadManager.instance();
    /**
     * Non-null only between a start() with auto update enabled and the next stop(); the null check
     * in start() keeps a second call from launching another thread.
     */
    private AutoConfigUpdate mAutoConfigUpdate = null;

    /**
     * The listener of the update or reset in progress, or null.
     */
    private ConfigUpdateEvents mEvents = null;

    /**
     * Built before the engine, so the engine's updater is looked up on each call.
     */
    ConfigUpdateMgr(final BALBase bal)
    {
        mBAL = bal;
    }

    void start()
    {
        if (mBAL.getAutoConfigUpdateEnabled() && (mAutoConfigUpdate == null))
        {
            mAutoConfigUpdate = new AutoConfigUpdate(this);
            mThreadManager.run(mAutoConfigUpdate, "AutoConfigUpdate");
        }
    }

    void stop() throws InterruptedException
    {
        if (mAutoConfigUpdate != null)
        {
            mThreadManager.stop(mAutoConfigUpdate);
            // Clearing the field after the stop lets a later start() launch a fresh thread.
            mAutoConfigUpdate = null;
        }
    }

    private BWUpdaterInterface getUpdater()
    {
        return mBAL.getEngine().getBWUpdaterInterface();
    }

    /**
     * Downloads and applies a config update with the user's credentials, reporting progress to
     * events (which may be null). Returns false when no update was applied.
     */
    synchronized boolean doUpdate(final ConfigUpdateEvents events)
        throws TelnedexAppLayerExceptions.EventRegistrationFailureException,
               TelnedexAppLayerExceptions.InvalidCredentialsException,
               TelnedexAppLayerExceptions.DownloadFailedException,
               TelnedexAppLayerExceptions.InvalidConfigurationException,
               TelnedexAppLayerExceptions.RequestInProgressException,
               IOException, InterruptedException
    {
        TraceLogger.instance().writeInfoTrace(MODULE, "doUpdate() - Entered.");
        BWUpdaterInterface updater = getUpdater();
        // Registration happens before the try, so if it fails the finally is not reached and
        // unregister is not called; register clears mEvents itself in that case.
        register(updater, events);
        boolean updated;
        try
        {
            Credentials credentials = mBAL.getCredentials();
            updated = updater.updateConfig(credentials.getUsername(), credentials.getPassword());
        }
        catch (EngineExceptions.InvalidCredentialsException e)
        {
            // Each engine exception is rethrown as a new app-layer exception of the same kind,
            // without the original as cause; IOException and InterruptedException pass through
            // unchanged.
            throw new TelnedexAppLayerExceptions.InvalidCredentialsException();
        }
        catch (EngineExceptions.HTTPDownloadException e)
        {
            throw new TelnedexAppLayerExceptions.DownloadFailedException();
        }
        catch (EngineExceptions.InvalidConfigurationException e)
        {
            throw new TelnedexAppLayerExceptions.InvalidConfigurationException();
        }
        catch (EngineExceptions.RequestInProgressException e)
        {
            throw new TelnedexAppLayerExceptions.RequestInProgressException();
        }
        finally
        {
            // Runs on success and on every failure, so the updater stops calling back and mEvents
            // is cleared whatever the outcome.
            unregister(updater);
        }

        // A new config may carry a new update interval.
        if (updated && (mAutoConfigUpdate != null) && (events != null))
        {
            // Only calls with a listener reschedule; updateConfiguration always supplies one,
            // while a call with null events updates without rescheduling.
            mAutoConfigUpdate.signalReschedule();
        }
        TraceLogger.instance().writeInfoTrace(MODULE, "doUpdate() - Exiting, updated = %b", updated);
        return updated;
    }

    private void register(final BWUpdaterInterface updater, final ConfigUpdateEvents events)
        throws TelnedexAppLayerExceptions.EventRegistrationFailureException
    {
        // Set before registering, so a progress callback that arrives as soon as registration
        // succeeds already finds the listener; reset on failure so no stale listener remains.
        mEvents = events;
        try
        {
            updater.registerEventCallback(this);
        }
        catch (EngineExceptions.EventRegisterException e)
        {
            mEvents = null;
            throw new TelnedexAppLayerExceptions.EventRegistrationFailureException();
        }
    }

    private void unregister(final BWUpdaterInterface updater)
    {
        // Unregistering before clearing means callbacks that still arrive during unregistration
        // reach the listener instead of being dropped.
        updater.unRegisterEventCallback(this);
        mEvents = null;
    }

    @Override
    public boolean updateConfiguration(final ConfigUpdateEvents configUpdateEvents)
        throws TelnedexAppLayerExceptions.EventRegistrationFailureException,
               TelnedexAppLayerExceptions.InvalidCredentialsException,
               TelnedexAppLayerExceptions.DownloadFailedException,
               TelnedexAppLayerExceptions.InvalidConfigurationException,
               TelnedexAppLayerExceptions.RequestInProgressException, IllegalArgumentException,
               IOException, InterruptedException
    {
        if (configUpdateEvents == null)
        {
            // Null is rejected here, although doUpdate itself accepts null events.
            throw new IllegalArgumentException();
        }
        return doUpdate(configUpdateEvents);
    }

    @Override
    public void cancelUpdate() throws IllegalStateException
    {
        // Not synchronized, so it can reach the updater while doUpdate or
        // restoreDefaultConfiguration holds the lock with an operation in progress.
        getUpdater().cancelUpdate();
    }

    @Override
    public synchronized void restoreDefaultConfiguration(final ConfigUpdateEvents configUpdateEvents)
        throws IOException,
               TelnedexAppLayerExceptions.DefaultXmlNotFoundException,
               TelnedexAppLayerExceptions.InvalidConfigurationException,
               TelnedexAppLayerExceptions.RequestInProgressException,
               TelnedexAppLayerExceptions.EventRegistrationFailureException
    {
        BWUpdaterInterface updater = getUpdater();
        register(updater, configUpdateEvents);
        try
        {
            updater.restoreDefaultConfig();
        }
        catch (EngineExceptions.DefaultXmlNotFoundException e)
        {
            throw new TelnedexAppLayerExceptions.DefaultXmlNotFoundException();
        }
        catch (EngineExceptions.InvalidConfigurationException e)
        {
            throw new TelnedexAppLayerExceptions.InvalidConfigurationException();
        }
        catch (EngineExceptions.RequestInProgressException e)
        {
            throw new TelnedexAppLayerExceptions.RequestInProgressException();
        }
        finally
        {
            unregister(updater);
        }
    }

    @Override
    public String functionControl(final String functionString)
    {
        // Not synchronized; the string goes straight to the updater and its reply is returned
        // unchanged.
        return getUpdater().functionControl(functionString);
    }

    @Override
    public void onUpdateProgress(final int percent)
    {
        // Reads the field once into a local, so an unregister that clears it between the null
        // check and the call cannot cause a NullPointerException.
        ConfigUpdateEvents events = mEvents;
        if (events != null)
        {
            events.onConfigUpdateProgress(percent);
        }
    }
}
