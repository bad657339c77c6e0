/*
 * Maps each AppState to the BaseState subclass that runs its logic, and hands out one cached
 * instance per state. The constructor fills an identity map with one creator per state. On each
 * call, getState first checks the LRU cache; on a miss it looks up the creator, builds the
 * instance with the given activity and FSM, and caches it. Nine creators build inner classes of
 * the single shared WiFiStates object. The rest build static nested classes that need no enclosing
 * instance.
 */
package com.telnedex.boingowifi.states;

import android.content.Context;

import androidx.collection.LruCache;

import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Factory which creates application states.
 */
public final class StateFactory {

    /**
     * Capacity counts entries (22). Both AppState and the creator map below have 22 states, so
     * every state, once built, stays cached and getState() keeps returning the same instance.
     */
    private final LruCache<State, BaseState> mStates = new LruCache<>(22);
    /**
     * Looked up by reference, which matches AppState constants because each exists once. Any State
     * not put here has no creator, and getState returns null for it.
     */
    private final Map<State, ImplementationCreator> mStateCreators = new IdentityHashMap<>();
    /**
     * One WiFiStates serves the whole factory. Every state built with mWiFiStates.new is bound to
     * this same enclosing object, so whatever that object holds is common to all of them.
     */
    private final WiFiStates mWiFiStates;

    /**
     * StateFactory class constructor
     *
     * @param appContext The application context
     */
    public StateFactory(final Context appContext) {
        // Created once per factory with the application context. The creators below read this
        // field only when getState invokes them.
        mWiFiStates = new WiFiStates(appContext);

        // Creators run only from getState on a cache miss, so each state class is built at most
        // once while it stays cached. Adding a state here without a matching AppState constant, or
        // the reverse, breaks the one-to-one count that the cache size depends on.
        mStateCreators.put(AppState.Initial, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.InitialState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Discover, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.DiscoverState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Permissions, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                // mWiFiStates.new builds an inner-class instance bound to the shared WiFiStates.
                // new WiFiStates.X, used by other creators, builds a static nested class with no
                // such binding.
                return mWiFiStates.new PermissionsState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.ScanStart, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.ScanStartState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Scanning, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.ScanningState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.WiFiOff, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new WiFiOffState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.NotProvisioned, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new NotProvisionedState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.NoWiFiAvailable, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.NoWiFiAvailableState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.WiFiAvailable, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new WiFiAvailableState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.WiFiAvailableInflight, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new WiFiAvailableInflightState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoOnlineStart, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoOnlineStartState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoingOnline, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoingOnlineState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Bms, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new BmsState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Captcha, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new CaptchaState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.Online, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new OnlineState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoingOnlineCanceling, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoingOnlineCancelingState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoOnlineFailed, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoOnlineFailedState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoOnlineFailedInflight, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return mWiFiStates.new GoOnlineFailedInflightState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoOfflineStart, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoOfflineStartState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoingOffline, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoingOfflineState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoingOfflineCanceling, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoingOfflineCancelingState(state, activity, fsm);
            }
        });

        mStateCreators.put(AppState.GoOfflineFailed, new ImplementationCreator() {
            @Override
            BaseState create(final State state, final MainActivity activity, final FSM fsm) {
                return new WiFiStates.GoOfflineFailedState(state, activity, fsm);
            }
        });
    }

    /**
     * Get an implementation for a given state.
     * The implementation is a derived class of {@link BaseState}.
     *
     * @param state        The state
     * @param mainActivity The application main activity
     * @param fsm          The application FSM (Finite State Machine)
     * @return The state implementation
     */
    public BaseState getState(final State state, final MainActivity mainActivity, final FSM fsm) {

        // On a hit, the instance built on the first call is returned. The mainActivity and fsm
        // passed now are ignored for it, and the state keeps the ones it was created with.
        BaseState baseState = mStates.get(state);

        if (baseState == null) {
            // Reached only on a cache miss. A state with no creator leaves baseState null, nothing
            // is cached, and null is returned, so callers must handle a null result.
            ImplementationCreator creator = mStateCreators.get(state);
            if (creator != null) {
                baseState = creator.create(state, mainActivity, fsm);
                // Reached only with a non-null instance, which matters because LruCache.put throws
                // NullPointerException on a null value.
                mStates.put(state, baseState);
            }
        }
        // Example: the first getState(AppState.Online, activity1, fsm) builds an OnlineState
        // through mWiFiStates and caches it. A later call with activity2 returns that same
        // OnlineState, which still holds activity1.
        return baseState;
    }

    // Used to get and create a state.
    private static abstract class ImplementationCreator {
        /**
         * Every implementation here returns a newly constructed object and never null, so the put
         * that follows always receives a value.
         */
        abstract BaseState create(State state, MainActivity activity, FSM fsm);
    }
}
