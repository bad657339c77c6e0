package com.telnedex.lib.util;

import java.util.Date;

/**
 * Platform-specific time stamps and names, supplied by an implementation.
 */
public interface UtilInfo {
    String getTimestampForPhonehome();

    String getTimestampForReporting();

    String formatCurrentDateTime(String format);

    String formatHTTPTimestamp(Date date);

    String platformNameForUAS();
}
