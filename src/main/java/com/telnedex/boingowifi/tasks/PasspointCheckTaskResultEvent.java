/*
 * Carries the return code of one Passpoint check from PasspointCheckTask to bus subscribers.
 */
package com.telnedex.boingowifi.tasks;

import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;

public class PasspointCheckTaskResultEvent
{
    public final PasspointReturnCode mResult;

    PasspointCheckTaskResultEvent(PasspointReturnCode result)
    {
        mResult = result;
    }
}
