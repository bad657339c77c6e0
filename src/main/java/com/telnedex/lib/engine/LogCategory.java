/*
 * Log categories as bit flags that can be combined with bitwise OR.
 */
package com.telnedex.lib.engine;

public enum LogCategory
{
	OFF(0),
	WARNING(1),
	INFORMATIONAL(2),
	ERROR(4),
	/**
	 * WARNING, INFORMATIONAL and ERROR are built before this line, so their bits can be combined.
	 */
	ALL(WARNING.getValue() | INFORMATIONAL.getValue() | ERROR.getValue()), // 0x7
	NON_ERROR(WARNING.getValue() | INFORMATIONAL.getValue()); // 0x3

	private final int mValue;

	private LogCategory(int value)
	{
		mValue = value;
	}

	/**
	 * @return  the value
	 */
	public int getValue()
	{
		return mValue;
	}

}
