/*
 * Contract for state machine events: a numeric value, a name and a hash code.
 */
package com.telnedex.boingowifi.fsm;

public interface Event
{
	Integer getValue();
	String getName();
	int getHashCode();
}
