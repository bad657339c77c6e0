package com.telnedex.boingowifi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.telnedex.boingowifi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "telnedex";
    public static final int VERSION_CODE = 272;
    public static final String VERSION_NAME = "7.26.272.0002";
    public static final boolean INCLUDE_TELNEDEX_ONLY = true;
}
