package com.telnedex.bal.base.external;

/**
 * Interface for receiving progress updates from a speed test.
 *
 */
public interface SpeedTestEventHandler
{
    /**
     * Called periodically during the test.
     * @param testType - the type of test currently running 
     * @param progress - test progress update
     * @param result   - result for the most recent successful test progress
     */
    void onProgressChange(SpeedTestType testType, int progress, int result);

    /**
     * Called when the test is complete, whether it succeeded or not.
     * @param finishedTest - true if the test finished, false if non-recoverable errors occurred
     * @param results - SpeedTestResult object
     */
    void onTestFinish(boolean finishedTest, SpeedTestResult results);
}
