/*
 * Declares the updater operations that BWUpdater implements: notifier registration, reset to
 * defaults, a URL-based update that reports whether it was accepted, cancellation of a running
 * operation, and lookup of a function's mode by name.
 */
package com.telnedex.lib.engine;

import java.io.IOException;

public interface BWUpdaterInterface
{
    void registerEventCallback(BWUpdaterEvents callbackProvider)
            throws EngineExceptions.EventRegisterException;


    void unRegisterEventCallback(BWUpdaterEvents provider);

    void restoreDefaultConfig()
            throws EngineExceptions.DefaultXmlNotFoundException,
                   EngineExceptions.InvalidConfigurationException,
                   IOException,
                   EngineExceptions.RequestInProgressException;

    /**
     * In BWUpdater, false means the update was flagged no-update or its time had not elapsed.
     */
    boolean updateConfig(String url, String fileCryptoKey)
            throws EngineExceptions.InvalidCredentialsException,
                   EngineExceptions.HTTPDownloadException,
                   EngineExceptions.InvalidConfigurationException,
                   IOException,
                   InterruptedException,
                   EngineExceptions.RequestInProgressException, IllegalArgumentException;

    void cancelUpdate()
            throws IllegalStateException;

    String functionControl(String functionsName);
}
