/*
 * Writes formatted trace lines to a log file that rotates by size and, on request, copies one
 * thread's lines to a separate remote log, with all file work done on a single background
 * HandlerThread. The TraceLogger singleton holds its own lock for each call, returns early once
 * shut down, and checks the category filter before passing a request to Worker. Worker turns each
 * request into a Message: write calls carry a TraceEntry, while close, open, flush and remote
 * start/stop post bare codes, and handleMessage handles all of them in queue order.
 * setConfiguration must run before startup, because until then Worker ignores startup, every write
 * and every control call.
 */
package com.telnedex.lib.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.engine.LogCategory;
import com.telnedex.pal.util.BWFileImp;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.inject.Inject;

public final class TraceLogger implements TraceLogging {
    /**
     * shutdown clears this field, so the next instance() call builds, injects and returns a fresh
     * logger, which must be configured and started again.
     */
    private static TraceLogger sInstance;
    private static final int BUFFER_SIZE = 2048;
    private static final String MODULE = "HDR";

    /**
     * Synchronized on the class, so concurrent first calls create only one logger.
     */
    public static synchronized TraceLogger instance() {
        if (sInstance == null) {
            sInstance = new TraceLogger();
        }
        return sInstance;
    }

    private TraceLogger() {
        // Injection has to happen first, because the Worker receives mDeviceInfo and mUtilInfo on
        // the next line and both fields are null before inject() runs.
        BBSModule.component().inject(this);
        mWorker = new Worker(mDeviceInfo, mUtilInfo);
    }

    /**
     * Holds one write request, built on the calling thread, so it can travel to the handler thread
     * as a Message payload.
     */
    private static final class TraceEntry
    {
        TraceEntry(
                final LogCategory category, final String module, final int errorNumber,
                final String message, final String fileName, final int lineNumber, final Object... args)
        {
            mCategory = category;
            mModule = module;
            mErrorNumber = errorNumber;
            mMessage = message;
            mFileName = fileName;
            mLineNumber = lineNumber;
            // The args array is stored as passed and formatted later on the handler thread, so
            // mutable arguments are printed in the state they have at that later time.
            mArgs = args;
            // Read in the constructor, so the logged thread id belongs to the caller and not to
            // the handler thread. The remote logger also selects its entries by this value.
            mThreadId = android.os.Process.myTid();
        }

        final LogCategory mCategory;
        final String mModule;
        final int mErrorNumber;
        final String mMessage;
        final String mFileName;
        final int mLineNumber;
        final Object[] mArgs;
        final long mThreadId;
    }

    /**
     * Does nothing until setConfiguration has run, because Worker.startup checks its configured
     * flag.
     */
    public synchronized void startup() {
        if (mWorker == null) {
            return;
        }
        mWorker.startup();
    }

    /**
     * Clears both the worker and the singleton, so every later call on this object returns early.
     * A thread can be started only once, so logging again requires a new logger from instance().
     */
    public synchronized void shutdown() {
        if (mWorker == null) {
            return;
        }
        mWorker.shutdown();
        mWorker = null;
        sInstance = null;
    }

    /**
     * Throws IllegalArgumentException when logDirectory ends with the path separator. An
     * IOException from opening the log file passes on to the caller.
     */
    public synchronized void setConfiguration(
            String logDirectory,
            LogCategory logCategory,
            String SDKVersion,
            String clientVersion,
            String scc) throws IOException, IllegalArgumentException {
        if (mWorker == null) {
            return;
        }
        mWorker.setConfiguration(logDirectory, logCategory, SDKVersion, clientVersion, scc);
    }

    /**
     * The close is queued, not immediate: the stream closes when the handler thread reaches this
     * message, after any entries queued before it.
     */
    public synchronized void close() {
        if (mWorker == null) {
            return;
        }
        mWorker.close();
    }

    public synchronized void open() {
        if (mWorker == null) {
            return;
        }
        mWorker.open();
    }

    /**
     * Like close and open, the flush is only queued, so it happens after earlier entries have been
     * written.
     */
    public synchronized void flush() {
        if (mWorker == null) {
            return;
        }
        mWorker.flush();
    }

    /**
     * threadId selects whose entries go to the remote log; compare it with the myTid() value that
     * TraceEntry records.
     */
    public synchronized void startRemoteLogging(long threadId) {
        if (mWorker == null) {
            return;
        }
        mWorker.startRemoteLogging(threadId);
    }

    public synchronized void stopRemoteLogging() {
        if (mWorker == null) {
            return;
        }
        mWorker.stopRemoteLogging();
    }

    /**
     * Not synchronized. The local copy makes the null check and the call use the same worker
     * reference.
     */
    public String getRemoteLoggingFile() {
        Worker worker = mWorker;
        if (worker == null) {
            return "";
        }
        return worker.getRemoteLoggingFile();
    }

    /**
     * Lets callers skip building arguments when nothing would be written.
     */
    public synchronized boolean isLogged(LogCategory logCategory) {
        if (mWorker == null) {
            return false;
        }
        return mWorker.isLogged(logCategory);
    }

    /**
     * Returns an empty string after shutdown, or before a configuration has set a directory.
     */
    public String getLogFile() {
        Worker worker = mWorker;
        if (worker == null) {
            return "";
        }
        return worker.getLogFile();
    }

    public String getLogFileBak() {
        Worker worker = mWorker;
        if (worker == null) {
            return "";
        }
        return worker.getLogFileBak();
    }

    /**
     * Every write overload checks the category first, so entries that would be filtered out are
     * never built or queued.
     */
    public synchronized void writeInfoTrace(String module,
                                            String fmt,
                                            String file,
                                            int line,
                                            Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.INFORMATIONAL)) {
            mWorker.writeInfoTrace(module, fmt, file, line, args);
        }
    }

    public synchronized void writeInfoTrace(String module,
                                            String fmt,
                                            Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.INFORMATIONAL)) {
            mWorker.writeInfoTrace(module, fmt, args);
        }
    }

    public synchronized void writeWarningTrace(String module,
                                               String fmt,
                                               String file,
                                               int line,
                                               Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.WARNING)) {
            mWorker.writeWarningTrace(module, fmt, file, line, args);
        }
    }

    public synchronized void writeWarningTrace(String module,
                                               String fmt,
                                               Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.WARNING)) {
            mWorker.writeWarningTrace(module, fmt, args);
        }
    }

    public synchronized void writeErrorTrace(int error_number,
                                             String module,
                                             String fmt,
                                             String file,
                                             int line,
                                             Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.ERROR)) {
            mWorker.writeErrorTrace(error_number, module, fmt, file, line, args);
        }
    }

    public synchronized void writeErrorTrace(int error_number,
                                             String module,
                                             String fmt,
                                             Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.ERROR)) {
            mWorker.writeErrorTrace(error_number, module, fmt, args);
        }
    }

    public synchronized void writeErrorTrace(Exception e,
                                             String module,
                                             String fmt,
                                             String file,
                                             int line,
                                             Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.ERROR)) {
            // The worker appends the exception text to the format after a space.
            mWorker.writeErrorTrace(e, module, fmt, file, line, args);
        }
    }

    public synchronized void writeErrorTrace(Exception e,
                                             String module,
                                             String fmt,
                                             Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(LogCategory.ERROR)) {
            mWorker.writeErrorTrace(e, module, fmt, args);
        }
    }

    public synchronized void writeTrace(LogCategory category,
                                        String module,
                                        int error_number,
                                        String fmt,
                                        String file,
                                        int line,
                                        Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(category)) {
            mWorker.writeTrace(category, module, error_number, fmt, file, line, args);
        }
    }

    public synchronized void writeTrace(LogCategory category,
                                        String module,
                                        int error_number,
                                        String fmt,
                                        Object... args) {
        if (mWorker == null) {
            return;
        }
        if (mWorker.isLogged(category)) {
            mWorker.writeTrace(category, module, error_number, fmt, args);
        }
    }

    /**
     * Holds the files, the stream, the remote logger and the settings. Its public methods run on
     * the callers' threads and only post messages, while handleMessage runs on this thread. Both
     * sides synchronize on the Worker, so a configuration change never interleaves with a write in
     * progress.
     */
    private static class Worker extends HandlerThread implements TraceLogging, Handler.Callback
    {
        /**
         * Values of Message.what that handleMessage dispatches on.
         */
        static final int MSG_LOG = 1;
        static final int MSG_CLOSE = 2;
        static final int MSG_OPEN = 3;
        static final int MSG_FLUSH = 4;
        static final int MSG_REMOTE_START = 5;
        static final int MSG_REMOTE_STOP = 6;

        Worker(DeviceInfo deviceInfo, UtilInfo utilInfo)
        {
            super("TraceLoggerHandlerThread");
            mDeviceInfo = deviceInfo;
            mUtilInfo = utilInfo;
            // NON_ERROR and ALL have no symbol of their own and are written as "I" lines, the same
            // as informational ones.
            mCategorySymbols.put(LogCategory.INFORMATIONAL, "I");
            mCategorySymbols.put(LogCategory.WARNING, "W");
            mCategorySymbols.put(LogCategory.ERROR, "E");
            mCategorySymbols.put(LogCategory.NON_ERROR, "I");
            mCategorySymbols.put(LogCategory.ALL, "I");
        }

        /**
         * Needs a prior setConfiguration and runs at most once. The outer class discards the
         * worker after shutdown, so start() is never called twice.
         */
        public synchronized void startup() {
            if (!mConfigured || mHandler != null) {
                return;
            }
            super.start();
            // After this returns mHandler is set, so any call that follows startup can post
            // messages.
            waitUntilReady();
        }

        /**
         * Flush, close and remote stop run here on the calling thread, and their errors are
         * ignored so the looper still quits. quitSafely still delivers messages that are already
         * due, but a queued log entry then finds mLogStream null and is not written to the file.
         */
        public synchronized void shutdown() {
            if (!mConfigured || mHandler == null) {
                return;
            }
            try {
                doFlush();
                doClose();
                if (mRemoteLogger != null) {
                    mRemoteLogger.stop();
                }
            } catch (Exception ignore) { }
            getLooper().quitSafely();
            mHandler = null;
        }

        public synchronized void setConfiguration(
                String logDirectory,
                LogCategory logCategory,
                String SDKVersion,
                String clientVersion,
                String scc) throws IOException, IllegalArgumentException {
            boolean changed = false;
            // A trailing separator is rejected before any state changes.
            if (logDirectory != null && logDirectory.endsWith(BWFileImp.SEPARATOR)) {
                throw new IllegalArgumentException();
            }
            // A null directory keeps the current one. Null SDK, client or scc values below
            // likewise keep their previous values.
            if (logDirectory != null) {
                changed = !logDirectory.equals(mLogDirectory);
                if (changed) {
                    // The old stream belongs to the old directory, so it is closed before the file
                    // objects are replaced. update() below opens a new stream.
                    doClose();
                    mFile = new BWFileImp(logDirectory, "boingolog.txt");
                    mFileBak = new BWFileImp(logDirectory, "boingolog1.txt");
                    mLogFileBak = mFileBak.getFileName();
                }
                mLogDirectory = logDirectory;
            }
            // The category mask is replaced on every call.
            mLogCategory = logCategory;

            // changed becomes true when any supplied value differs from the stored one, for
            // example a new client version, and that leads to a fresh header line below.
            if (SDKVersion != null) {
                changed = changed || !SDKVersion.equals(mSDKVersion);
                mSDKVersion = SDKVersion;
            }
            if (clientVersion != null) {
                changed = changed || !clientVersion.equals(mClientVersion);
                mClientVersion = clientVersion;
            }
            if (scc != null) {
                changed = changed || !scc.equals(mSCC);
                mSCC = scc;
            }

            mConfigured = true;
            // Nothing is opened unless the directory already exists. Until a stream is open,
            // isLogged returns false and entries are not queued.
            if (mLogDirectory != null) {
                BWFileImp logDirectoryObj = new BWFileImp(mLogDirectory);
                if (logDirectoryObj.fileExists()) {
                    // update() rotates an oversized file or opens a missing one. In either case,
                    // or when a setting changed, the version header is written before any entry.
                    boolean newFile = update();
                    if (newFile || changed) {
                        writeHeader(android.os.Process.myTid());
                    }
                }
                // Every call with a directory replaces the remote logger with a new one that is
                // not started, so remote logging must be started again after reconfiguring.
                if (mRemoteLogger != null) {
                    mRemoteLogger.stop();
                }
                mRemoteLogger = new RemoteLogger(mLogDirectory);
            }
        }

        public synchronized void close() {
            if (!mConfigured || mHandler == null) {
                return;
            }
            // Posts the request only; the stream work runs later on the handler thread, in queue
            // order.
            mHandler.sendEmptyMessage(MSG_CLOSE);
        }

        public synchronized void open() {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_OPEN);
        }

        public synchronized void flush() {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_FLUSH);
        }

        public synchronized void startRemoteLogging(long threadId) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            // The thread id is boxed into message.obj as a Long and unboxed again in
            // handleMessage.
            mHandler.sendMessage(
                    Message.obtain(mHandler, MSG_REMOTE_START, threadId));
        }

        public synchronized void stopRemoteLogging() {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(Message.obtain(mHandler, MSG_REMOTE_STOP));
        }

        /**
         * Not synchronized. Returns an empty string while no directory has ever been configured,
         * since no remote logger exists yet.
         */
        public String getRemoteLoggingFile() {
            return mRemoteLogger == null ? "" : mRemoteLogger.getLogFile();
        }

        public synchronized boolean isLogged(LogCategory logCategory) {
            // While remote logging runs, every category is accepted so entries can reach the
            // remote log. The file filter is reapplied in writeFilteredTrace. Without a log
            // directory there is no remote logger.
            if (mRemoteLogger != null && mRemoteLogger.isStarted()) {
                return true;
            }

            // Without an open stream there is no file output, so entries are refused before they
            // are queued.
            if (mLogStream == null) {
                return false;
            }
            // Bitwise test: an entry passes when its category value shares at least one bit with
            // the configured mask. A mask that holds only ERROR's bits passes ERROR entries and
            // rejects any category with no bits in common.
            return (mLogCategory.getValue() & logCategory.getValue()) != 0;
        }

        public String getLogFile()
        {
            return mFile == null ? "" : mFile.getFileName();
        }

        public String getLogFileBak()
        {
            return mFileBak == null ? "" : mFileBak.getFileName();
        }

        public synchronized void writeInfoTrace(String module,
                                                String fmt,
                                                String file,
                                                int line,
                                                Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            // Builds the entry on the calling thread and posts it. Informational and warning
            // entries always carry error number 0.
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.INFORMATIONAL,
                                    module,
                                    0,
                                    fmt,
                                    file,
                                    line,
                                    args)));
        }

        /**
         * The overloads without file and line pass null and 0, which formatTrace prints as null:0.
         */
        public synchronized void writeInfoTrace(String module,
                                                String fmt,
                                                Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.INFORMATIONAL,
                                    module,
                                    0,
                                    fmt,
                                    null,
                                    0,
                                    args)));
        }

        public synchronized void writeWarningTrace(String module,
                                                   String fmt,
                                                   String file,
                                                   int line,
                                                   Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.WARNING,
                                    module,
                                    0,
                                    fmt,
                                    file,
                                    line,
                                    args)));
        }

        public synchronized void writeWarningTrace(String module,
                                                   String fmt,
                                                   Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.WARNING,
                                    module,
                                    0,
                                    fmt,
                                    null,
                                    0,
                                    args)));
        }

        public synchronized void writeErrorTrace(int error_number,
                                                 String module,
                                                 String fmt,
                                                 String file,
                                                 int line,
                                                 Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.ERROR,
                                    module,
                                    error_number,
                                    fmt,
                                    file,
                                    line,
                                    args)));
        }

        public synchronized void writeErrorTrace(int error_number,
                                                 String module,
                                                 String fmt,
                                                 Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.ERROR,
                                    module,
                                    error_number,
                                    fmt,
                                    null,
                                    0,
                                    args)));
        }

        public synchronized void writeErrorTrace(Exception e,
                                                 String module,
                                                 String fmt,
                                                 String file,
                                                 int line,
                                                 Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            // e must be non-null. Its toString() text is joined to fmt here on the calling thread,
            // and the error number is always 0 in this overload.
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.ERROR,
                                    module,
                                    0,
                                    fmt + " " + e.toString(),
                                    file,
                                    line,
                                    args)));
        }

        public synchronized void writeErrorTrace(Exception e,
                                                 String module,
                                                 String fmt,
                                                 Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(LogCategory.ERROR,
                                    module,
                                    0,
                                    fmt + " " + e.toString(),
                                    null,
                                    0,
                                    args)));
        }

        /**
         * Takes the category as given. Its symbol is looked up in mCategorySymbols when the line
         * is formatted.
         */
        public synchronized void writeTrace(LogCategory category,
                                            String module,
                                            int error_number,
                                            String fmt,
                                            String file,
                                            int line,
                                            Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(category,
                                    module,
                                    error_number,
                                    fmt,
                                    file,
                                    line,
                                    args)));
        }

        public synchronized void writeTrace(LogCategory category,
                                            String module,
                                            int error_number,
                                            String fmt,
                                            Object... args) {
            if (!mConfigured || mHandler == null) {
                return;
            }
            mHandler.sendMessage(
                    Message.obtain(
                            mHandler,
                            MSG_LOG,
                            new TraceEntry(category,
                                    module,
                                    error_number,
                                    fmt,
                                    null,
                                    0,
                                    args)));
        }

        /**
         * Runs on the handler thread for every posted message. It returns true for the six known
         * codes. An exception is printed and makes it return false, and unknown codes also return
         * false. Because it is synchronized, it waits while a caller holds the Worker lock, for
         * example during setConfiguration.
         */
        @Override
        public synchronized boolean handleMessage(Message message)
        {
            boolean result = false;
            try
            {
                switch (message.what)
                {
                    case MSG_LOG:
                    {
                        // The cast holds because only the write methods post MSG_LOG, and each one
                        // attaches a TraceEntry.
                        TraceEntry log = (TraceEntry) message.obj;
                        writeFilteredTrace(
                                log.mThreadId,
                                log.mCategory,
                                log.mModule,
                                log.mErrorNumber,
                                log.mMessage,
                                log.mFileName,
                                log.mLineNumber,
                                log.mArgs);
                        result = true;
                        break;
                    }

                    case MSG_CLOSE:
                    {
                        doClose();
                        result = true;
                        break;
                    }

                    case MSG_OPEN:
                    {
                        doOpen();
                        result = true;
                        break;
                    }

                    case MSG_FLUSH:
                    {
                        doFlush();
                        result = true;
                        break;
                    }

                    case MSG_REMOTE_START:
                        // RemoteLogger ignores a start while already started and a stop while
                        // already stopped.
                        mRemoteLogger.start((Long)message.obj);
                        result = true;
                        break;

                    case MSG_REMOTE_STOP:
                        mRemoteLogger.stop();
                        result = true;
                        break;

                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        private synchronized void waitUntilReady()
        {
            // Binds the handler to this thread's looper, with this Worker as its callback.
            // getLooper() blocks until the new thread has created the looper.
            mHandler = new Handler(getLooper(), this);
        }

        /**
         * Formats and escapes one entry, then writes it to the remote log, the file, both or
         * neither. It runs only on the handler thread.
         */
        private void writeFilteredTrace(long threadId,
                                        LogCategory category,
                                        String module,
                                        int errorNumber,
                                        String message,
                                        String fileName,
                                        int lineNumber,
                                        Object... args)
        {
            // String.format is applied only when args are present, so a message without args is
            // written literally even if it contains %.
            if (args.length > 0) {
                message = escapeString(String.format(message, args));
            } else {
                message = escapeString(message);
            }

            StringBuffer sbuf = formatTrace(threadId,
                    category,
                    module,
                    errorNumber,
                    message,
                    fileName,
                    lineNumber);

            // Only entries from the thread chosen by startRemoteLogging reach the remote log,
            // whatever the category mask says.
            if (mRemoteLogger.isStarted() && mRemoteLogger.isLogThread(threadId)) {
                mRemoteLogger.write(sbuf.toString());
            }

            // The mask is checked again because isLogged accepts every category while remote
            // logging runs.
            if (mLogStream != null &&
                    (mLogCategory.getValue() & category.getValue()) != 0) {
                // Checked before every write: once the file has reached mMaxLogSize it is rotated,
                // and the new file gets a header ahead of this entry.
                if (updateStream()) {
                    writeHeader(threadId);
                }

                try {
                    // getBytes() uses the platform default charset. A failed write is printed and
                    // the entry is lost.
                    mLogStream.write(sbuf.toString().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Writes the version line regardless of the category mask, as an informational entry under
         * module HDR.
         */
        private void writeHeader(long threadId)
        {
            // Header fields that were never supplied are printed as null.
            String strVersion = "SDK version: " + mSDKVersion +
                    "; Client Version: " + mClientVersion +
                    "; Platform Version: " + mDeviceInfo.getFirmwareVersion() +
                    "; Device Name: " + mDeviceInfo.getMakeAndModel() +
                    "; SCC: " + mSCC;

            StringBuffer header = formatTrace(
                    threadId,
                    LogCategory.INFORMATIONAL,
                    MODULE,
                    0,
                    escapeString(strVersion),
                    null,
                    0);

            // Opens the stream if needed. The rotation result is ignored here, because callers
            // decide when a header is due.
            updateStream();

            try {
                mLogStream.write(header.toString().getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Setting the stream to null makes isLogged refuse entries until update() opens a stream
         * again.
         */
        private void doClose() throws IOException
        {
            if (mLogStream != null) {
                mLogStream.flush();
                mLogStream.close();
                mLogStream = null;
            }
        }

        /**
         * Opens the stream and may rotate the file, but writes no header.
         */
        private void doOpen()
        {
            updateStream();
        }

        void doFlush() throws IOException
        {
            if (mLogStream != null) {
                mLogStream.flush();
            }
        }

        /**
         * Doubles each quote so the message stays a single quoted field: a"b becomes a""b.
         */
        private String escapeDoubleQuotes(String m) {
            StringBuilder sbBuf = new StringBuilder();
            for (int i = 0; i < m.length(); i++) {
                char c = m.charAt(i);
                if (c == '"') {
                    sbBuf.append('"');
                }
                sbBuf.append(c);
            }
            return sbBuf.toString();
        }

        private String escapeString(String m) {
            // Returns the string unchanged when it contains no quote, which avoids a copy.
            return m.indexOf('"') >= 0 ? escapeDoubleQuotes(m) : m;
        }

        /**
         * Builds one comma-separated line ending in CRLF. Example: module NET, category ERROR,
         * error 255, thread 4660, message x and no file give the text formatCurrentDateTime
         * returns, then NET,E,0xff,0x1234,"x",null:0. The hex conversion keeps the sign, so error
         * -1 prints as 0x-1.
         */
        private StringBuffer formatTrace(long threadId,
                                         LogCategory category,
                                         String module,
                                         int errorNumber,
                                         String message,
                                         String fileName,
                                         int lineNumber) {
            StringBuffer sbuf = new StringBuffer();
            sbuf.append(mUtilInfo.formatCurrentDateTime("MM/dd/yyyy,HH:mm:ss.SSS,Z,"))
                    .append(module)
                    .append(',')
                    .append(mCategorySymbols.get(category))
                    .append(",0x")
                    .append(Integer.toString(errorNumber, 16))
                    .append(",0x")
                    .append(Long.toString(threadId, 16))
                    .append(",\"")
                    .append(message)
                    .append("\",")
                    .append(fileName)
                    .append(':')
                    .append(lineNumber)
                    .append("\r\n");
            return sbuf;
        }

        /**
         * Wraps update() for the handler-thread paths. A failure is printed and reported as no new
         * file.
         */
        private boolean updateStream() {
            boolean newFile = false;
            try {
                newFile = update();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newFile;
        }

        /**
         * Returns true when the caller should write a header, meaning the file was missing or has
         * just been rotated. Returns false before setConfiguration has run.
         */
        private boolean update()
                throws IOException {
            if (!mConfigured) {
                return false;
            }

            boolean newFile = false;
            if (mFile.fileExists()) {
                // Rotation keeps at most two files: the backup is deleted, the full file is
                // renamed to the backup path, and the stream opened below writes to the primary
                // path again.
                if (mFile.getFileSize() >= mMaxLogSize) {
                    newFile = true;

                    if (mLogStream != null) {
                        mLogStream.flush();
                        mLogStream.close();
                        mLogStream = null;
                    }
                    mFileBak.delete();
                    mFile.renameTo(mLogFileBak);
                }
            } else {
                newFile = true;
            }

            if (mLogStream == null) {
                mLogStream = new BufferedOutputStream(mFile.outputStream(true), BUFFER_SIZE);
            }

            return newFile;
        }

        /**
         * Set by setConfiguration. startup, shutdown and all posting methods return early until it
         * is set.
         */
        private boolean mConfigured = false;
        private String mLogDirectory = null;
        /**
         * Backup path string, used as the renameTo target during rotation.
         */
        private String mLogFileBak;
        private BWFileImp mFile;
        private BWFileImp mFileBak;
        /**
         * Bit mask that each entry's category value is tested against.
         */
        private LogCategory mLogCategory = LogCategory.OFF;
        private BufferedOutputStream mLogStream;
        private Hashtable mCategorySymbols = new Hashtable();
        /**
         * Size at or above which update() rotates the file.
         */
        private int mMaxLogSize = CommonConstants.MEGABYTE;
        private String mSDKVersion;
        private String mClientVersion;
        private String mSCC;
        /**
         * Volatile. It is null before startup and after shutdown, and the posting methods treat
         * null as not running.
         */
        private volatile Handler mHandler;
        private RemoteLogger mRemoteLogger;
        private final DeviceInfo mDeviceInfo;
        private final UtilInfo mUtilInfo;
    }

    /**
     * Sends one thread's lines to a separate file in the log directory. start and stop do nothing
     * when the logger is already in that state.
     */
    private static final class RemoteLogger
    {
        RemoteLogger(String logDirectory) {
            mLogFile = new BWFileImp(logDirectory, "remotelog.txt");
        }

        public void start(long threadId) {
            if (mStarted) {
                return;
            }

            mThreadId = threadId;
            try {
                // Each start truncates the remote file, so it holds only the current session. A
                // failure to truncate is ignored.
                mLogFile.clearContents();
            } catch (IOException ignore) { }
            mRemoteLog = new RemoteLog(mLogFile);
            // Set last, so isStarted returns true only once mRemoteLog exists.
            mStarted = true;
        }

        public void stop() {
            if (!mStarted) {
                return;
            }
            mStarted = false;
            mRemoteLog.close();
            mRemoteLog = null;
        }

        public void write(String message) {
            // Callers must check isStarted first, because mRemoteLog is null while stopped.
            mRemoteLog.write(message);
        }

        public boolean isStarted() {
            return mStarted;
        }

        String getLogFile()
        {
            return mLogFile.getFileName();
        }

        boolean isLogThread(long threadId)
        {
            return mThreadId == threadId;
        }

        boolean mStarted = false;
        RemoteLog mRemoteLog;
        private final BWFileImp mLogFile;
        private long mThreadId;
    }

    private static final class RemoteLog
    {
        /**
         * If the file cannot be opened the stream stays null, and every later write and close does
         * nothing.
         */
        RemoteLog(BWFileImp file)
        {
            try {
                mLogStream = new BufferedOutputStream(file.outputStream(true), BUFFER_SIZE);
            } catch (IOException ignore) {
                mLogStream = null;
            }
        }

        void write(String message)
        {
            if (mLogStream == null) {
                return;
            }
            try {
                // Write errors are ignored. getBytes() uses the platform default charset.
                mLogStream.write(message.getBytes());
            } catch (Exception ignore) { }
        }

        void close()
        {
            if (mLogStream == null) {
                return;
            }
            try {
                mLogStream.flush();
                mLogStream.close();
            } catch (IOException ignore) { }
        }

        private BufferedOutputStream mLogStream;
    }

    /**
     * Package-private so the members injector can assign it directly.
     */
    @Inject DeviceInfo mDeviceInfo;
    @Inject UtilInfo mUtilInfo;
    private Worker mWorker;
}
