package com.telnedex.lib.util;

import com.telnedex.lib.engine.LogCategory;

import java.io.IOException;

/**
 * <pre>
 * Title: Trace Logging class
 * Description: The implementer of this interface will provide trace write
 *               functionality to the Telnedex wireless engine, this is the same
 *               functionality that is provided in the Trace class, but the
 *               interface is genericized.
 * </pre>
 */
public interface TraceLogging
{
	/**
	 * This method is used by the logger during shutdown
	 */
	public void shutdown();

	/**
	 * This method is used by the logger during start up
	 */
	public void startup();

	/**
	 * Checks if logging is enable for a particular category
	 * 
	 * @param cat
	 *            LogCategory to check
	 * @return true if logging is enable for this category, otherwise false
	 */
	public boolean isLogged(LogCategory cat);

	/**
	 * Opens the telnedex log file for writing
	 */
	public void open();

	/**
	 * Closes the telnedex log file from any more writing
	 */
	public void close();

	/**
	 * This method is used to set the configuration for the Trace logging
	 * 
	 * @param logFile
	 *            name of file to log Trace to
	 * @param cat
	 *            the categories of logging to set, use LOG_NONE to turn off
	 *            logging, LOG_ALL to turn all on, etc.
	 * @param logFileBak
	 *            the file to backup old logging information, only one old
	 *            backup will be kept
	 * @param remoteLoggingFile
	 *            the location to upload the log file to, or the filename to use
	 *            locally
	 * @param locale
	 *            the current locale this data is being logged from
	 */
	public void setConfiguration(String logFile, LogCategory cat, String logFileBak,
			String remoteLoggingFile, String locale) throws IOException, IllegalArgumentException;

	/**
	 * This method puts a comment in the log file, this method should not be
	 * used often since it loops through all characters in a string several
	 * times down the line.
	 * 
	 * @param cat
	 *            the category to log this under
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param level
	 *            the warning level, the game intiated info is level 0, so try
	 *            to make your level values greater than 0
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeTrace(LogCategory cat, String module, int level, String sourceFile,
			Object... list);

	/**
	 * This method puts a comment in the log file, this method should not be
	 * used often since it loops through all characters in a string several
	 * times down the line.
	 * 
	 * @param cat
	 *            the category to log this under
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param level
	 *            the warning level, the game intiated info is level 0, so try
	 *            to make your level values greater than 0
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param function
	 *            a buffer for function name, typically "function" or "class.function"
	 * @param line
	 *            line number in file where message was generated
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeTrace(LogCategory cat, String module, int level, String sourceFile,
			String function, int line, Object... list);

	/**
	 * Thsi method prepends an error sentence, and appends the text
	 * description of the error code to the string.
	 * 
	 * @param error
	 *            the error code
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param function
	 *            name of function where message was generated
	 * @param line
	 *            line number in file where message was generated
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code
	 */
	public void writeErrorTrace(int error, String module, String sourceFile, String function, int line,
			Object... list);

	/**
	 * Thsi method prepends an error sentence, and appends the text
	 * description of the error code to the string.
	 * 
	 * @param error
	 *            the error code
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code
	 */
	public void writeErrorTrace(int error, String module, String sourceFile, Object... list);

	/**
	 * Thsi method prepends an error sentence, and appends the text
	 * description of the exception code to the string.
	 * 
	 * @param e
	 *            the exception to describe
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param function
	 *            name of function where message was generated
	 * @param line
	 *            line number in file where message was generated
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code
	 */
	public void writeErrorTrace(Exception e, String module, String sourceFile, String function, int line,
			Object... list);

	/**
	 * Thsi method prepends an error sentence, and appends the text
	 * description of the exception to the string.
	 * 
	 * @param e
	 *            the exception to describe
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code
	 */
	public void writeErrorTrace(Exception e, String module, String sourceFile, Object... list);

	/**
	 * This method prepends a warning sentence to the string before writing it to
	 * the log.
	 * 
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param function
	 *            name of function where message was generated
	 * @param line
	 *            line number in file where message was generated
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeWarningTrace(String module, String sourceFile, String function, int line,
			Object... list);

	/**
	 * This method prepends a warning sentence to the string before writing it to
	 * the log.
	 * 
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeWarningTrace(String module, String sourceFile, Object... list);

	/**
	 * This method writes an informational message to the log.
	 * 
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param function
	 *            name of function where message was generated
	 * @param line
	 *            line number in file where message was generated
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeInfoTrace(String module, String sourceFile, String function, int line,
			Object... list);

	/**
	 * This method writes an informational message to the log.
	 * 
	 * @param module
	 *            the general name of the module where the trace message
	 *            originated
	 * @param sourceFile
	 *            the name of the source file where this message originated,
	 *            name should not include a path and should not include an
	 *            extension, example: trace.cpp
	 * @param list
	 *            a list of parameters, the first one should correspond with the
	 *            first format code, NOTE: any int param should be a Long and
	 *            Double params must be used with floating point format specs in
	 *            order to be formatted properly.
	 */
	public void writeInfoTrace(String module, String sourceFile, Object... list);

	/**
	 * This method is called to start uploading logs
	 * 
	 * @param minutes
	 *            minutes to wait before first upload
	 */
	public void startRemoteLogging(long minutes);

	/**
	 * This method is called to stop remote loggin, pausing the remote logging
	 * timer.
	 */
	public void stopRemoteLogging();

	/**
	 * This method will return the current telnedex log file specifier
	 * 
	 * @return the log file name, or null if there is none
	 */
	public String getLogFile();

	/**
	 * This method will return the current backup telnedex log file specifier
	 * 
	 * @return the log file name, or null if there is none
	 */
	public String getLogFileBak();

	/**
	 * This method will return the name of the remote log file
	 * 
	 * @return the name of the file that we are remotly logging, or null if
	 *         remote logging is disabled
	 */
	public String getRemoteLoggingFile();

	/**
	 * Calling this method will flush the output
	 */
	public void flush();
}
