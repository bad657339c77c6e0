/*
 * Pairs each network kind with an integer code (UNKNOWN is 0, the rest are distinct powers of two)
 * and turns codes back into constants through a static table.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

enum NetType {
    UNKNOWN(0),
    MODEM(1),
    WLAN(2),
    WMAN(4),
    WWAN(8),
    LAN(16);

    private final int mValue;
    
    private static final Map<Integer,NetType> sMap =
		new HashMap<Integer,NetType>();

    static {
		// Initialize enum to integer mapping
    	for (NetType nt : NetType.values()) {
    		sMap.put(nt.getValue(), nt);
    	}
    }

    public static NetType getNetType(int val) {
    	NetType nt = sMap.get(val);
    	// 0 still gives UNKNOWN because it is in the table; only codes missing from it, such as 3
    	// or 32, fall back to WLAN.
    	if(nt == null) {
    		// default is wifi
    		return WLAN;
    	}
    	return nt;
    }
    
    private NetType(int val) {
        mValue = val;
    }

    public int getValue() {
    	return mValue;
    }
}
