/*
 * Maps the three captcha kinds to fixed integer codes and back, using a lookup table filled once
 * when the enum loads.
 */
package com.telnedex.lib.engine;

import java.util.HashMap;
import java.util.Map;

public enum CaptchaType {
    GRAPHIC (0),
    AUDIO   (1),
    TEXT    (2);

    private final int mValue;

    CaptchaType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    private static final Map<Integer, CaptchaType> sMap = new HashMap<>();

    static {
        for (CaptchaType type : CaptchaType.values()) {
            sMap.put(type.getValue(), type);
        }
    }

    /**
     * An unknown code such as 5 yields GRAPHIC, never null.
     */
    public static CaptchaType getCaptchaType(final int value) {
        final CaptchaType type = sMap.get(value);

        if (type == null) {
            return GRAPHIC;
        }

        return type;
    }
}
