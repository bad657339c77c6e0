/*
 * Carries an untyped progress value for the identified task, so subscribers must know which type
 * each task sends.
 */
package com.telnedex.boingowifi.tasks;

public final class TaskProgressUpdateEvent
{
    public final TaskIdentifier mTaskId;
    public final Object mProgress;

    public TaskProgressUpdateEvent(TaskIdentifier taskId, Object progress)
    {
        mTaskId = taskId;
        mProgress = progress;
    }
}
