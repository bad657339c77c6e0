/*
 * Logging calls used by components: each takes a tag, a message and optional format arguments, and
 * the error and WTF variants can also take an exception.
 */
package com.telnedex.boingowifi.utils;

// Interface for providing logging functionalities
public interface UILogging {
   void logE(String tag, String message, Exception exception, Object... args);
   void logW(String tag, String message, Object... args);
   void logI(String tag, String message, Object... args);
   void logD(String tag, String message, Object... args);
   void logWTF(String tag, String message, Object... args);
   void logWTF(String tag, String message, Throwable throwable, Object... args);
}
