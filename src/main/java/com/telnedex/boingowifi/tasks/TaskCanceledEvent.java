/*
 * Names the task that was cancelled, as ScanWiFiTask posts after an interruption.
 */
package com.telnedex.boingowifi.tasks;

public final class TaskCanceledEvent
{
    public final TaskIdentifier mTaskId;

    public TaskCanceledEvent(TaskIdentifier taskId)
    {
        mTaskId = taskId;
    }
}
