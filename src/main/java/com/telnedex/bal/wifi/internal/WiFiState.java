package com.telnedex.bal.wifi.internal;

/*****************************************************************************
 * Class identifying the state of the WiFi.
 *****************************************************************************/
public enum WiFiState
{
	/**
	 * The exact state of the WiFi is <em>UNKNOWN</em>.
	 */
	UNKNOWN,
	
	/**
	 * Identifies the WiFi hardware is disabled for use.
	 */
	OFF,
	
	/**
	 * Identifies the WiFi connected to an open network, but not a Telnedex
	 * network.
	 */
	OPEN,
	
	/**
	 * Identifies the WiFi connected to a closed (private) network.
	 */
	CLOSED,
	
	/**
	 * Identifies the connection to an open Telnedex network.
	 */
	TELNEDEX_OPEN
}
