/*
 * Builds device-event records as maps from string keys ("kingdom", "phylum", "class", "order",
 * "family", "genus", "species", "float1" to "float8") to Serializable values, for sessions,
 * location fixes, Wi-Fi scans and connections, cellular state and cells, traffic counters and API
 * results. Each factory method creates a new HashMap on every call. In that map "kingdom" and
 * "phylum" name the kind of event, and the other keys carry the payload. The cellular methods get
 * a TelephonyManager from the Context, and they read getAllCellInfo only after checking for the
 * telephony feature and the ACCESS_COARSE_LOCATION permission. Two static tables, filled when the
 * class initializes and only read by the shown methods, turn a network-type code into a radio-tech
 * string or enum. Signal levels given in dBm are scaled to 0..1 by dBmToFloat.
 */
package com.telnedex.bal.base.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.wifi.SDKNetwork;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static helpers and no per-instance state, so every call stands alone and returns a
 * map that belongs to the caller.
 */
public class DeviceEventHelpers
{
	/**
	 * Groups network types into radio families. addGenericValues uses it to decide which CellInfo
	 * subclass matches the network the phone is on.
	 */
	private enum RadioTech
	{
		lte,
		cdma,
		gsm,
		wcdma,
	}

	/**
	 * Feeds the "genus" value of the cellular_connected event. A network type that has no key here
	 * gets the literal string "null" in that event.
	 */
	private static Map<Integer, String> networkTypeToRadioTechString = new HashMap<Integer, String>()
	{
		{
			put(TelephonyManager.NETWORK_TYPE_LTE, "lte");
			put(TelephonyManager.NETWORK_TYPE_CDMA, "cdma");
			put(TelephonyManager.NETWORK_TYPE_EVDO_0, "cdmaevdo0");
			put(TelephonyManager.NETWORK_TYPE_EVDO_A, "cdmaevdoa");
			put(TelephonyManager.NETWORK_TYPE_EVDO_B, "cdmaevdob");
			put(TelephonyManager.NETWORK_TYPE_1xRTT, "cdma1xrtt");
			put(TelephonyManager.NETWORK_TYPE_EHRPD, "cdmaehrpd");
			put(TelephonyManager.NETWORK_TYPE_HSPAP, "cdmahspap");
			// The three raw codes are added only on API 25 and up. On older devices those types
			// find no entry and end up with genus "null".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
			{
				// These network types were added in API 25
				put(17, "scdma"); // TelephonyManager.NETWORK_TYPE_TD_SCDMA
				put(16, "gsm");   // TelephonyManager.NETWORK_TYPE_GSM
				put(18, "gsmiwlan"); // TelephonyManager.NETWORK_TYPE_IWLAN
			}
			put(TelephonyManager.NETWORK_TYPE_GPRS, "gprs");
			put(TelephonyManager.NETWORK_TYPE_EDGE, "edge");
			put(TelephonyManager.NETWORK_TYPE_IDEN, "iden");
			put(TelephonyManager.NETWORK_TYPE_UMTS, "umts");
			put(TelephonyManager.NETWORK_TYPE_HSDPA, "wcdmahsdpa");
			put(TelephonyManager.NETWORK_TYPE_HSUPA, "wcdmahsupa");
			put(TelephonyManager.NETWORK_TYPE_HSPA, "wcdmahspa");
			put(TelephonyManager.NETWORK_TYPE_EHRPD, "cdmaehrpd");
		}
	};

	/**
	 * Any network type missing from this table looks up as null. Null equals no RadioTech value,
	 * so addGenericValues then matches no cell and adds no signal values.
	 */
	private static Map<Integer, RadioTech> networkTypeToRadioTech = new HashMap<Integer, RadioTech>()
	{
		{
			put(TelephonyManager.NETWORK_TYPE_LTE, RadioTech.lte);
			put(TelephonyManager.NETWORK_TYPE_CDMA, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_EVDO_0, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_EVDO_A, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_EVDO_B, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_1xRTT, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_EHRPD, RadioTech.cdma);
			put(TelephonyManager.NETWORK_TYPE_HSPAP, RadioTech.wcdma);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
			{
				// These network types were added in API 25
				put(17, RadioTech.cdma); // TelephonyManager.NETWORK_TYPE_TD_SCDMA
				put(16, RadioTech.gsm);   // TelephonyManager.NETWORK_TYPE_GSM
				put(18, RadioTech.gsm); // TelephonyManager.NETWORK_TYPE_IWLAN
			}
			put(TelephonyManager.NETWORK_TYPE_GPRS, RadioTech.gsm);
			put(TelephonyManager.NETWORK_TYPE_EDGE, RadioTech.gsm);
			put(TelephonyManager.NETWORK_TYPE_IDEN, RadioTech.gsm);
			put(TelephonyManager.NETWORK_TYPE_UMTS, RadioTech.wcdma);
			put(TelephonyManager.NETWORK_TYPE_HSDPA, RadioTech.wcdma);
			put(TelephonyManager.NETWORK_TYPE_HSUPA, RadioTech.wcdma);
			put(TelephonyManager.NETWORK_TYPE_HSPA, RadioTech.wcdma);
			put(TelephonyManager.NETWORK_TYPE_EHRPD, RadioTech.cdma);
		}
	};

	/**
	 * Carries only the two classifying keys and no payload, like the session-end event below.
	 */
	static Map<String, Serializable> makeDeviceEventSessionStart()
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "session");
		entryMap.put("phylum", "session_start");
		return entryMap;
	}

	static Map<String, Serializable> makeDeviceEventSessionEnd()
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "session");
		entryMap.put("phylum", "session_end");
		return entryMap;
	}

	/**
	 * The location argument must not be null. A null previousLocation is allowed and only changes
	 * float4.
	 */
	public static Map<String, Serializable> makeDeviceEventLocationUpdate(Location location, Location previousLocation)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "system");
		entryMap.put("phylum", "location");
		entryMap.put("float1", location.getLatitude());
		entryMap.put("float2", location.getLongitude());
		entryMap.put("float3", location.getAccuracy());
		// float4 is the number of seconds between the two fixes, or 0.0 when there is no previous
		// fix. For example, times of 10,000 ms and 12,500 ms give 2,500 / 1000.0 = 2.5. The float
		// cast is applied to the millisecond difference before the division.
		entryMap.put("float4", previousLocation != null ? (float) (location.getTime() - previousLocation.getTime()) / 1000.0 : 0.0);
		entryMap.put("float5", location.getBearing());
		entryMap.put("float6", location.getSpeed());
		entryMap.put("float7", location.getAltitude());
		return entryMap;
	}

	/**
	 * Takes the SSID as "class", the BSSID as "order" and the parsed authentication type as
	 * "species". The raw level is stored as float1 after scaling to 0..1.
	 */
	public static Map<String, Serializable> makeDeviceEventScanListEntry(SDKNetwork scan)
	{
		ScanResult scanResult = scan.getScanResult();
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "wifi");
		entryMap.put("phylum", "ap_scan");
		entryMap.put("class", scanResult.SSID);
		entryMap.put("order", scanResult.BSSID);
		entryMap.put("species", AuthenticationType.toString(scan.getParsedScanResult().getAuthenticationType()));
		entryMap.put("float1", dBmToFloat(scanResult.level));
		return entryMap;
	}

	/**
	 * Make event for attempting online access.
	 *
	 * @param wasOnline true if we have reached online access.
	 * @return the device event
	 */
	public static Map<String, Serializable> makeDeviceEventAliveCheckResult(boolean wasOnline)
	{
		Map<String, Serializable> deviceEventMap = new HashMap<>();
		deviceEventMap.put("kingdom", "telnedex");
		deviceEventMap.put("phylum", "alive_check");
		// The flag is stored as a boxed Integer 1 or 0, even though the key is named float1.
		deviceEventMap.put("float1", wasOnline ? 1 : 0);
		return deviceEventMap;
	}

	public static Map<String, Serializable> makeDeviceEventWiFiNetworkConnected(String bssid, String ssid, int signalStrength)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "wifi_connected");
		// A null BSSID or SSID becomes an empty string, so both keys are always in the map.
		entryMap.put("order", bssid != null ? bssid : "");
		entryMap.put("family", ssid != null ? ssid : "");
		entryMap.put("float1", dBmToFloat(signalStrength));
		return entryMap;
	}

	public static Map<String, Serializable> makeDeviceEventCellularNetworkConnected(Context context)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_connected");

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a TelephonyManager the event holds only kingdom and phylum.
		if (telephonyManager == null)
		{
			TraceLogger.instance().writeInfoTrace("DEH", "makeDeviceEventNetworkConnected() - No TelephonyManager!");
		}
		else
		{
			int networkTypeType = telephonyManager.getNetworkType();
			// The readable name is stored in lower case, so EVDO_A becomes "cdma - evdo rev. a"
			// and unrecognized codes become "unknown".
			String genusReadable = getNetworkTypeName(networkTypeType);
			entryMap.put("class", genusReadable.toLowerCase());
			String genus = networkTypeToRadioTechString.get(networkTypeType);
			if (genus == null) {
				entryMap.put("genus", "null");
			} else {
				entryMap.put("genus", genus);
			}
			entryMap.put("species", telephonyManager.getNetworkOperatorName());

			// This may add float1 and float2, but only when the feature and permission checks pass
			// and a matching cell is found.
			addGenericValues(context, telephonyManager, entryMap);
		}

		return entryMap;
	}

	/**
	 * Returns two events for each recognized cell, its identity followed by its signal strength,
	 * in the order getAllCellInfo reports the cells. CellInfo subclasses other than LTE, CDMA, GSM
	 * and WCDMA are skipped, so an empty list is a normal result.
	 */
	public static List<Map<String, Serializable>> makeDeviceEventsCellularNetworkDetails(Context context)
	{
		List<Map<String, Serializable>> entries = new ArrayList<>();

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null)
		{
			TraceLogger.instance().writeInfoTrace("DEH", "makeDeviceEventNetworkConnected() - No TelephonyManager!");
		}
		else
		{
			PackageManager packageManager = context.getPackageManager();
			// A device without telephony returns the empty list before any cell query is made.
			if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			{
				// No telephony features on device, nothing more to do.
				return entries;
			}
			
			// The coarse-location permission is checked through PackageManager for this package.
			// Without it no cell data is read.
			if (packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
			{
				// Cell info is only read with location permission granted
				return entries;
			}

			// getAllCellInfo can return null. In that case the loop is skipped and the list stays
			// empty.
			List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
			if (cellInfos != null)
			{
				for (int i = 0; i < cellInfos.size(); i++)
				{
					CellInfo cellInfo = cellInfos.get(i);

					if (cellInfo instanceof CellInfoLte)
					{
						CellInfoLte cellInfoLte = (CellInfoLte)cellInfo;
						entries.add(makeDeviceEventLteIdentity(cellInfoLte));
						entries.add(makeDeviceEventLteSignalStrength(cellInfoLte));
					}
					else if (cellInfo instanceof CellInfoCdma)
					{
						CellInfoCdma cellInfoCdma = (CellInfoCdma)cellInfo;
						entries.add(makeDeviceEventCdmaIdentity(cellInfoCdma));
						entries.add(makeDeviceEventCdmaSignalStrength(cellInfoCdma));
					}
					else if (cellInfo instanceof CellInfoGsm)
					{
						CellInfoGsm cellInfoGsm = (CellInfoGsm)cellInfo;
						entries.add(makeDeviceEventGsmIdentity(cellInfoGsm));
						entries.add(makeDeviceEventGsmSignalStrength(cellInfoGsm));
					}
					else if (cellInfo instanceof CellInfoWcdma)
					{
						CellInfoWcdma cellInfoWcdma = (CellInfoWcdma)cellInfo;
						entries.add(makeDeviceEventWcdmaIdentity(cellInfoWcdma));
						entries.add(makeDeviceEventWcdmaSignalStrength(cellInfoWcdma));
					}
				}
			}
		}

		return entries;
	}

	/**
	 * Make event containing current network tonnage.
	 *
	 * @return the device event
	 */
	public static Map<String, Serializable> makeDeviceEventTonnage()
	{
		Map<String, Serializable> deviceEventMap = new HashMap<>();
		deviceEventMap.put("kingdom", "system");
		deviceEventMap.put("phylum", "tonnage");

		long mobileTxBytes    = TrafficStats.getMobileTxBytes();
		long mobileRxBytes    = TrafficStats.getMobileRxBytes();
		long totalNetworkTxBytes = TrafficStats.getTotalTxBytes();
		long totalNetworkRxBytes = TrafficStats.getTotalRxBytes();

		// All four counters must be supported. If even one returns UNSUPPORTED, all four fields
		// are set to zero rather than mixing real and missing values.
		if (mobileTxBytes != TrafficStats.UNSUPPORTED && mobileRxBytes != TrafficStats.UNSUPPORTED &&
			totalNetworkTxBytes != TrafficStats.UNSUPPORTED && totalNetworkRxBytes != TrafficStats.UNSUPPORTED)
		{
			// Non-mobile traffic is the total minus the mobile part. For example, a total of 5,000
			// sent bytes with 1,200 sent over mobile gives float1 = 3,800.
			deviceEventMap.put("float1", totalNetworkTxBytes - mobileTxBytes);
			deviceEventMap.put("float2", totalNetworkRxBytes - mobileRxBytes);
			deviceEventMap.put("float3", mobileTxBytes);
			deviceEventMap.put("float4", mobileRxBytes);
		}
		else
		{
			// This branch stores Integer zeros, while the branch above stores Long values. A
			// consumer therefore sees different boxed types in the two cases.
			deviceEventMap.put("float1", 0);
			deviceEventMap.put("float2", 0);
			deviceEventMap.put("float3", 0);
			deviceEventMap.put("float4", 0);
		}

		return deviceEventMap;
	}

	static Map<String, Serializable> makeDeviceEventWiFinderApiResult(String provider, boolean succeeded)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "wifinder_api_get_result");
		// A null provider is stored as an empty string. succeeded becomes the Integer 1 or 0.
		entryMap.put("family", provider != null ? provider : "");
		entryMap.put("float1", succeeded ? 1 : 0);
		return entryMap;
	}

	// Generic values are only added when telephony is supported and location permission is granted.
	private static void addGenericValues(Context context, TelephonyManager telephonyManager, Map<String, Serializable> entryMap)
	{
		// These defaults are never written to the map. validValues decides whether any signal
		// value is stored at all.
		int signalStrength = 0;
		int signalBars = 0;
		boolean validValues = false;

		PackageManager packageManager = context.getPackageManager();
		if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
		{
			return;
		}

		if (packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
		{
			return;
		}

		// The current network type is read once. Each cell is then matched against its RadioTech
		// through networkTypeToRadioTech.
		int network_type = telephonyManager.getNetworkType();
		
		List<CellInfo> cellInfos = telephonyManager.getAllCellInfo();
		if (cellInfos == null)
		{
			return;
		}
		// The first cell whose subclass agrees with the current radio family wins, and break stops
		// the search. For example, on an LTE network the list [Gsm, Lte] skips the GSM cell and
		// takes its values from the LTE cell.
		for (int i = 0; i < cellInfos.size(); i++)
		{
			CellInfo cellInfo = cellInfos.get(i);
			if (cellInfo instanceof CellInfoLte)
			{
				if (networkTypeToRadioTech.get(network_type) == RadioTech.lte)
				{
					CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
					signalStrength = cellInfoLte.getCellSignalStrength().getDbm();
					signalBars = cellInfoLte.getCellSignalStrength().getLevel();
					validValues = true;
					break;
				}
			}
			else if (cellInfo instanceof CellInfoCdma)
			{
				if (networkTypeToRadioTech.get(network_type) == RadioTech.cdma)
				{
					CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
					signalStrength = cellInfoCdma.getCellSignalStrength().getDbm();
					signalBars = cellInfoCdma.getCellSignalStrength().getLevel();
					validValues = true;
					break;
				}
			}
			else if (cellInfo instanceof CellInfoGsm)
			{
				if (networkTypeToRadioTech.get(network_type) == RadioTech.gsm)
				{
					CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
					signalStrength = cellInfoGsm.getCellSignalStrength().getDbm();
					signalBars = cellInfoGsm.getCellSignalStrength().getLevel();
					validValues = true;
					break;
				}
			}
			else if (cellInfo instanceof CellInfoWcdma)
			{
				if (networkTypeToRadioTech.get(network_type) == RadioTech.wcdma)
				{
					CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) cellInfo;
					signalStrength = cellInfoWcdma.getCellSignalStrength().getDbm();
					signalBars = cellInfoWcdma.getCellSignalStrength().getLevel();
					validValues = true;
					break;
				}
			}
		}

		// If no cell matched, float1 and float2 are left out, so readers must treat both keys as
		// optional.
		if (validValues)
		{
			entryMap.put("float1", dBmToFloat(signalStrength));
			entryMap.put("float2", signalBars);
		}
	}

	/**
	 * float1 is 1 for a cell the phone is registered on. float2 is never set here, and float4
	 * (EARFCN) is added only on API 24 and up.
	 */
	private static Map<String, Serializable> makeDeviceEventLteIdentity(CellInfoLte cellInfoLte)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_lte_identity");

		CellIdentityLte cellIdentity = cellInfoLte.getCellIdentity();
		entryMap.put("float1", cellInfoLte.isRegistered() ? 1 : 0);
		entryMap.put("float3", cellIdentity.getCi());
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			entryMap.put("float4", cellIdentity.getEarfcn());
		}
		entryMap.put("float5", cellIdentity.getPci());
		entryMap.put("float6", cellIdentity.getMcc());
		entryMap.put("float7", cellIdentity.getMnc());
		entryMap.put("float8", cellIdentity.getTac());

		return entryMap;
	}

	/**
	 * The CQI, RSRP, RSRQ and RSSNR fields (float2 to float5) exist only on API 26 and up. On
	 * older devices this event has just float1 and float6.
	 */
	private static Map<String, Serializable> makeDeviceEventLteSignalStrength(CellInfoLte cellInfoLte)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_lte_signal_strength");

		CellSignalStrengthLte cellSignalStrength = cellInfoLte.getCellSignalStrength();
		entryMap.put("float1", cellSignalStrength.getAsuLevel());
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			entryMap.put("float2", cellSignalStrength.getCqi());
			entryMap.put("float3", cellSignalStrength.getRsrp());
			entryMap.put("float4", cellSignalStrength.getRsrq());
			entryMap.put("float5", cellSignalStrength.getRssnr());
		}
		entryMap.put("float6", cellSignalStrength.getTimingAdvance());

		return entryMap;
	}

	/**
	 * Stores the base station, network and system IDs and the latitude and longitude reported by
	 * the CDMA cell identity, as the raw integers the platform returns.
	 */
	private static Map<String, Serializable> makeDeviceEventCdmaIdentity(CellInfoCdma cellInfoCdma)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_cdma_identity");

		CellIdentityCdma cellIdentity = cellInfoCdma.getCellIdentity();
		entryMap.put("float1", cellInfoCdma.isRegistered() ? 1 : 0);
		entryMap.put("float2", cellIdentity.getBasestationId());
		entryMap.put("float3", cellIdentity.getLatitude());
		entryMap.put("float4", cellIdentity.getLongitude());
		entryMap.put("float5", cellIdentity.getNetworkId());
		entryMap.put("float6", cellIdentity.getSystemId());

		return entryMap;
	}

	/**
	 * Fills all eight float slots: the overall ASU level, then dBm, Ec/Io and level for CDMA, then
	 * dBm, Ec/Io, level and SNR for EV-DO.
	 */
	private static Map<String, Serializable> makeDeviceEventCdmaSignalStrength(CellInfoCdma cellInfoCdma)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_cdma_signal_strength");

		CellSignalStrengthCdma cellSignalStrength = cellInfoCdma.getCellSignalStrength();
		entryMap.put("float1", cellSignalStrength.getAsuLevel());
		entryMap.put("float2", cellSignalStrength.getCdmaDbm());
		entryMap.put("float3", cellSignalStrength.getCdmaEcio());
		entryMap.put("float4", cellSignalStrength.getCdmaLevel());
		entryMap.put("float5", cellSignalStrength.getEvdoDbm());
		entryMap.put("float6", cellSignalStrength.getEvdoEcio());
		entryMap.put("float7", cellSignalStrength.getEvdoLevel());
		entryMap.put("float8", cellSignalStrength.getEvdoSnr());

		return entryMap;
	}

	/**
	 * float2 (ARFCN) and float3 (BSIC) are added only on API 24 and up. The CID, LAC, MCC and MNC
	 * are always added.
	 */
	private static Map<String, Serializable> makeDeviceEventGsmIdentity(CellInfoGsm cellInfoGsm)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_gsm_identity");

		CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
		entryMap.put("float1", cellInfoGsm.isRegistered() ? 1 : 0);
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			entryMap.put("float2", cellIdentity.getArfcn());
			entryMap.put("float3", cellIdentity.getBsic());
		}
		entryMap.put("float4", cellIdentity.getCid());
		entryMap.put("float5", cellIdentity.getLac());
		entryMap.put("float6", cellIdentity.getMcc());
		entryMap.put("float7", cellIdentity.getMnc());

		return entryMap;
	}

	/**
	 * Timing advance goes into float2 only on API 26 and up. Otherwise only the ASU level is
	 * recorded.
	 */
	private static Map<String, Serializable> makeDeviceEventGsmSignalStrength(CellInfoGsm cellInfoGsm)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_gsm_signal_strength");

		CellSignalStrengthGsm cellSignalStrength = cellInfoGsm.getCellSignalStrength();
		entryMap.put("float1", cellSignalStrength.getAsuLevel());
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			entryMap.put("float2", cellSignalStrength.getTimingAdvance());
		}

		return entryMap;
	}

	/**
	 * float5 (UARFCN) is added only on API 24 and up, so float5 can be missing while float6 and
	 * float7 are present.
	 */
	private static Map<String, Serializable> makeDeviceEventWcdmaIdentity(CellInfoWcdma cellInfoWcdma)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_wcdma_identity");

		CellIdentityWcdma cellIdentity = cellInfoWcdma.getCellIdentity();
		entryMap.put("float1", cellInfoWcdma.isRegistered() ? 1 : 0);
		entryMap.put("float2", cellIdentity.getCid());
		entryMap.put("float3", cellIdentity.getLac());
		entryMap.put("float4", cellIdentity.getPsc());
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			entryMap.put("float5", cellIdentity.getUarfcn());
		}
		entryMap.put("float6", cellIdentity.getMcc());
		entryMap.put("float7", cellIdentity.getMnc());

		return entryMap;
	}

	/**
	 * Only the ASU level is recorded for WCDMA cells.
	 */
	private static Map<String, Serializable> makeDeviceEventWcdmaSignalStrength(CellInfoWcdma cellInfoWcdma)
	{
		Map<String, Serializable> entryMap = new HashMap<>();
		entryMap.put("kingdom", "network");
		entryMap.put("phylum", "cellular_wcdma_signal_strength");

		CellSignalStrengthWcdma cellSignalStrength = cellInfoWcdma.getCellSignalStrength();
		entryMap.put("float1", cellSignalStrength.getAsuLevel());

		return entryMap;
	}

	// Maps dBm linearly from [-100, -50] onto [0.0, 1.0]
	private static float dBmToFloat(int dBm)
	{
		// The trailing comments give each bound's output value with a decimal comma.
		final float	max_value   = 1.0f;   // 1,0
		final int	no_signal   = -100;   // 0,0
		final int	full_signal = -50;	// 1,0

		float value;
		// Values outside the range are clamped. For example, -40 dBm gives 1.0 and -120 dBm gives
		// 0.0.
		if (dBm >= full_signal)
			value = max_value;
		else if (dBm <= no_signal)
			value = 0.0f;
		else
			value = (dBm - no_signal) * 2.0f * 0.01f;

		return value;
	}

	/**
	 * Turns a network-type code into a display name. makeDeviceEventCellularNetworkConnected then
	 * lower-cases that name to fill "class".
	 */
	private static String getNetworkTypeName(int networkType)
	{
		switch (networkType)
		{
			case TelephonyManager.NETWORK_TYPE_LTE:     return "LTE";

			case TelephonyManager.NETWORK_TYPE_EVDO_0:  return "CDMA - EvDo rev. 0";
			case TelephonyManager.NETWORK_TYPE_EVDO_A:  return "CDMA - EvDo rev. A";
			case TelephonyManager.NETWORK_TYPE_EVDO_B:  return "CDMA - EvDo rev. B";
			case TelephonyManager.NETWORK_TYPE_1xRTT:   return "CDMA - 1xRTT";
			case TelephonyManager.NETWORK_TYPE_CDMA :   return "CDMA";

			case TelephonyManager.NETWORK_TYPE_IDEN:    return "iDEN";

			case TelephonyManager.NETWORK_TYPE_HSDPA:   return "HSDPA";
			case TelephonyManager.NETWORK_TYPE_UMTS:    return "UMTS";
			case TelephonyManager.NETWORK_TYPE_HSUPA:   return "HSUPA";
			case TelephonyManager.NETWORK_TYPE_HSPA:    return "HSPA";

			case TelephonyManager.NETWORK_TYPE_EHRPD:   return "CDMA - eHRPD";
			case TelephonyManager.NETWORK_TYPE_HSPAP:   return "HSPA+";

			case TelephonyManager.NETWORK_TYPE_EDGE:    return "EDGE";
			case TelephonyManager.NETWORK_TYPE_GPRS:    return "GPRS";
			default:
				break;
		}
		// A second switch covers the GSM, IWLAN and TD_SCDMA constants. Any code that neither
		// switch knows falls through to "UNKNOWN".
		switch (networkType)
		{
			case TelephonyManager.NETWORK_TYPE_GSM:    return "GSM";
			case TelephonyManager.NETWORK_TYPE_IWLAN:  return "IWLAN";
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:    return  "TD_SCDMA";
		}
		return "UNKNOWN";
	}
}
