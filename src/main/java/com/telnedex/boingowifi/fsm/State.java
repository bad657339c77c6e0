/*
 * Contract for state machine states, giving identity values plus the UI details for each state:
 * title, description, layout and flags.
 */
package com.telnedex.boingowifi.fsm;

import android.content.Context;

public interface State
{
	Integer getValue();
	String getName();
	int getHashCode();
	String getActionTitle(Context c);
	String getActionDescription(Context c);
	int getLayoutId();
	boolean getHasUI();
	boolean getIsDiscover();
	boolean getIsMenuLocked();
}
