/*
 * Builds a text crash report from an uncaught throwable, its stack trace and its direct cause's
 * stack trace. It writes the report to crashlog.txt in the app's external files directory. It then
 * passes the throwable on to whichever handler was the default when this object was constructed.
 */
package com.telnedex.boingowifi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

// This class catches uncaught exceptions when the app crashes
// and writes a crash log before passing the exception on to the default handler
public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mDefaultUEH;
    private final Context mContext;

    public TopExceptionHandler(Context context)
    {
        mContext = context;
        // The default handler is read once, here, so construct this object before installing it
        // with Thread.setDefaultUncaughtExceptionHandler; otherwise the saved handler would be
        // this instance itself.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception)
    {
        // Compose crash log
        final StackTraceElement[] stack = exception.getStackTrace();
        final StringBuilder stringBuilder = new StringBuilder(exception.toString() + "\n\n");
        stringBuilder.append("--------- Stack trace ---------\n\n");
        for (StackTraceElement element : stack) {
            stringBuilder.append("    ");
            stringBuilder.append(element.toString());
            stringBuilder.append("\n");
        }
        stringBuilder.append("\n-------------------------------\n\n");
        stringBuilder.append("------------ Cause ------------\n\n");
        // Only one level of cause is written; a cause's own cause is not included.
        Throwable cause = exception.getCause();
        if (cause == null) {
            stringBuilder.append("    None\n\n");
        } else {
            stringBuilder.append(cause.toString());
            stringBuilder.append("\n\n");
            StackTraceElement[] causeStack = cause.getStackTrace();
            for (StackTraceElement element : causeStack) {
                stringBuilder.append("    ");
                stringBuilder.append(element.toString());
                stringBuilder.append("\n");
            }
        }
        stringBuilder.append("-------------------------------\n\n");

        // Save crash log to external storage
        final File file = new File(mContext.getExternalFilesDir(null), "crashlog.txt");
        // Without append mode the file is overwritten, so only the latest crash is kept; any write
        // failure is ignored so forwarding below still happens.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(stringBuilder.toString().getBytes());
        } catch (Exception ignored) {
        }

        // Forwarding after the file is written lets the previous handler's behaviour run once the
        // log is saved.
        mDefaultUEH.uncaughtException(thread, exception);
    }
}
