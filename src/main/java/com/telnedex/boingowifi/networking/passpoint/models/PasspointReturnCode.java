/*
 * Maps the integer statusCode of a check reply to named outcomes through a SparseArray that is
 * filled once when the enum class initializes.
 */
package com.telnedex.boingowifi.networking.passpoint.models;

import android.util.SparseArray;

public enum PasspointReturnCode {
    SUCCESS                 (1000),
    UNSUPPORTED_DEVICE      (1001),
    UNSUPPORTED_OS          (1002),
    NO_PERMISSION           (1003),
    ERROR                   (1004),
    NOT_INCLUDED_IN_PLAN    (1005),
    NO_CHROME               (1100);

    private static final SparseArray<PasspointReturnCode> sIntToCodeMap = new SparseArray<>();
    static {
        PasspointReturnCode[] codes = values();
        for(PasspointReturnCode code : codes) {
            sIntToCodeMap.put(code.value, code);
        }
    }
    private final int value;
    PasspointReturnCode(int value){
        this.value = value;
    }

    public int getValue() { return value; }

    /**
     * fromInt(1100) gives NO_CHROME, while an unlisted number such as 0 falls back to ERROR, the
     * same result as 1004.
     */
    public static PasspointReturnCode fromInt(int i) {
        PasspointReturnCode code = sIntToCodeMap.get(i);

        if(code == null)
            return PasspointReturnCode.ERROR;

        return code;
    }
}
