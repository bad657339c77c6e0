/*
 * Maps each wireless network type to the int code Profiles persists for it, and back again through
 * a static lookup map. An unknown code such as 7 yields INFRASTRUCTURE, while 0 maps to UNKNOWN.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

public enum WlsNetType {
    UNKNOWN(0),
    ADHOC(1),
    INFRASTRUCTURE(2);
    
    private static final Map<Integer, WlsNetType> sMap =
        new HashMap<Integer, WlsNetType>();
    static {
        for (WlsNetType wlsNetType: WlsNetType.values()) {
            sMap.put(wlsNetType.getValue(), wlsNetType);
        }
    }
    
    public static WlsNetType getWlsNetType(int val) {
        WlsNetType wlsNetType = sMap.get(val);
        if (wlsNetType == null) wlsNetType = INFRASTRUCTURE;
        return wlsNetType;
    }
    
    private final int mValue;
    
    private WlsNetType(int val) {
        mValue = val;
    }
    
    public int getValue() {
        return mValue;
    }
}
