package com.telnedex.boingowifi;

/**
 * Generated data binding resource ids.
 */
public class BR {
    /**
     * In data binding, id 0 signals that all properties changed.
     */
    public static final int _all = 0;
}
