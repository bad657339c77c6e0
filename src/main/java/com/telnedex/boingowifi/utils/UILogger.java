/*
 * Implements UILogging by formatting each message, logging it through Timber under the caller's
 * tag, and copying it to the app layer's trace when that layer exists. The app layer's
 * BaseServicesMgmt is looked up lazily and cached in one field shared by both trace helpers. Only
 * logE goes to the error trace with its exception; every other level, including both WTF variants,
 * uses the plain trace.
 */
package com.telnedex.boingowifi.utils;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

import timber.log.Timber;

// Logging class for providing Timber logging functionality
public final class UILogger implements UILogging {
    // BAL layer
    private BaseServicesMgmt mBaseServicesMgmt;

    /**
     * The exception goes to both Timber and the app layer's error trace.
     */
    @Override
    public void logE(String tag, String message, Exception exception, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).e(messageString, exception);
        logErrorApp(exception, tag, messageString);
    }

    @Override
    public void logW(String tag, String message, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).w(messageString);
        logApp(tag, messageString);
    }

    @Override
    public void logI(String tag, String message, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).i(messageString);
        logApp(tag, messageString);
    }

    @Override
    public void logD(String tag, String message, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).d(messageString);
        logApp(tag, messageString);
    }

    @Override
    public void logWTF(String tag, String message, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).wtf(messageString);
        logApp(tag, messageString);
    }

    /**
     * The throwable reaches Timber only; the app layer receives just the formatted message.
     */
    @Override
    public void logWTF(String tag, String message, Throwable throwable, Object... args) {
        String messageString = formatMessage(message, args);
        Timber.tag(tag).wtf(messageString, throwable);
        logApp(tag, messageString);
    }

    /**
     * Formats message with given parameters and returns the string representation
     *
     * @param message The message to be formatted
     * @param args The parameters for formatting provided message
     */
    private String formatMessage(String message, Object... args) {
        // Formatting runs only when arguments are given, so a message containing a literal percent
        // sign and no args passes through unchanged; with args, "%d items" and 3 become "3 items".
        return args.length > 0 ? String.format(message, args) : message;
    }

    /**
     * Writes the message to the BAL trace, if the BAL is available
     *
     * @param tag The tag identifying caller
     * @param message The message formatted string
     */
    private void logApp(String tag, String message) {
        // Until the factory returns a layer, nothing is traced and the lookup is repeated on every
        // call; once found, the cached instance is reused.
        TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
        if (mBaseServicesMgmt == null) {
            if (appLayer != null) {
                mBaseServicesMgmt = appLayer.getBaseServicesMgmt();
            }
        }

        if (mBaseServicesMgmt != null) {
            mBaseServicesMgmt.writeTrace(tag, message);
        }
    }

    /**
     * Uses the same lazy lookup and shared cache as logApp, so whichever helper runs first fills
     * mBaseServicesMgmt for both.
     */
    private void logErrorApp(Exception exception, String tag, String message) {
        TelnedexAppLayer appLayer = TelnedexAppLayerFactory.instance();
        if (mBaseServicesMgmt == null) {
            if (appLayer != null) {
                mBaseServicesMgmt = appLayer.getBaseServicesMgmt();
            }
        }

        if (mBaseServicesMgmt != null) {
            mBaseServicesMgmt.writeErrorTrace(exception, tag, message);
        }
    }
}
