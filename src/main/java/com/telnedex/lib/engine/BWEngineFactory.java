/*
 * Keeps its own static reference to the BWEngine singleton and hands it out typed as
 * BWEngineInterface.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.engine.EngineExceptions.DefaultXmlNotFoundException;
import com.telnedex.lib.engine.EngineExceptions.InvalidConfigurationException;
import com.telnedex.lib.engine.EngineTypes.InitData;

import java.io.IOException;

/**
 * A factory that manages the creation of the singleton BW engine.
 * 
 */
public final class BWEngineFactory
{
	private static BWEngine sInstance;
	
	/**
	 * Synchronized so that concurrent first calls build one engine. If BWEngine.createInstance
	 * throws, sInstance stays null and a later call tries again. Once an instance exists, initData
	 * is ignored.
	 */
	public static synchronized BWEngineInterface createInstance( InitData initData ) 
		throws DefaultXmlNotFoundException, InvalidConfigurationException, IOException
	{
		if (sInstance == null) {
			sInstance = BWEngine.createInstance(initData);
		}

		return (BWEngineInterface)sInstance;
	}

	/**
	 * Returns null until createInstance has succeeded.
	 */
	public static BWEngineInterface getInstance() {
		return (BWEngineInterface)sInstance;
	}
}
