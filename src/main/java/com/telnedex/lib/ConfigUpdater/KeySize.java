/*
 * Pairs each key size constant with an integer code, and a static table built from values() turns
 * codes back into constants.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

public enum KeySize {

    UNKNOWN(0),
    BITS_40_OR_64(1),
    BITS_104_OR_128(2),
    BITS_256(3);

    private final int mValue;

	private static final Map<Integer,KeySize> sMap =
		new HashMap<Integer,KeySize>();

    static {
		// Initialize enum to integer mapping
    	for (KeySize ks : KeySize.values()) {
    		sMap.put(ks.getValue(), ks);
    	}
    }

    public static KeySize getKeySize(int val) {
    	KeySize ks = sMap.get(val);
    	// Unlisted codes such as 7 or -1 give UNKNOWN, so this lookup never returns null.
    	if(ks == null) {
    		return UNKNOWN;
    	}
    	return ks;
    }
	
    private KeySize(int val) {
        mValue = val;
    }

    public int getValue() {
    	return mValue;
    }

}
