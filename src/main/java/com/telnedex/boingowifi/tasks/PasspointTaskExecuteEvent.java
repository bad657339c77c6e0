/*
 * Carries the PasspointPath built by PasspointTask, on success or failure, to bus subscribers.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.utils.PasspointPath;

public class PasspointTaskExecuteEvent
{
    public final PasspointPath mPasspointPath;

    PasspointTaskExecuteEvent(PasspointPath passpointPath)
    {
        mPasspointPath = passpointPath;
    }
}
