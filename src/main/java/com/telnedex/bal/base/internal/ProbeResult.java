package com.telnedex.bal.base.internal;

/**
 * The results of a probe
 */
public enum ProbeResult
{
    /**
     * Names are persisted in the probe cache file; renaming or removing one breaks reading stored
     * caches.
     */
    IS_TELNEDEX,
    IS_NOT_TELNEDEX,
    INCONCLUSIVE,
    IS_NOT_TELNEDEX_INCONCLUSIVE
}
