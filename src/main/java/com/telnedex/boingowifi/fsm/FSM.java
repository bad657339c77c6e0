package com.telnedex.boingowifi.fsm;

public interface FSM
{
	/**
	 * Immutable record of one transition; mData may be null when the change carries no extra data.
	 */
	final class StateChangeEvent
	{
		public final Event  mEvent;
		public final State  mCurrentState;
		public final State  mNewState;
		public final Object mData;

		/**
		 *
		 * @param event Event causing the state change
		 * @param currentState Old state that the system is leaving
		 * @param newState New state that the system is entering
		 * @param obj Optional data describing the state change
		 */
		public StateChangeEvent(Event event, State currentState, State newState, Object obj)
		{
			mEvent = event;
			mCurrentState = currentState;
			mNewState = newState;
			mData = obj;
		}

		@Override
		public String toString()
		{
			// Shows only whether data is present, never the data itself, and leaves out the old
			// state.
			return "Event = " + mEvent + " NewState = " + mNewState + " DataPresent = " + (mData != null);
		}
	}

	/**
	 * Re-evaluates the current state
	 */
	void refresh();

	void goToNext(Event event);
	void goToNext(Event event, Object obj);

	/**
	 * Gets the system current state.
	 * @return The current state of the system
	 */
	State getCurrentState();

	/** Special event that someone can specify just to refresh the state */
	final Event EVENT_REFRESH = new Event() {
		@Override
		public Integer getValue(){return -2;}

		@Override
		public int getHashCode()
		{
			// Hashing the fixed name gives the same value on every run, unlike an identity hash.
			return getName().hashCode();
		}

		@Override
		public String getName()
		{
			return "Refresh";
		}

		@Override
		public String toString()
		{
			return "EVENT_REFRESH";
		}
	};

	/** Event to be used for catching all transitions not otherwise handled */
	final Event EVENT_ANY_OTHER = new Event() {
		@Override public Integer getValue(){return -1;}

		@Override
		public int getHashCode()
		{
			return getName().hashCode();
		}

		@Override
		public String getName()
		{
			return "AnyOther";
		}

		@Override
		public String toString()
		{
			return "EVENT_ANY_OTHER";
		}
	};
}
