/*
 * Wraps one configuration Network entry together with its profile index. Network fields are read
 * straight from that entry, while the profile and the probe script are resolved on demand through
 * the ConfigUpdater singleton. The constructor rejects a null entry or a negative profile index,
 * and it fails if ConfigUpdater.instance() throws. hasProbe caches its answer after its first
 * completed lookup.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.ConfigException;
import com.telnedex.lib.ConfigUpdater.EncryptionType;
import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.ConfigUpdater.KeyType;
import com.telnedex.lib.ConfigUpdater.Network;
import com.telnedex.lib.ConfigUpdater.Profile;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.engine.EngineExceptions.InvalidConfigurationException;
import com.telnedex.lib.engine.EngineExceptions.InvalidNetworkException;
import com.telnedex.lib.interpreter.Interpreter;

/**
 * Class exposing network interface specific information.
 * 
 */
public final class BWNetwork implements BWNetworkInterface
{
	/**
	 * Constructor for network instance.
	 * @param nObj Configuration XML network object pointer
	 * @param profileId Profile identity
	 */
	BWNetwork(Network nObj, int profileId) throws InvalidNetworkException
	{
		// profileId is later passed to getProfiles().get, so a negative value is refused up front.
		if ((nObj == null) || (profileId < 0)) {
			throw new InvalidNetworkException();
		}

		mNetworkObj = nObj;

		mProfileId = profileId;
		try {
			// A failure here rejects the network, so mCfgUpdater is never left null.
			mCfgUpdater = ConfigUpdater.instance();
		}
		catch (Exception e) {		
			// Any exception from ConfigUpdater.instance() surfaces as InvalidNetworkException.
			throw new InvalidNetworkException();
		}

		mInterpreter = Interpreter.instance();
	}

	/**
	 * Returns True if this network is an Inflight network, otherwise false.
	 */
	@Override
	public boolean isInflightNetwork()
	{
		BWProfileInterface profile = getProfile();
		String serviceType = null;
		if (profile != null){
			serviceType = profile.getServiceType();
		}
		// Comparing from the literal side means a missing profile or a null service type gives
		// false instead of throwing.
		return "inflight".equals(serviceType);
	}

	@Override
	public int getProfileId()
	{
		return mProfileId;
	}

	@Override
	public BWProfileInterface getProfile()
	{
		Profile profile = null;
		try {
			// A ConfigException yields null. Otherwise a new BWProfile wrapper is built on every
			// call.
			profile = (Profile) mCfgUpdater.getProfiles().get(mProfileId);
		}
		catch (ConfigException e) {		
			return null;
		}

		return new BWProfile(profile);
	}

	@Override
	public String getSSID()
	{
		return mNetworkObj.getSSID();
	}

	@Override
	public AuthenticationType getAuthenticationType()
	{
		return mNetworkObj.getAssocType();
	}

	@Override
	public EncryptionType getEncryptionType()
	{
		return mNetworkObj.getEncryptionType();
	}

	@Override
	public int getRank()
	{
		return mNetworkObj.getRank();
	}

	@Override
	public boolean hasProbe() throws InvalidConfigurationException
	{
		Scripts.Script script = null;
		// One time job
		if (mHasProbeInvoked) {
			return mHasProbe;
		}

		try {
			script = (Scripts.Script) mCfgUpdater.getScripts().get(mNetworkObj.getScriptId());
		}
		catch (ConfigException e) {
			throw new InvalidConfigurationException();
		}

		mHasProbeInvoked = true;
		// A missing script caches false. Otherwise the script text is searched for a function
		// named _Probe.
		if (script != null) {
			mHasProbe = mInterpreter.functionExists(script.getScriptData(), "_Probe");
		}

		return mHasProbe;
	}

	@Override
	public KeyType getKeyType()
	{
		return mNetworkObj.getKeyType();
	}

	@Override
	public int getKeyIndex()
	{
		return mNetworkObj.getKeyIndex();
	}

	@Override
	public KeySize getKeySize()
	{
		return mNetworkObj.getKeySize();
	}

	@Override
	public String getKeyValue()
	{
		return mNetworkObj.getKeyValue();
	}

	// Instance variables
	private final Network mNetworkObj;
	private final int mProfileId;
	/**
	 * mHasProbe has meaning only once mHasProbeInvoked is true.
	 */
	private boolean mHasProbeInvoked = false;
	private boolean mHasProbe = false;

	// Other objects required
	private ConfigUpdater mCfgUpdater;
	private Interpreter mInterpreter;
}
