/*
 * Read-only adapter that exposes a configuration Profile through BWProfileInterface. Each getter
 * forwards to the wrapped object, with no caching or conversion.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.EAPTypes;
import com.telnedex.lib.ConfigUpdater.Profile;

/**
 * Stores profile attributes associated with the profile object in the configuration.
 * 
 */
public final class BWProfile implements BWProfileInterface
{
	/**
	 * Constructor
	 */
	BWProfile(Profile profObj)
	{
		// The constructor is package-private, and BWNetwork.getProfile creates a fresh wrapper
		// each time it is called.
		mProfileObj = profObj;
	}

	@Override
	public String getDisplayName()
	{
		return mProfileObj.getName();
	}

	@Override
	public int getRank()
	{
		return mProfileObj.getRank();
	}

	@Override
	public String getServiceType()
	{
		return mProfileObj.getServiceType();
	}

	@Override
	public EAPTypes.EAPType getEAPType()
	{
		return mProfileObj.getEAPType();
	}

	@Override
	public EAPTypes.TLSInnerEAPType getTLSInnerEAPType()
	{
		return mProfileObj.getTLSInnerEAPType();
	}

	@Override
	public EAPTypes.PEAPInnerEAPType getPEAPInnerEAPType()
	{
		return mProfileObj.getPEAPInnerEAPType();
	}

	private final Profile mProfileObj;
}
