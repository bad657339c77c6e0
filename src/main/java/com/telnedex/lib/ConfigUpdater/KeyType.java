/*
 * Pairs each key encoding constant with an integer code and turns codes back into constants
 * through a static table filled from values(); that lookup is package-private.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

public enum KeyType {

    WEP_PASSPHRASE(1),
    WEP_HEX(2),
    WEP_ASCII(3),
    PSK_PASSPHRASE(4),
    PSK_HEX(5);

    private final int mValue;
    
    private static final Map<Integer,KeyType> sMap =
		new HashMap<Integer,KeyType>();

    static {
		// Initialize enum to integer mapping
    	for (KeyType kt : KeyType.values()) {
    		sMap.put(kt.getValue(), kt);
    	}
    }
    
    static KeyType getKeyType(int val) {
    	KeyType kt = sMap.get(val);
    	// Any code not in the table, including 0, gives WEP_HEX rather than null.
    	if(kt == null) {
    		// default mode is hex
    		return WEP_HEX;
    	}
    	return kt;
    }
    
    private KeyType(int val) {
        mValue = val;
    }

    public int getValue() {
    	return mValue;
    }

}
