package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes are single bits, but lookup matches exact values only. A combined value such as 6 is not
 * in the map, so getAutoConnMode(6) returns OFFER.
 */
enum AutoConnMode {
	
    UNKNOWN(0),
	MANUAL(1),
	OFFER(2),
	AUTO(4),
	ALWAYS_OFFER(8),
	ALWAYS_AUTO(16);
	
	// Well known map of ints to modes
	private static final Map<Integer, AutoConnMode> sMap = new HashMap<Integer, AutoConnMode>();
	
	// Fill the lookup map in the static block
	static {
		for (AutoConnMode mode : AutoConnMode.values()) {
			sMap.put(mode.getValue(), mode);
		}
	}
	
	private final int mValue;
	
	AutoConnMode(int value) {
		mValue = value;
 	}
	
	/**
	 * Returns the int value of each literal
	 * 
	 * @return int enum value
	 */
	public int getValue() {
		return mValue;
	}
	
	public static AutoConnMode getAutoConnMode(int mode) {
	
		AutoConnMode autoMode = sMap.get(mode);
		if (autoMode == null){
			// Unknown values default to OFFER
			autoMode = OFFER;
		}
		
		return autoMode;
	}
}
