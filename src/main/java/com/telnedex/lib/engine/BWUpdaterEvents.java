package com.telnedex.lib.engine;

/**
 * Callbacks of a configuration update, registered through BWUpdaterInterface.
 */
public interface BWUpdaterEvents
{
    /**
     * Reports the progress of the running update, from 0 to 100 percent.
     */
    void onUpdateProgress(int percent);
}
