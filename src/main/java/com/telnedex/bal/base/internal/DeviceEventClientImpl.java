/*
 * Buffers device telemetry events on local storage and sends them in batches over HTTP when the
 * network allows. Each event is merged with a timestamp, the current session tag and the online
 * status, then saved under a random key through the persistence manager. A flush, run on an
 * executor thread or by the repeating timer, reads the stored keys newest first, posts them in
 * chunks as one JSON document each, and deletes them once the server accepts them. `mClientLock`
 * serializes every save and flush. `start()` must run before any event is posted, since it creates
 * the persistence manager.
 */
package com.telnedex.bal.base.internal;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.DeviceEventClient;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.internal.BAL;
import com.telnedex.lib.util.TraceLogger;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceEventClientImpl implements DeviceEventClient
{
	/**
	 * Creates the store in the engine's data directory and arms the first timed flush. When the
	 * feature is disabled it does neither, and every other public method also returns early, so
	 * the store is never needed.
	 */
	public void start()
	{
		if (!mFeatureEnabled)
		{
			return;
		}
		mPersistenceManager = new PersistenceManager(mBAL.getEngine().getDataManager().getDataDir());
		startFlushTimer();
	}

	DeviceEventClientImpl(BALBase balBase)
	{
		// Feature 4 is the device events feature.
		mFeatureEnabled = balBase.mInitData.mBALFeatures.isEnabled(BALFeatures.FEATURE_DEVICE_EVENT_REPORTING);

		// Notice, we don't setup any deserializers, nor any interceptors here.
		// This client is *not* for response handling, but fire and forget.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://device-telemetry.example/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(builder.build())
				.build();
		mBAL = (BAL)balBase;
		mApi = retrofit.create(DeviceEventApi.class);
	}

	/**
	 * Runs on the caller's thread, so the new session ID is in place before any later event reads
	 * it. Events posted before the first session start carry an empty group tag.
	 */
	@Override public synchronized void sessionStart()
	{
		// NOTE special case of doing this outside the thread.

		if (!mFeatureEnabled)
		{
			return;
		}
		// Must do the UUID *before* posting the event.
		synchronized (mClientLock)
		{
			mSessionID = UUID.randomUUID().toString();
			doPost(DeviceEventHelpers.makeDeviceEventSessionStart());
		}
	}

	@Override public synchronized void sessionEnd()
	{
		// NOTE special case of doing this outside the thread.

		if (!mFeatureEnabled)
		{
			return;
		}
		synchronized (mClientLock)
		{
			doPost(DeviceEventHelpers.makeDeviceEventSessionEnd());
		}
	}

	/**
	 * The network work runs on the executor, so the caller never waits for HTTP. Holding
	 * `mClientLock` keeps a flush from running while an event is being saved.
	 */
	@Override public synchronized void flush()
	{
		if (!mFeatureEnabled)
		{
			return;
		}
		executor.execute(() ->
		{
			synchronized (mClientLock)
			{
				doFlush();
			}
		});
	}

	@Override public synchronized void post(Map<String,Serializable> eventMap)
	{
		if (!mFeatureEnabled)
		{
			return;
		}
		executor.execute(() ->
		{
			synchronized (mClientLock)
			{
				doPost(eventMap);
			}
		});
	}

	/**
	 * Saves on the calling thread and returns only after the event is stored, unlike the
	 * asynchronous `post` overloads.
	 */
	@Override public synchronized void postSync(Map<String,Serializable> eventMap)
	{
		if (!mFeatureEnabled)
		{
			return;
		}
		synchronized (mClientLock)
		{
			doPost(eventMap);
		}
	}

	@Override public synchronized void post(List<Map<String,Serializable>> events)
	{
		if (!mFeatureEnabled)
		{
			return;
		}
		executor.execute(() ->
		{
			synchronized (mClientLock)
			{
				for (Map<String,Serializable> event : events)
				{
					doPost(event);
				}
			}
		});
	}

	/**
	 * The caller's keys are copied over the base fields, so an event map that sets
	 * `event_datetime` or `group_tag` replaces the generated value.
	 */
	private void doPost(Map<String,Serializable> eventMap)
	{
		Map<String, Serializable> event = getBaseEvent();
		event.putAll(eventMap);
		if (!mPersistenceManager.save(PersistenceManager.Kind.deviceEvent, UUID.randomUUID().toString(), event))
		{
			TraceLogger.instance().writeWarningTrace(MODULE, "doPost() - Save failed!");
		}
	}

	/**
	 * The timer is stopped while sending and rearmed at the end, so a long flush is not overlapped
	 * by another timed run. For example, with 1250 stored keys, chunks of 100 are sent until the
	 * index reaches 1000, and the 250 oldest keys are then deleted without being sent.
	 */
	private void doFlush()
	{
		stopFlushTimer();
		if (canUseNetwork())
		{
			List<String> keysPendingSend = mPersistenceManager.listNewestToOldest(PersistenceManager.Kind.deviceEvent);
			TraceLogger.instance().writeInfoTrace(MODULE, "doFlush() - There are %d events to flush.", keysPendingSend.size());
			if (keysPendingSend.size() > 0)
			{
				int index = 0;
				while (index < Math.min(EVENT_STORE_LIMIT, keysPendingSend.size()))
				{
					index = sendChunk(keysPendingSend, index);
				}
				// Anything beyond EVENT_STORE_LIMIT is dropped.
				deleteExcessEvents(keysPendingSend, index);
			}
		}
		startFlushTimer();
	}

	// Returns the new index for continuing iteration.
	private int sendChunk(final List<String> keysPendingSend, int index)
	{
		List<String> keysSent = new ArrayList<>();
		List<Map<String,Serializable>> events = new ArrayList<>();

		for (int count = 0; count < SEND_CHUNK_SIZE && index < Math.min(EVENT_STORE_LIMIT, keysPendingSend.size()); count++)
		{
			final String key = keysPendingSend.get(index++);
			Map<String,Serializable> map = mPersistenceManager.restore(PersistenceManager.Kind.deviceEvent, key);
			// An entry that cannot be restored is deleted at once. It is still added to
			// `keysSent`, so it counts toward the chunk size.
			if (map == null)
			{
				TraceLogger.instance().writeWarningTrace(MODULE, "sendChunk() - Couldn't restore, likely corrupt, deleting.");
				boolean deleteSuccess = mPersistenceManager.delete(PersistenceManager.Kind.deviceEvent, key);
				TraceLogger.instance().writeWarningTrace(MODULE, "sendChunk() - Delete success = %b", deleteSuccess);
			}
			else
			{
				events.add(map);
			}
			keysSent.add(key);
		}

		// If every entry in the chunk failed to restore, there is nothing to send and no request
		// is made.
		if (!events.isEmpty())
		{
			if (sendChunk(events))
			{
				int deleteSuccessCount = 0, deleteErrorCount = 0;
				for (String key : keysSent)
				{
					if (mPersistenceManager.delete(PersistenceManager.Kind.deviceEvent, key))
					{
						deleteSuccessCount++;
					}
					else
					{
						deleteErrorCount++;
					}
				}
				TraceLogger.instance().writeInfoTrace(MODULE, "sendChunk() - Delete sent events, success count = %d, failure count = %d", deleteSuccessCount, deleteErrorCount);
			}
		}
		return index;
	}

	private boolean sendChunk(List<Map<String,Serializable>> events)
	{
		final JSONObject postBody = createJSONObject(events);
		// The whole chunk becomes one JSON request. On success every key in the chunk is deleted,
		// and on failure none are.
		RequestBody postBodyMM = RequestBody.create(postBody.toString(), MediaType.parse("application/json; charset=utf-8"));

		try
		{
			// An IOException or a non-success HTTP status counts as failure, and the keys stay
			// stored for the next flush.
			retrofit2.Response<?> response = mApi.sendEvents(postBodyMM).execute();
			if (!response.isSuccessful())
			{
				TraceLogger.instance().writeWarningTrace(MODULE, "sendChunk(events) - HTTP status %d, no events sent.", response.code());
				return false;
			}
			TraceLogger.instance().writeInfoTrace(MODULE, "sendChunk(events) - Sent %d events.", events.size());
		}
		catch (IOException ex)
		{
			TraceLogger.instance().writeErrorTrace(ex, MODULE, "sendChunk(events) - Exception caught during sendEvents(), no events sent.");
			return false;
		}
		return true;
	}

	/**
	 * Deletes every key from `index` to the end of the list. Because the list runs newest to
	 * oldest, only the oldest events are dropped.
	 */
	private void deleteExcessEvents(List<String> keys, int index)
	{
		int deleteSuccessCount = 0, deleteErrorCount = 0;
		while (index < keys.size())
		{
			if (mPersistenceManager.delete(PersistenceManager.Kind.deviceEvent, keys.get(index++)))
			{
				deleteSuccessCount++;
			}
			else
			{
				deleteErrorCount++;
			}
		}
		TraceLogger.instance().writeInfoTrace(MODULE, "deleteExcessEvents(events) - Success count = %d, failure count = %d.", deleteSuccessCount, deleteErrorCount);
	}

	private void startFlushTimer()
	{
		// Removing the pending callback before posting leaves at most one timer run queued, so
		// repeated calls restart the 15-minute countdown instead of adding extra runs.
		synchronized (mFlushTimerRunnable)
		{
			mFlushTimerHandler.removeCallbacks(mFlushTimerRunnable);
			mFlushTimerHandler.postDelayed(mFlushTimerRunnable, FLUSH_INTERVAL_MILLISECONDS);
		}
	}

	private void stopFlushTimer()
	{
		mFlushTimerHandler.removeCallbacks(mFlushTimerRunnable);
	}

	private Map<String,Serializable> getBaseEvent()
	{
		Map<String,Serializable> event = new HashMap<>();
		event.put("event_datetime", iso8601Date());
		event.put("group_tag", mSessionID);
		event.put("online_status", getInternetState());
		return event;
	}

	/**
	 * A new formatter is built on each call because `SimpleDateFormat` is not thread-safe, and
	 * calls can come from executor threads and callers at the same time. The output is UTC with
	 * millisecond precision and a literal `Z` suffix.
	 */
	private String iso8601Date()
	{
		TimeZone tz = TimeZone.getTimeZone("UTC");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		df.setTimeZone(tz);
		return df.format(new Date());
	}

	/**
	 * Device and app fields sit at the top level once per request, and the events go under
	 * `event_list`. `user_tag` is added only when the username is non-empty.
	 */
	private JSONObject createJSONObject(List<Map<String,Serializable>> events)
	{
		Map<String,Object> topLevel = new HashMap<>();
		SDKSupportInfo sdkInfo = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
		String deviceUniqueId = mBAL.getEngine().getDataManager().getAppInstallUniqueid();
		topLevel.put("app", "wi-finder");
		topLevel.put("app_ver", sdkInfo.getClientVersion());
		topLevel.put("config_ver", sdkInfo.getConfigServerVersion());
		topLevel.put("device_tag", deviceUniqueId);
		topLevel.put("device_family", Build.MODEL.toLowerCase());
		topLevel.put("device_type", "android");
		topLevel.put("os", "android");
		topLevel.put("os_ver", Build.VERSION.RELEASE);
		topLevel.put("language", sdkInfo.getLanguage().toLowerCase());
		String username = sdkInfo.getUsername();
		if (!username.isEmpty())
		{
			topLevel.put("user_tag", username);
		}

		JSONObject json = new JSONObject(topLevel);
		JSONArray array = new JSONArray(events);
		try
		{
			json.putOpt("event_list", array);
		}
		catch (JSONException ex)
		{
			TraceLogger.instance().writeErrorTrace(ex, MODULE, "createJSONObject() - Failed to add event_list!");
		}
		return json;
	}

	// Network states 0, 1 and 7 allow sending; 6 (cellular) only if background tasks may use cellular data.
	private boolean canUseNetwork()
	{
		// The `default` branch covers offline and any unlisted state, so an unknown state blocks
		// sending.
		int state = mBAL.getNetworkMgmt().getInternetState();
		boolean can = true;
		switch(state)
		{
			case NetworkMgmt.INTERNET_STATE_ONLINE_FREE:
			case NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX:
			case NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET:
			{
				break;
			}

			case NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR:
			{
				can = mBAL.getEngine().getDataManager().getBackgroundTasksUseCellularData();
				break;
			}

			default:
			{
				can = false;
			}
		}
		return can;
	}

	private String getInternetState()
	{
		// Any state not matched below is reported as `unknown`.
		int state = mBAL.getNetworkMgmt().getInternetState();
		String stateString = "unknown";
		switch (state)
		{
			case NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX:
			{
				stateString = "online-telnedex";
				break;
			}

			case NetworkMgmt.INTERNET_STATE_ONLINE_FREE:
			case NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET:
			{
				stateString = "online-nonboingo";
				break;
			}

			case NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR:
			{
				stateString = "online-cellular";
				break;
			}

			case NetworkMgmt.INTERNET_STATE_OFFLINE:
			{
				stateString = "offline";
				break;
			}
		}
		return stateString;
	}

	private static final int EVENT_STORE_LIMIT = 1000;
	private static final int SEND_CHUNK_SIZE   = 100;
	/**
	 * 15 × 60 × 1000 = 900000 ms between timed flushes.
	 */
	private static final long FLUSH_INTERVAL_MILLISECONDS = 15 * 60 * 1000;
	private static final String MODULE = "DECI";

	private final BAL mBAL;
	private final DeviceEventApi mApi;
	private final boolean mFeatureEnabled;

	/**
	 * Not final because it is created in `start()`, not in the constructor.
	 */
	private PersistenceManager mPersistenceManager;

	/**
	 * Guards the store and the session ID across caller threads and executor threads. It is
	 * separate from the object monitor that the synchronized methods take.
	 */
	private final Object mClientLock = new Object();

	private final Handler mFlushTimerHandler = new Handler();

	/**
	 * `flush()` only queues the work on the executor, so this runnable returns at once. The call
	 * to `startFlushTimer()` here keeps the timer repeating even when the flush is skipped.
	 */
	private final Runnable mFlushTimerRunnable = new Runnable()
	{
		@Override public void run()
		{
			Log.d(MODULE, "Flush timer triggered, flushing.");
			flush();
			startFlushTimer();
			Log.d(MODULE, "Done flushing.");
		}
	};

	/**
	 * A cached pool can run several queued tasks at once. `mClientLock` makes those tasks take
	 * turns.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private String mSessionID = "";
}
