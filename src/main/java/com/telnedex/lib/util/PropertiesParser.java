/*
 * Loads a properties file opened through BWFileImp and passes each key with its value to a
 * caller-supplied callback, in whatever order Properties.keys() yields, which is not necessarily
 * the order in the file.
 */
package com.telnedex.lib.util;

import com.telnedex.pal.util.BWFileImp;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Class that will take a properties file and parse it.
 */
public final class PropertiesParser
{
	/**
	 * Callback interface that receives each property parsed from the file.
	 */
	public interface PropertiesParserEvents
	{
		public void propertyCompleted(String propName, String propValue)
			throws IllegalArgumentException;
	}

	public static void parseProperties(String path, String file, PropertiesParserEvents events)
		throws IOException
	{
		// Attempt to open the file up.
		BWFileImp propFile = new BWFileImp(path, file);
		InputStream inStream = null;
		Properties props;
        Enumeration iter;

		try
		{
			inStream = propFile.inputStream();
			props = new Properties();

			props.load(inStream);

			for (iter = props.keys(); iter.hasMoreElements();)
			{
				String propName = (String) iter.nextElement();

                // A failing callback is logged and skipped so the remaining properties are still
                // delivered; only errors from opening or loading the file reach the caller.
                try
                {
                    events.propertyCompleted(propName, (String) props.get(propName));
                }
                catch (Exception ex)
                {
                    TraceLogger.instance().writeErrorTrace(
                            ex, "UPP", "parseProperties() - Exception during property completion.");
                }
			}
		}
		finally
		{
			// inStream stays null if opening the file throws, so close is attempted only on a
			// stream that was actually opened.
			if (inStream != null)
			{
				inStream.close();
			}
		}
	}
}
