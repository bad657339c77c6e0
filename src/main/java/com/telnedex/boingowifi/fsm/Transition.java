/*
 * Immutable pair of a state and an event, usable as a hash-map key.
 */
package com.telnedex.boingowifi.fsm;

public final class Transition
{
	private final State mState;
	private final Event mEvent;

	public Transition(State state, Event event)
	{
		mState = state;
		mEvent = event;
	}

	@Override
	public int hashCode()
	{
		return mState.getHashCode() * 31 + 17 + mEvent.getHashCode() * 31;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean equal = false;
		if (obj instanceof Transition)
		{
			Transition src = (Transition)obj;
			// Two transitions match only when they hold the very same state and event instances.
			equal = (mState == src.mState) && (mEvent == src.mEvent);
		}
		return equal;
	}
}
