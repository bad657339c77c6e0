/*
 * Maps IP address setup modes to an integer code and a display string, with reverse lookups in
 * both directions.
 */
package com.telnedex.lib.engine;

import java.util.HashMap;
import java.util.Map;

public enum IPSetMode
{
	DHCP(0, "DHCP"),
	STATIC(1, "Static"),
	PRIVATE(2, "AdHoc");

	private final static Map<Integer, IPSetMode> mMap = new HashMap<Integer, IPSetMode>();
	private final static Map<String, IPSetMode> mMapString = new HashMap<String, IPSetMode>();
	/**
	 * Enum constants are built before this static block runs, so values() is complete here; a
	 * duplicate code or string would overwrite an earlier entry.
	 */
	static
	{
		for (IPSetMode setMode : values())
		{
			mMap.put(setMode.getValue(), setMode);
		}

		for (IPSetMode setMode : values())
		{
			mMapString.put(setMode.getValueString(), setMode);
		}
	}

	private final int mValue;
	private final String mValueString;

	private IPSetMode(int value, String valueString)
	{
		mValue = value;
		mValueString = valueString;
	}

	public int getValue()
	{
		return mValue;
	}

	public String getValueString()
	{
		return mValueString;
	}

	public static IPSetMode getIPSetMode(int value)
	{
		IPSetMode ipSetMode = mMap.get(value);

		if (ipSetMode != null)
		{
			return ipSetMode;
		}

		// Unknown codes fall back to DHCP, so getIPSetMode(5) returns DHCP rather than null.
		return DHCP;
	}

	public static IPSetMode getIPSetMode(String value)
	{
		IPSetMode ipSetMode = mMapString.get(value);

		if (ipSetMode != null)
		{
			return ipSetMode;
		}

		// String lookup is case-sensitive: "Static" gives STATIC, but "static" or null falls back
		// to DHCP.
		return DHCP;
	}
}
