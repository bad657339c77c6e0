/*
 * Exposes the process-wide config updater by wrapping the ConfigUpdater singleton. It forwards
 * event notifier registration, runs either a reset or a download-and-apply update, and looks up
 * per-function modes. Reset and update share one busy flag that is set under the object lock and
 * cleared in finally blocks, so only one of them runs at a time, and cancelUpdate() is accepted
 * only while one is running. ConfigUpdater and HTTP exceptions are translated into
 * EngineExceptions types before they leave the class.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions;
import com.telnedex.lib.ConfigUpdater.FunctionControls;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.http.HTTPExceptions;
import com.telnedex.lib.interpreter.Interpreter;
import com.telnedex.lib.interpreter.InterpreterExceptions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;

import java.io.IOException;

public final class BWUpdater
    implements BWUpdaterInterface
{
    /**
     * Both references come from process-wide singletons in the constructor, and shutdownSelf()
     * sets them to null, so a BWUpdater must not be used after shutdown().
     */
    private TraceLogging mLogger; 

    private ConfigUpdater mConfigUpdater;

    private static BWUpdater sInstance = null; 
   
    /* Set while an update or reset is running so that a 2nd caller
     * fails fast with a RequestInProgressException instead of starting
     * another operation. It is cleared before returning from the method.
     */
    private volatile boolean mOperationInProgress = false;

    private BWUpdater()
        throws EngineExceptions.InvalidConfigurationException, IOException
    {
        mLogger = TraceLogger.instance();
        mConfigUpdater = ConfigUpdater.instance();
    }

    /**
     * Lazily builds the singleton under the class lock. If the constructor throws, the failure is
     * swallowed and null is returned. Because sInstance stays null, the next call tries
     * construction again, so callers must handle a null result.
     */
    static public synchronized BWUpdater instance()
    {
        if (null == sInstance)
        {
            try
            {
                sInstance = new BWUpdater();
            }
            catch (EngineExceptions.InvalidConfigurationException | IOException fe)
            {
                // nothing to do here, the instance stays null
            }
        }

        return sInstance; 
    }

    /**
     * Releases the current instance's references and clears sInstance so the next instance() call
     * constructs a fresh BWUpdater; does nothing when no instance exists.
     */
    static public void shutdown()
    {
        if (null != sInstance)
        {
            sInstance.shutdownSelf();
            sInstance = null;
        }
    }

    private void shutdownSelf()
    {
        mConfigUpdater = null; 
        mLogger = null; 
    }

    String getConfigVersion()
    {
        String retVal;
        retVal = String.valueOf(mConfigUpdater.getConfigVersion());
        return retVal;
    }

    /**
     * A null provider and a provider that ConfigUpdater.addNotifier() declines by returning false
     * both raise the same EventRegisterException, so callers cannot tell the two cases apart.
     */
    @Override
    public void registerEventCallback(
            BWUpdaterEvents callbackProvider)
        throws EngineExceptions.EventRegisterException
    {
        if (null != callbackProvider)
        {
            if (!mConfigUpdater.addNotifier(callbackProvider))
            {
                 throw new EngineExceptions.EventRegisterException();
            }
        }
        else
        {
            throw new EngineExceptions.EventRegisterException();
        }
    }

    @Override
    public void unRegisterEventCallback(
            BWUpdaterEvents provider)
    {
        // Passes the provider through unchecked, null included.
        mConfigUpdater.removeNotifier(provider);
    }

    @Override
    public void restoreDefaultConfig()
            throws EngineExceptions.DefaultXmlNotFoundException,
                   EngineExceptions.InvalidConfigurationException,
                   IOException,
                   EngineExceptions.RequestInProgressException
    {
        // The busy check and set happen together under the object lock so two concurrent callers
        // cannot both see false. restoreDefaultConfig() and updateConfig() share this flag, and
        // the reset itself runs after the lock is released.
        synchronized (this)
        {
            if (mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException("Updater is busy");
            }

            mLogger.writeInfoTrace("CFG", "restoreDefaultConfig() - Starting reset.");

            mOperationInProgress = true;
        }
        // Every outcome ends in the finally block, which clears the busy flag and logs completion,
        // so a failed reset never leaves the updater stuck busy.
        try
        {
            mConfigUpdater.resetConfiguration();
        }
        catch(ConfigUpdaterExceptions.DefXmlNotFoundException tie)
        {
            mOperationInProgress = false;
            throw new EngineExceptions.DefaultXmlNotFoundException();
        }
        catch(ConfigUpdaterExceptions.ConfigException tie)
        {
            mOperationInProgress = false;
            throw new EngineExceptions.InvalidConfigurationException();
        }
        finally
        {
            mOperationInProgress = false;
            mLogger.writeInfoTrace("CFG", "restoreDefaultConfig() - Reset completed.");
        }
    }

    /**
     * Downloads and applies a configuration from url using fileCryptoKey. Returns true when the
     * update went through and ConfigUpdater did not flag it as no-update. Returns false when it
     * was flagged or a TimeNotElapsedException was raised; other failures surface as exceptions.
     */
    @Override
    public boolean updateConfig(String url, String fileCryptoKey)
        throws EngineExceptions.InvalidCredentialsException,
               EngineExceptions.HTTPDownloadException,
               EngineExceptions.InvalidConfigurationException,
               IOException,
               InterruptedException,
               EngineExceptions.RequestInProgressException,
               IllegalArgumentException
    {
        boolean updateAccepted = true;

        synchronized (this)
        {
            if (mOperationInProgress)
            {
                throw new EngineExceptions.RequestInProgressException("Updater is busy");
            }

            mLogger.writeInfoTrace("CFG", "updateConfig() - Starting update.");

            mOperationInProgress = true;
        }
        try
        {
            mConfigUpdater.update(url, fileCryptoKey);
        }
        catch (ConfigUpdaterExceptions.InvalidRequestException | ConfigUpdaterExceptions.UpdateIgnoredException ire)
        {
            // Both request-level rejections become InvalidConfigurationException carrying the
            // original message; the broader ConfigException catch below drops the message.
            throw new EngineExceptions.InvalidConfigurationException(ire.getMessage());
        }
        catch (ConfigUpdaterExceptions.TimeNotElapsedException tie)
        {
            // Not treated as an error: the caller gets false, and the default-script step below is
            // skipped.
            return false;
        }
        catch (InterruptedException ie)
        {
            throw ie;
        }
        catch (IOException ie)
        {
            throw ie;
        }
        catch (ConfigUpdaterExceptions.ConfigException ce)
        {
            throw new EngineExceptions.InvalidConfigurationException();
        }
        catch (HTTPExceptions.UnauthorizedHTTPException uhe)
        {
            // Unauthorized HTTP responses are reported as bad credentials; any other HTTPException
            // is reported as a download failure.
            throw new EngineExceptions.InvalidCredentialsException();
        }
        catch (HTTPExceptions.HTTPException he)
        {
            throw new EngineExceptions.HTTPDownloadException();
        }
        finally
        {
            // Runs on every exit, including the false return above, so the busy flag cannot stay
            // set.
            mOperationInProgress = false;
            mLogger.writeInfoTrace("CFG", "updateConfig() - Update completed.");
        }

        mOperationInProgress = false;

        // The busy flag is already clear here. A no-update flag leaves the default script
        // untouched and makes the method return false.
        if (mConfigUpdater.isNoUpdateFlagSet())
        {
            updateAccepted = false;
        }
        else
        {
            Scripts scripts = null;
            Scripts.Script defaultScript = null;

            // If reading the scripts fails or there is no "_Default" entry, defaultScript stays
            // null, so the interpreter keeps its current default and the update still reports
            // true.
            try
            {
                scripts = mConfigUpdater.getScripts();
                defaultScript = (Scripts.Script)scripts.get("_Default");
            }
            catch (ConfigUpdaterExceptions.ConfigException ce)
            {                        
                // nothing to do here 
            }

            if (null != defaultScript)
            {
                Interpreter interpreter = Interpreter.instance();
                // Interpreter errors while installing the script are swallowed and do not change
                // the result.
                try
                {
                    interpreter.setDefaultScript(defaultScript.getScriptData());
                }
                catch (InterpreterExceptions.InterpreterException ie)
                {
                    // nothing to do here
                }                 
            }
        }

        return updateAccepted;
    }

    @Override
    public void cancelUpdate()
        throws IllegalStateException
    {
        // The flag is set by both updateConfig() and restoreDefaultConfig(), so cancellation is
        // forwarded during either one.
        if (!mOperationInProgress)
        {
            throw new IllegalStateException();
        }
        else
        {
            mConfigUpdater.cancelUpdate();
        }
    }

    /**
     * Returns the mode of the named function control, or null when there is no entry or the lookup
     * raises ConfigException.
     */
    @Override
    public String functionControl(String functionName)
    {
        String retVal = null;
        
        FunctionControls functionControls = mConfigUpdater.getFunctionControls();
        
        try
        {
            FunctionControls.FunctionControl functionControl = (FunctionControls.FunctionControl)functionControls.get(functionName);
            
            if (null != functionControl)
            {
                retVal = functionControl.getMode();
            }
        }
        catch (ConfigUpdaterExceptions.ConfigException ce)
        {
            // do nothing
        }
        return retVal;
    }
}
