/*
 * Announces that the identified task has started, before its work runs.
 */
package com.telnedex.boingowifi.tasks;

public final class TaskPreExecuteEvent
{
    public final TaskIdentifier mTaskId;

    public TaskPreExecuteEvent(TaskIdentifier taskId)
    {
        mTaskId = taskId;
    }
}
