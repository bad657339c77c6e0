/*
 * Immutable, serializable holder of three counts: certified, trusted and unverified. They are set
 * once in the constructor and read back through getters, with no range checks, so negative values
 * are stored as given.
 */
package com.telnedex.common;

import java.io.Serializable;

public final class TileCounts implements Serializable{
	private static final long serialVersionUID = -3538107585902256788L;
	private final int mCertifiedCount;
	private final int mTrustedCount;
	private final int mUnverifiedCount;
	
	public TileCounts (final int certifiedCount, final int trustedCount, final int unverifiedCount) {
		mCertifiedCount = certifiedCount;
		mTrustedCount = trustedCount;
		mUnverifiedCount = unverifiedCount;
	}
	
	public int getCertifiedCount () {
		return mCertifiedCount;
	}
	
	public int getTrustedCount () {
		return mTrustedCount;
	}
	
	public int getUnverifiedCount () {
		return mUnverifiedCount;
	}

}
