/*
 * Keeps its own reference to the engine singleton and hands it out as BWWiFiEngineInterface.
 * createInstance() builds the engine through BWWiFiEngine.createInstance() only while the
 * reference is unset, so a failure leaves it null for a retry. getInstance() returns null until a
 * build succeeds.
 */
package com.telnedex.lib.engine;

import java.io.IOException;

public final class BWWiFiEngineFactory
{

    /* Engine instance */
    private static BWWiFiEngine sInstance = null;

    public static synchronized BWWiFiEngineInterface createInstance(EngineTypes.InitData initData)
            throws EngineExceptions.DefaultXmlNotFoundException, EngineExceptions.InvalidConfigurationException, IOException
    {
        if (null == sInstance)
        {
            sInstance = BWWiFiEngine.createInstance(initData);
        }
        return sInstance;
    }

    /*
     * public connectivity engine interface
     */
    public static BWWiFiEngineInterface getInstance()
    {
        return sInstance;
    }

}
