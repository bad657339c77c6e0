/*
 * Reports a finished task. ScanWiFiTask puts either a Boolean or the failing Throwable in mResult,
 * so subscribers must check its type.
 */
package com.telnedex.boingowifi.tasks;

public final class TaskPostExecuteEvent
{
    public final TaskIdentifier mTaskId;
    public final Object mResult;

    public TaskPostExecuteEvent(TaskIdentifier taskId, Object result)
    {
        mTaskId = taskId;
        mResult = result;
    }
}
