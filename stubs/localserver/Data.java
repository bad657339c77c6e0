/*
 * Data of the local stand-in servers (see LocalServer): what data.txt holds, and the state that
 * requests change (portal sessions, registrations, tokens, day passes, stored events and cases).
 */
package localserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Data
{
	static final class Plan
	{
		String mName;
		boolean mAllNetworks;
		boolean mPasspoint;
	}

	static final class User
	{
		String mName;
		String mPassword;
		Plan mPlan;
		String mCustomerId;
		String mFirstName;
		String mLastName;
		String mEmail;
		int mMaxCredit;
		String mCreditExpiry;
		/** Day pass: credits left and the end of the running session (0 = none). */
		int mCredits;
		long mDayPassEnd;
		long mDayPassStart;
	}

	static final class Network
	{
		String mSsid;
		String mBssid;
		boolean mProviders;
		int mPriceCents;
		boolean mCaptcha;
		String mServiceType;
		/** The code that the login asks for, or "" for none. */
		String mAccessCode;
	}

	static final class Place
	{
		String mName;
		double[] mCenter;
		double[] mBbox;
	}

	final Map<String, Plan> mPlans = new LinkedHashMap<>();
	final Map<String, User> mUsers = new LinkedHashMap<>();
	final List<Network> mNetworks = new ArrayList<>();
	final List<String> mExcludedSsids = new ArrayList<>();
	final List<String> mExcludedBssids = new ArrayList<>();
	final List<Place> mPlaces = new ArrayList<>();
	int mConfigVersion;
	int mConfigInterval;
	int mConfigMinRetry;
	String mConfigDocument;
	/** When the data was loaded: the Last-Modified of the lists and pages made from it. */
	final long mLoaded = System.currentTimeMillis() / 1000 * 1000;

	// State that requests change.
	/** Portal: login pages handed out (session id to SSID and captcha code), clients logged in. */
	final Map<String, String[]> mPortalPages = new HashMap<>();
	final Map<String, String[]> mPortalOnline = new HashMap<>();
	/** Sessions paid for at a network outside the user's plan: "user|SSID". */
	final List<String> mCharges = new ArrayList<>();
	/** BMS offers to buy a session: offer token to "user|SSID". */
	final Map<String, String> mOffers = new HashMap<>();
	final Map<String, Map<String, String>> mRegistrations = new LinkedHashMap<>();
	final List<Map<String, String>> mLoginRecords = new ArrayList<>();
	/** HTTP status of each config (SwConfig) answer, in order. */
	final List<Integer> mConfigReplies = new ArrayList<>();
	private long mNextRegistration = 4100000001L;
	/** Customer API tokens to customer id. */
	final Map<String, String> mCustomerTokens = new HashMap<>();
	final Map<String, JsonObject> mProbeResults = new LinkedHashMap<>();
	final List<JsonObject> mDeviceEvents = new ArrayList<>();
	/** Atlas access and refresh tokens to their expiry (ms). */
	final Map<String, Long> mAtlasTokens = new HashMap<>();
	final Map<String, Long> mAtlasRefreshTokens = new HashMap<>();
	final Map<String, JsonObject> mAtlasCache = new LinkedHashMap<>();
	final List<String> mCrmTokens = new ArrayList<>();
	final Map<String, JsonObject> mCases = new LinkedHashMap<>();
	/** Passpoint profiles handed out: path to user name and expiry (ms). */
	final Map<String, Object[]> mProfiles = new HashMap<>();

	private static final SecureRandom RANDOM = new SecureRandom();

	static Data load(File file) throws IOException
	{
		Data data = new Data();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
		{
			String[] f = line.trim().split("\\|", -1);
			if (line.trim().isEmpty() || line.trim().startsWith("#"))
			{
				continue;
			}
			switch (f[0])
			{
			case "plan":
				Plan plan = new Plan();
				plan.mName = f[1];
				plan.mAllNetworks = "all".equals(f[2]);
				plan.mPasspoint = "yes".equals(f[3]);
				data.mPlans.put(plan.mName, plan);
				break;
			case "user":
				User user = new User();
				user.mName = f[1];
				user.mPassword = f[2];
				user.mPlan = data.mPlans.get(f[3]);
				if (user.mPlan == null)
				{
					throw new IOException("localserver: unknown plan " + f[3] + " in " + line);
				}
				user.mCustomerId = f[4];
				user.mFirstName = f[5];
				user.mLastName = f[6];
				user.mEmail = f[7];
				user.mMaxCredit = user.mCredits = Integer.parseInt(f[8]);
				user.mCreditExpiry = f[9];
				data.mUsers.put(user.mName, user);
				break;
			case "network":
				Network network = new Network();
				network.mSsid = f[1];
				network.mBssid = f[2].toLowerCase();
				network.mProviders = "yes".equals(f[3]);
				network.mPriceCents = Integer.parseInt(f[4]);
				network.mCaptcha = "yes".equals(f[5]);
				network.mServiceType = f[6];
				network.mAccessCode = f[7];
				data.mNetworks.add(network);
				break;
			case "exclude":
				("ssid".equals(f[1]) ? data.mExcludedSsids : data.mExcludedBssids).add(f[2]);
				break;
			case "place":
				Place place = new Place();
				place.mName = f[1];
				place.mCenter = new double[] {Double.parseDouble(f[2]), Double.parseDouble(f[3])};
				place.mBbox = new double[] {Double.parseDouble(f[4]), Double.parseDouble(f[5]),
						Double.parseDouble(f[6]), Double.parseDouble(f[7])};
				data.mPlaces.add(place);
				break;
			case "config":
				data.mConfigVersion = Integer.parseInt(f[1]);
				data.mConfigInterval = Integer.parseInt(f[2]);
				data.mConfigMinRetry = Integer.parseInt(f[3]);
				data.mConfigDocument = new String(Files.readAllBytes(new File(file.getParentFile(), f[4]).toPath()),
						StandardCharsets.UTF_8);
				break;
			default:
				throw new IOException("localserver: unknown record in " + file + ": " + line);
			}
		}
		// The probe cache starts out knowing the networks of the data file.
		for (Network network : data.mNetworks)
		{
			data.putProbeResult(network.mSsid, network.mBssid, network.mProviders);
		}
		return data;
	}

	/** The user with this name (or with this SHA-256 of the name) and password, else null. */
	User user(String name, String password)
	{
		if (name == null || password == null)
		{
			return null;
		}
		for (User user : mUsers.values())
		{
			if ((user.mName.equals(name) || sha256(user.mName).equalsIgnoreCase(name)) && user.mPassword.equals(password))
			{
				return user;
			}
		}
		return null;
	}

	User customer(String customerId)
	{
		for (User user : mUsers.values())
		{
			if (user.mCustomerId.equals(customerId))
			{
				return user;
			}
		}
		return null;
	}

	/** The network with this BSSID, else the one with this SSID, else null. */
	Network network(String ssid, String bssid)
	{
		for (Network network : mNetworks)
		{
			if (bssid != null && network.mBssid.equalsIgnoreCase(bssid))
			{
				return network;
			}
		}
		for (Network network : mNetworks)
		{
			if (network.mSsid.equals(ssid))
			{
				return network;
			}
		}
		return null;
	}

	/** Whether a session at this network costs the user nothing (free, in the plan, or bought). */
	synchronized boolean covered(User user, Network network)
	{
		return network.mPriceCents == 0 || user.mPlan.mAllNetworks || mCharges.contains(user.mName + "|" + network.mSsid);
	}

	synchronized void charge(User user, Network network)
	{
		if (!covered(user, network))
		{
			mCharges.add(user.mName + "|" + network.mSsid);
		}
	}

	synchronized String register(Map<String, String> params)
	{
		String old = params.get("oldreg");
		String number = old != null && mRegistrations.containsKey(old) ? old : String.valueOf(mNextRegistration++);
		mRegistrations.put(number, params);
		return number;
	}

	synchronized JsonObject putProbeResult(String ssid, String bssid, boolean providers)
	{
		String key = bssid.toLowerCase();
		JsonObject result = mProbeResults.get(key);
		String now = iso(System.currentTimeMillis());
		if (result == null)
		{
			result = new JsonObject();
			result.addProperty("id", mProbeResults.size() + 1);
			result.addProperty("createdAt", now);
			mProbeResults.put(key, result);
		}
		result.addProperty("ssid", ssid);
		result.addProperty("bssid", key);
		result.addProperty("isTelnedex", providers);
		result.addProperty("lastModified", now);
		return result;
	}

	// Read by tests.
	public synchronized List<Map<String, String>> loginRecords()
	{
		return new ArrayList<>(mLoginRecords);
	}

	public synchronized List<Integer> configReplies()
	{
		return new ArrayList<>(mConfigReplies);
	}

	public synchronized Map<String, Map<String, String>> registrations()
	{
		return new LinkedHashMap<>(mRegistrations);
	}

	public synchronized List<JsonObject> deviceEvents()
	{
		return new ArrayList<>(mDeviceEvents);
	}

	public synchronized Map<String, JsonObject> cases()
	{
		return new LinkedHashMap<>(mCases);
	}

	public synchronized Map<String, JsonObject> atlasCache()
	{
		return new LinkedHashMap<>(mAtlasCache);
	}

	public synchronized List<String> charges()
	{
		return Collections.unmodifiableList(new ArrayList<>(mCharges));
	}

	static String newToken()
	{
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
		{
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	static int randomDigits(int bound)
	{
		return RANDOM.nextInt(bound);
	}

	static String sha256(String s)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
			{
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static String iso(long millis)
	{
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
		format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return format.format(new java.util.Date(millis));
	}

	/** A setting that KeyHandler's stand-in gives this machine: property keyhandler.NAME, else KEYHANDLER_NAME. */
	static String keyHandlerSetting(String name)
	{
		String value = System.getProperty("keyhandler." + name);
		if (value == null)
		{
			value = System.getenv("KEYHANDLER_" + name.toUpperCase(java.util.Locale.US));
		}
		return value == null ? "" : value;
	}
}
