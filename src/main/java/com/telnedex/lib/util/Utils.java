/*
 * Wraps the Application together with the system services, shared preferences, event bus and
 * permission helper the library uses; all are fetched once in the constructor and held in public
 * final fields. Two overloads fold the newer NetworkCapabilities transports and the older
 * NetworkInfo type codes into one NetworkType value. A Q check combines the device API level with
 * the app's target level, which is read from the package manager.
 */
package com.telnedex.lib.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.telnedex.lib.wifi.NetworkEvents.NetworkType;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * <P>
 * Description:Common Utility functions
 * </P>
 */
@SuppressLint({"ObsoleteSdkInt"})
public final class Utils {

	public final Application           mApplication;
	public final EventBus              mBus;
	public final PermissionUtil        mPermissionUtil;

	public final SharedPreferences     mSharedPrefs;
	public final ConnectivityManager   mConnectivityManager;
	public final WifiManager           mWifiMgr;
	public final TelephonyManager      mTelephonyManager;
	public final WindowManager         mWindowManager;

	// Each system service lookup is wrapped in requireNonNull, so construction fails with
	// NullPointerException instead of leaving a null field for later callers.
	public Utils(Application app, EventBus bus, PermissionUtil permissionUtil) {
		mApplication = app;
		mBus = bus;
		mPermissionUtil = permissionUtil;
		// Settings live in a private preferences file, shared by every Utils built on the same
		// Application.
		mSharedPrefs = app.getSharedPreferences("com.telnedex.lib.TelnedexLibSettings", Context.MODE_PRIVATE);
		mConnectivityManager = (ConnectivityManager)Objects.requireNonNull(app.getSystemService(Context.CONNECTIVITY_SERVICE));
		mWifiMgr = (WifiManager)Objects.requireNonNull(app.getSystemService(Context.WIFI_SERVICE));
		mTelephonyManager = 
				(TelephonyManager)Objects.requireNonNull(app.getSystemService(Context.TELEPHONY_SERVICE));
		mWindowManager = (WindowManager)Objects.requireNonNull(app.getSystemService(Context.WINDOW_SERVICE));
	}

	/*
	 * A Condition for Android Q related runtime permissions meets when:
	 * - Build.VERSION_CODES.Q runs Android Q or later
	 * - The app is targeting Q or later
	 */
	public boolean isTargetingAndRunningOnQ() {
		// Both levels must reach Q. If the target level lookup fails, applicationTargetAPILevel
		// returns the device level, so this reduces to the device check alone.
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && 
				applicationTargetAPILevel() >= Build.VERSION_CODES.Q);
	}

	public NetworkType getNetworkType(Network network) {
		NetworkType networkType = NetworkType.NONE;
		// A null network means there is no network and yields NONE.
		if (network == null) {
			networkType = NetworkType.NONE;
		} else {
			NetworkCapabilities nwc = mConnectivityManager.getNetworkCapabilities(network);
			// A non-null network with no capabilities yields UNKNOWN, kept distinct from the NONE
			// returned for null.
			if (nwc == null) return NetworkType.UNKNOWN;
			// Transports are tested in a fixed order and the first match wins, so a network that
			// reports both cellular and VPN transports is classed CELLULAR. Only a network with
			// none of the listed transports becomes UNRECOGNIZED.
			if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) networkType = NetworkType.CELLULAR;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) networkType = NetworkType.WIFI;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) networkType = NetworkType.BLUETOOTH;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) networkType = NetworkType.ETHERNET;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) networkType = NetworkType.VPN;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) networkType = NetworkType.WIFI_AWARE;
			else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) networkType = NetworkType.LOW_PAN;
			else networkType = NetworkType.UNRECOGNIZED;
		}

		return networkType;
	}

	public NetworkType getNetworkType(NetworkInfo info)  {
		NetworkType type = NetworkType.NONE;

		if (info == null) {
			type = NetworkType.NONE;
		} else {
			// The legacy type codes collapse into the same enum: all five mobile variants become
			// CELLULAR, WIMAX is grouped with WIFI, and any other code becomes UNRECOGNIZED.
			switch (info.getType()) {
				case ConnectivityManager.TYPE_BLUETOOTH:
					type = NetworkType.BLUETOOTH;
					break;
				case ConnectivityManager.TYPE_ETHERNET:
					type = NetworkType.ETHERNET;
					break;
				case ConnectivityManager.TYPE_VPN:
					type = NetworkType.VPN;
					break;
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
					type = NetworkType.CELLULAR;
					break;
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_WIMAX:
					type = NetworkType.WIFI;
					break;
				default:
					type = NetworkType.UNRECOGNIZED;
			}
		}
		return type;
	}

	// Reads targetSdkVersion from this app's own package info; if either lookup exception is
	// thrown, it falls back to the running device's SDK level.
	@SuppressWarnings("deprecation")
	private int applicationTargetAPILevel() {
		PackageManager pm = mApplication.getPackageManager();
		int targetAPILevel;
		try {
			PackageInfo appInfo = pm.getPackageInfo(mApplication.getPackageName(), 0);
			targetAPILevel = appInfo.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException ne) {
			targetAPILevel = Build.VERSION.SDK_INT;
		} catch (Resources.NotFoundException ne) {
			targetAPILevel = Build.VERSION.SDK_INT;
		}
		return targetAPILevel;
	}
}
