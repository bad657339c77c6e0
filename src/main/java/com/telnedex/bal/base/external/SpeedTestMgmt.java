package com.telnedex.bal.base.external;

/**
 * Interface for managing speed tests.
 *
 */
public interface SpeedTestMgmt
{
    // Network Disconnected during the test
    int NETWORK_DISCONNECTED_ERROR = -99;

    /**
    * Run a download speed test.
    * This method will return immediately and the results will be sent
    * to the supplied event handler.
    * Note this function will not work in a standalone app.
    *
    * @param seconds - maximum time, in seconds, to run a test
    */
    void runDownloadTest(int seconds);

    /**
    * Run an upload speed test.
    * This method will return immediately and the results will be sent
    * to the supplied event handler.
    * Note this function will not work in a standalone app.
    *
    * @param seconds - maximum time, in seconds, to run a test
     */
    void runUploadTest(int seconds);

    /**
     * Cancel a speed test if one is in progress.
     * Note this function will not work in a standalone app.
     */
    void cancelTest();
}
