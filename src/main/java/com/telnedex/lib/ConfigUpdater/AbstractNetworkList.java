/*
 * Base for a network list, holding its id, version, protocol and owning profile id behind
 * synchronized getters. Only the protocol is final; the protected constructor leaves the other
 * three at zero.
 */
package com.telnedex.lib.ConfigUpdater;

public abstract class AbstractNetworkList {

	protected final int mProto;

	protected int mNetworkListId;
	protected int mVersion;
	protected int mProfileId;

	protected AbstractNetworkList(int proto) {
		mProto = proto;
	}


	public AbstractNetworkList(int id, int version, int proto, int profileId) {
		mNetworkListId = id;
		mVersion = version;
		mProto = proto;
		mProfileId = profileId;
	}

	public synchronized int getId() {
		return mNetworkListId;
	}

	public synchronized int getVersion() {
		return mVersion;
	}

	public synchronized int getProtocol() {
		return mProto;
	}

	public synchronized int getProfileId() {
		return mProfileId;
	}
}
