package com.telnedex.boingowifi.states;

import android.content.Context;

import com.telnedex.boingowifi.fsm.Event;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;
import com.telnedex.boingowifi.fsm.Transition;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * App Finite State Machine.
 */
public final class AppFSM implements FSM {

    private static final String TAG = "FSM";

    private Object mData;
    private State mCurrentState;

    @Inject
    EventBus mBus;

    @Inject
    Map<Transition, State> mTransitions;

    @Inject
    AppUIPreferences mUIPreferences;

    @Inject
    UILogging mLogger;

    /**
     * AppFSM class constructor
     *
     * @param appContext  The App context
     * @param initialState The initial state
     */
    public AppFSM(final Context appContext, final State initialState) {
        // Fields must be injected before mUIPreferences is read below. appContext must implement
        // HasAndroidInjector, or the cast throws ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) appContext);
        mCurrentState = initialState;

        // These entries go into the injected map itself and replace any mapping already held for
        // the same state and event pair.
        if (mUIPreferences.getDeveloperModeEnabled()) {
            // In developer mode, the WiFiAvailable and Online states can also go to
            // the Captcha, Bms and failure states.
            mTransitions.put(new Transition(AppState.WiFiAvailable, AppEvent.CaptchaRequired), AppState.Captcha);
            mTransitions.put(new Transition(AppState.WiFiAvailable, AppEvent.BMSResponseAvailable), AppState.Bms);
            mTransitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GoOnlineFailed), AppState.GoOnlineFailed);
            mTransitions.put(new Transition(AppState.WiFiAvailable, AppEvent.GoOnlineFailedInflight), AppState.GoOnlineFailedInflight);
            mTransitions.put(
                new Transition(AppState.WiFiAvailable, AppEvent.GoOfflineFailed), AppState.GoOfflineFailed);

            mTransitions.put(new Transition(AppState.Online, AppEvent.CaptchaRequired), AppState.Captcha);
            mTransitions.put(new Transition(AppState.Online, AppEvent.BMSResponseAvailable), AppState.Bms);
            mTransitions.put(new Transition(AppState.Online, AppEvent.GoOnlineFailed), AppState.GoOnlineFailed);
            mTransitions.put(new Transition(AppState.Online, AppEvent.GoOnlineFailedInflight), AppState.GoOnlineFailedInflight);
            mTransitions.put(
                new Transition(AppState.Online, AppEvent.GoOfflineFailed), AppState.GoOfflineFailed);
        }
    }

    /**
     * @return The current {@link AppState}
     */
    @Override
    public State getCurrentState() {
        return mCurrentState;
    }

    /**
     * This is where we compute the next state.
     *
     * @param event Input event
     */
    @Override
    public void goToNext(final Event event) {
        goToNext(event, null);
    }

    /**
     * This is where we compute the next state.
     *
     * @param event Input event
     * @param data  Extra state-specific data.
     */
    @Override
    public void goToNext(final Event event, final Object data) {

        // Snapshot taken before the lookup, so logging and the posted event both refer to the
        // state the event arrived in.
        final State currentState = mCurrentState;
        final State next = getNext(currentState, event);

        // NOTE: This might be null in the refresh case
        if (data != null) {
            mData = data;
        }

        mLogger.logI(TAG, "FSM.goToNext() - Current state = %s event = %s new state = %s data = %s", currentState, event, next, data);

        // If the next state is the current one (or none was found), we stay and refresh it.
        // Otherwise we post the state change and move to the new state.
        if (next == null || currentState == next) {
            mLogger.logI(TAG, "FSM.goToNext() - Already in this state, refreshing.");
            if (next != null) {
                mCurrentState = next;
            }
            refresh();
        } else {
            mLogger.logI(TAG, "FSM.goToNext() - This is a new state, firing state change event.");
            // Posted before mCurrentState changes, so subscribers run on the posting thread still
            // get the old state from getCurrentState().
            mBus.post(new StateChangeEvent(event, mCurrentState, next, data));
            mCurrentState = next;
        }
    }

    /**
     * Makes the state visibly update with new data.
     */
    @Override
    public void refresh() {

        mLogger.logI(TAG, "refresh() - Entered, state = %s", mCurrentState);

        // Only if we have a UI do we post it.
        if (mCurrentState.getIsDiscover() || mCurrentState.getHasUI()) {
            mLogger.logI(TAG, "refresh() - State is Discover or has UI = %s", mCurrentState);
            // A refresh reports the same state as both old and new, together with the last data
            // that was not null.
            mBus.post(new StateChangeEvent(EVENT_REFRESH, mCurrentState, mCurrentState, mData));
        }
        mLogger.logI(TAG, "refresh() - Exiting.");
    }

    /**
     * Take an event in the current state and return the next state.
     *
     * @param state The current state.
     * @param event The event to process in the current state
     * @return The new state.
     */
    private State getNext(final State state, final Event event) {

        // A refresh event skips the table, and the current state is returned unchanged.
        State nextState = state;

        if (!event.equals(EVENT_REFRESH)) {
            final Transition transition = new Transition(state, event);
            nextState = mTransitions.get(transition);

            // We couldn't find a (state + event) pair, try other (state + any) pair
            if (nextState == null) {
                // If neither the exact pair nor the wildcard pair is mapped, this returns null.
                nextState = mTransitions.get(new Transition(state, EVENT_ANY_OTHER));
            }
        }
        return nextState;
    }
}
