package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
 * Unmapped codes fall back to JOIN_CHNUM, not UNKNOWN, so getChannelMode returns UNKNOWN only for
 * 0.
 */
enum ChannelMode {
	
    UNKNOWN(0),
	JOIN_CHNUM(1),
	ADHOC_FIRST(2);
		
	// Well known map of ints to modes
	private static final Map<Integer, ChannelMode> sMap = new HashMap<Integer, ChannelMode>();
	
	// Fill the lookup map in the static block
	static {
		for (ChannelMode mode : ChannelMode.values()) {
			sMap.put(mode.getValue(), mode);
		}
	}
	
	private final int mValue;
	
	ChannelMode(int value) {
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
	
	public static ChannelMode getChannelMode(int mode) {
	
		ChannelMode channelMode = sMap.get(mode);
		if (channelMode == null){
			// Unknown values default to JOIN_CHNUM
			channelMode = JOIN_CHNUM;
		}
		
		return channelMode;
	}
}
