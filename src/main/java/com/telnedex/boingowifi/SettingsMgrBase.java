/*
 * Holds a Context and answers four feature questions about maps, cellular data choice, in-app
 * review and VPN, each returning false here, so every feature reads as unsupported unless a
 * subclass overrides it.
 */
package com.telnedex.boingowifi;

import android.content.Context;

public class SettingsMgrBase {
	
	protected Context mContext = null;
	
	public SettingsMgrBase(Context context) {
		mContext = context;
	}
	
	synchronized public boolean mapsDependentonCellularDataChoice() {
		return false;
	}
	
	synchronized public boolean supportsCellularDataChoice() {
		return false;
	}
	
	synchronized public boolean supportsInAppReview() {
		return false;
	}
	
	synchronized public boolean supportsVpn() {
		return false;
	}
}
