package com.telnedex.bal.base.external;

/**
 * Speed Test type
 *
 */
public enum SpeedTestType {

    /**
     * Gson writes these constants by name into "testType", so renaming one changes the JSON.
     */
    DOWNLOAD,
    UPLOAD
}
