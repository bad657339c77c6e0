/*
 * Looks up engine configuration entries: the script id tied to a network SSID, and a script object
 * by its name. Both methods fetch the ConfigUpdater from the BWCommonEngine singleton, walk its
 * collections and return the first match. Every failure path, whether a null argument, a missing
 * collection or no match, throws the same ElementNotFoundException, so a caller cannot tell absent
 * configuration from an unmatched lookup.
 */
package com.telnedex.lib.engine;

import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions;
import com.telnedex.lib.ConfigUpdater.Network;
import com.telnedex.lib.ConfigUpdater.NetworkList;
import com.telnedex.lib.ConfigUpdater.NetworkLists;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.util.SSIDWildcard;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EngineHelper {

	public static int findScriptIdBySSID(String ssid) throws ConfigUpdaterExceptions.ElementNotFoundException {

		ConfigUpdater lCU;
		int lScriptID;
		// A null SSID is rejected before the engine is touched, using the same exception as a
		// failed search.
		if (ssid == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		lCU = BWCommonEngine.instance().getConfigUpdater();
		if (lCU == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		NetworkLists lNetworkLists = lCU.getNetworkLists();
		if (lNetworkLists == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}
		@SuppressWarnings("unchecked")
		Vector<NetworkList> lVectorNetworkLists = lNetworkLists.getNetworkLists();
		if (lVectorNetworkLists == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		NetworkList lNetworkList;
		Hashtable<?, Network> lVectorNetworks;
		Network lNetwork;
		String lNetworkSSID;
		Enumeration<NetworkList> enu1 = lVectorNetworkLists.elements();
		Enumeration<Network> enu2;
		// Lists are visited in vector order, but networks inside each list come from a Hashtable
		// enumeration with no fixed order, so when several configured SSIDs match, which script id
		// is returned is not fixed.
		while (enu1.hasMoreElements()) {
			lNetworkList = enu1.nextElement();
			lVectorNetworks = lNetworkList.getNetworkList();

			enu2 = lVectorNetworks.elements();
			while (enu2.hasMoreElements()) {
				lNetwork = enu2.nextElement();
				lNetworkSSID = lNetwork.getSSID();
				// The requested SSID is passed first and the configured network SSID second; the
				// first network that SSIDWildcard accepts ends the search.
				if (SSIDWildcard.matches(ssid, lNetworkSSID)) {
					lScriptID = lNetwork.getScriptId();
					return lScriptID;
				}
			}
		}
		throw new ConfigUpdaterExceptions.ElementNotFoundException();
	}

	public static Scripts.Script findScriptObjByScriptName(String scriptName) throws ConfigUpdaterExceptions.ElementNotFoundException {

		ConfigUpdater lCU;
		if (scriptName == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		lCU = BWCommonEngine.instance().getConfigUpdater();
		if (lCU == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		Scripts lScriptCollection = lCU.getScripts();
		if (lScriptCollection == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}
		@SuppressWarnings("unchecked")
		Hashtable<Object, Scripts.Script> lScriptsHashTbl = lScriptCollection.getScriptsTable();
		if (lScriptsHashTbl == null) {
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		}

		Scripts.Script lScript;
		Enumeration<Scripts.Script> lEnu = lScriptsHashTbl.elements();
		String lScriptName;
		// Script names are compared ignoring case, so a request for "LOGIN" matches a script named
		// "login"; with duplicate names the Hashtable order decides which one is returned.
		while (lEnu.hasMoreElements()) {
			lScript = lEnu.nextElement();
			lScriptName = lScript.getName();
			if (scriptName.compareToIgnoreCase(lScriptName) == 0) {
				return lScript;
			}
		}

		throw new ConfigUpdaterExceptions.ElementNotFoundException();
	}
}
