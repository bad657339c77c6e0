/*
 * Names the int codes Profiles stores for a profile's special network, and maps a code back to its
 * constant through a lookup map filled once in the static initializer. A code with no constant,
 * such as 4 or -1, resolves to NONE, so getSpecialNetwork never returns null.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

enum SpecialNetwork {
    NONE(0),
    BASIC_COMMERCIAL_NETWORK(1),
    ROAMING_COMMERCIAL_NETWORK(2),
    PREMIUM_COMMERCIAL_NETWORK(3),
    OTHER(100);
    
    private static final Map<Integer, SpecialNetwork> sMap =
        new HashMap<Integer, SpecialNetwork>();
    static {
        for (SpecialNetwork specialNetwork: SpecialNetwork.values()) {
            sMap.put(specialNetwork.getValue(), specialNetwork);
        }
    }
    
    public static SpecialNetwork getSpecialNetwork(int val) {
        SpecialNetwork specialNetwork = sMap.get(val);
        if (specialNetwork == null) specialNetwork = NONE;
        return specialNetwork;
    }
    
    private final int mValue;
    
    private SpecialNetwork(int val) {
        mValue = val;
    }
    
    public int getValue() {
        return mValue;
    }
}
