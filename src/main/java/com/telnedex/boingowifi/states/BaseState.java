package com.telnedex.boingowifi.states;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.fsm.Event;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.fsm.State;

/**
 * Base State Class
 */
public class BaseState {

    /**
     * One instance per state, cached by StateFactory. The view is inflated lazily and then reused
     * for the life of this instance.
     */
    final MainActivity mMainActivity;
    final FSM mFSM;
    private final State mState;
    private View mView;
    Bundle mSavedState;

    BaseState(State state, MainActivity mainActivity, FSM fsm) {
        mState = state;
        mMainActivity = mainActivity;
        mFSM = fsm;
    }

    /**
     * @return The main "content" view for this state
     */
    final View getView() {

        if (mView == null) {
            // A negative layout id leaves mView null, and displayView() ignores null.
            if (mState.getLayoutId() >= 0) {
                final LayoutInflater inflater = LayoutInflater.from(mMainActivity);
                // Inflated with no parent, so the layout's root layout_ attributes are not applied
                // until it is attached.
                mView = inflater.inflate(mState.getLayoutId(), null);
            }
        }
        return mView;
    }

    /**
     * Display the passed view
     *
     * @param view The view to display
     */
    final void displayView(final View view) {

        if (view != null) {
            mMainActivity.displayView(view);
        }
    }

    /**
     * @return The instance of the {@link TelnedexAppLayer} to use to interact with the SDK
     */
    final TelnedexAppLayer getBAL() {

        final TelnedexAppLayer bal = TelnedexAppLayerFactory.instance();

        // Throws instead of returning null, so callers never need a null check.
        if (bal == null) {
            // This should not happen, but who knows.
            throw new IllegalStateException("BaseState.getBAL() - BAL is null!");
        }
        return bal;
    }

    @SuppressWarnings("SameReturnValue")
    public Bundle onRetainCustomNonConfigurationInstance() {
        return null;
    }

    public void onRestoreCustomNonConfigurationInstance(@SuppressWarnings("unused") Bundle savedState) {
        // Override
    }

    /**
     * This is where the logic for each state goes.
     * Some states have no logic, so the default base class implementation is empty.
     *
     * @param event Event to process
     * @param state Old state (which produced the event)
     * @param data  Extra data
     */
    public void execute(final Event event, final State state, final Object data) {
        // Override in derived class
    }
}
