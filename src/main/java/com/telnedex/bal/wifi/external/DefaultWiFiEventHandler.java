/*
 * Gives an empty implementation of every NetworkEventsAuto callback, and so of every NetworkEvents
 * one, on top of DefaultBaseEventHandler. A client can subclass it and override only the events it
 * needs. Void callbacks do nothing, onAsk returns null and onTell returns 0.
 */
package com.telnedex.bal.wifi.external;

import android.location.Location;

import com.telnedex.bal.base.external.DefaultBaseEventHandler;

/**
 * Neither abstract nor final, so it can also be passed as-is as a listener that ignores every
 * event.
 */
public class DefaultWiFiEventHandler extends DefaultBaseEventHandler implements NetworkEventsAuto {

	@Override
	public void onAutoConnectStart() {
		// default: no-op
	}

	@Override
	public void onCaptchaRequired(String image, String audioUrl, String audioCid,
								  String text, String errorMsg, String contentType) {
		// default: no-op
	}

	@Override
	public void onConnectComplete(Exception error, ConnectInfo info) {
		// default: no-op

    }

    @Override
    public void onConnectivityChanged(int connectivity) {
        // default: no-op
    }

    @Override
    public void onInternetStateChange(int oldState, int newState) {
        // default: no-op
    }

    @Override
    public void onLoginFailureBMSResponse(BMSResponseLoadTag loadTag) {
        // default: no-op
    }

    @Override
    public void onLoginFailureBMSResponse(BMSV3Response response) {
        // default: no-op
    }

    @Override
    public void onNetworkAssociated(String ssid, String bssid, boolean isNewSSID) {
        // default: no-op
    }

    @Override
    public void onNetworkDisassociated(String ssid, String bssid) {
        // default: no-op
    }

    /**
     * The parameter names differ from the interface's (networkQuality there), but Java matches
     * overrides by position and type, so the third int is the same value.
     */
    @Override
    public void onNetworkAvailable(Signal network, Signal mostPreferredAssociated, int availableNetworkQ) {
        // default: no-op
    }

    /**
     * These names differ from NetworkEvents' code, networkName, attemptNo and maxAttempts; the
     * arguments arrive in that interface's order whatever they are called here.
     */
    @Override
    public void onConnectProgress(int phase, String message, int targetCount, int workCount) {
        // default: no-op
    }

    @Override
    public void onPreBMSResponse(BMSResponseLoadTag loadTag) {
        // default: no-op
    }

    @Override
    public void onPreBMSResponse(BMSV3Response response) {
        // default: no-op
    }

    @Override
    public void onScreenOnUpdateComplete() {
        // default: no-op
    }

    @Override
    public void onScreenOnUpdateStart() {
        // default: no-op
    }

    /**
     * Returns null for every askId; an override that wants to answer must return its own string.
     */
    @Override
    public String onAsk(int askId, String text, int inputType) {
        // default: no answer
        return null;
    }

    /**
     * Returns 0 for every tellId whatever the message, so callers receive 0 unless a subclass
     * overrides this.
     */
    @Override
    public int onTell(int data1, String shortDescription, int data2) {
        // default: no-op
        return 0;
    }

    @Override
    public void onNewLocation(Location location) {
        // default: no-op
    }
}
