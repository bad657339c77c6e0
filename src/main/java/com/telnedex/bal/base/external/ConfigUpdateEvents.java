package com.telnedex.bal.base.external;

/**
 * Receives the progress of a config update or reset started through ConfigUpdateMgmt.
 */
public interface ConfigUpdateEvents
{
    /**
     * @param percentageProgress Overall progress, 0 to 100.
     */
    void onConfigUpdateProgress(int percentageProgress);
}
