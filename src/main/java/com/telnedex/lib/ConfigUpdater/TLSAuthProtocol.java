/*
 * Pairs each protocol constant with an int code and resolves a code back through a map filled in
 * the static initializer. The codes are not contiguous (1, 2, 4, 6), and any other code, such as
 * 3, falls back to EAP rather than null.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

enum TLSAuthProtocol {
    PAP(1),
    CHAP(2),
    MSCHAPv2(4),
    EAP(6);
    
    private static final Map<Integer, TLSAuthProtocol> sMap =
        new HashMap<Integer, TLSAuthProtocol>();
    static {
        for (TLSAuthProtocol tlsProto: TLSAuthProtocol.values()) {
            sMap.put(tlsProto.getValue(), tlsProto);
        }
    }
    
    public static TLSAuthProtocol getTLSAuthProtocol(int val) {
        TLSAuthProtocol tlsProto = sMap.get(val);
        if (tlsProto == null) tlsProto = EAP;
        return tlsProto;
    }
    
    private final int mValue;
    
    private TLSAuthProtocol(int val) {
        mValue = val;
    }
    
    public int getValue() {
        return mValue;
    }
}
