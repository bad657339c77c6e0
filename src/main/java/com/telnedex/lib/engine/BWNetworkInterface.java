package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.EncryptionType;
import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.ConfigUpdater.KeyType;
import com.telnedex.lib.engine.EngineExceptions.InvalidConfigurationException;

/**
 * 
 * public interface of BWNetwork Exposed for application to call public methods and get network
 * related details
 * 
 */
public interface BWNetworkInterface
{
	/**
	 * @return True if this network is an Inflight network, otherwise false.
	 */
	boolean isInflightNetwork();

	/**
	 * @return The Profile Id for this Network.
	 */
	int getProfileId();

	/**
	 * @return The Profile object for this network. If populating the Profile fails, null is
	 *         returned
	 */
	BWProfileInterface getProfile();

	/**
	 * @return The BWNetwork's SSID
	 */
	String getSSID();

	/**
	 * @return The BWNetwork's authenticationType
	 * @see AuthenticationType
	 */
	AuthenticationType getAuthenticationType();

	/**
	 * @return The BWNetwork's encryptionType
	 * @see EncryptionType
	 */
	EncryptionType getEncryptionType();

	/**
	 * @return The network's ranking
	 */
	int getRank();

	/**
	 * true if this there is _Probe function for this network
	 */
	boolean hasProbe() throws InvalidConfigurationException;

	/**
	 * @return The network's keytype
	 * @see KeyType
	 */
	KeyType getKeyType();

	/**
	 * @return The network's keyIndex
	 */
	int getKeyIndex();

	/**
	 * @return The network's keysize
	 * @see KeySize
	 */
	KeySize getKeySize();

	/**
	 * @return The BWNetwork's pre-shared key.
	 */
	String getKeyValue();

}
