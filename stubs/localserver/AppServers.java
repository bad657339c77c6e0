/*
 * Stand-in for the app's own servers (see LocalServer): the customer API (token, customer record,
 * day pass), the probe cache, the device telemetry collector, Atlas (token and cache upload), the
 * CRM (token and case creation), Passpoint (validation, profile, download) and geocoding.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AppServers
{
	private static final long DAY_MS = 24L * 3600 * 1000;
	private static final long ATLAS_TOKEN_S = 300;
	private static final long ATLAS_REFRESH_S = 1800;
	private static final long PROFILE_MS = 10 * 60 * 1000;

	private final Data mData;

	AppServers(Data data)
	{
		mData = data;
	}

	private static JsonObject error(String key, String message)
	{
		JsonObject error = new JsonObject();
		error.addProperty(key, message);
		return error;
	}

	private static String string(JsonObject object, String name)
	{
		JsonElement element = object == null ? null : object.get(name);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	// ---- Customer API: /2/customers/auth, /2/customers/{id}, /2/customers/{id}/daypass ----

	void customers(LocalServer.Req req) throws IOException
	{
		String[] parts = req.mPath.substring("/2/customers/".length()).split("/");
		if (parts.length == 1 && parts[0].equals("auth") && "POST".equals(req.mMethod))
		{
			JsonObject body = req.json();
			Data.User user = mData.user(string(body, "username"), string(body, "password"));
			if (user == null)
			{
				req.json(403, error("error", "Wrong user name or password"));
				return;
			}
			String token = Data.newToken();
			synchronized (mData)
			{
				mData.mCustomerTokens.put(token, user.mCustomerId);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("token", token);
			answer.addProperty("customer_id", user.mCustomerId);
			req.json(200, answer);
			return;
		}
		String owner;
		synchronized (mData)
		{
			owner = req.token() == null ? null : mData.mCustomerTokens.get(req.token());
		}
		if (owner == null)
		{
			req.json(401, error("error", "A valid token is required"));
			return;
		}
		Data.User user = mData.customer(parts[0]);
		if (user == null || !owner.equals(user.mCustomerId))
		{
			req.json(user == null ? 404 : 403, error("error", "No such customer for this token"));
			return;
		}
		if (parts.length == 1 && "GET".equals(req.mMethod))
		{
			JsonObject answer = new JsonObject();
			answer.addProperty("customer_id", user.mCustomerId);
			answer.addProperty("username", user.mName);
			answer.addProperty("first_name", user.mFirstName);
			answer.addProperty("last_name", user.mLastName);
			answer.addProperty("email", user.mEmail);
			answer.addProperty("plan_type", user.mPlan.mName);
			answer.addProperty("status", "ACTIVE");
			req.json(200, answer);
		}
		else if (parts.length == 2 && parts[1].equals("daypass"))
		{
			dayPass(req, user);
		}
		else
		{
			req.text(404, "not found");
		}
	}

	/** GET tells the day pass; POST starts a 24 h session with one credit, unless one is running. */
	private void dayPass(LocalServer.Req req, Data.User user) throws IOException
	{
		long now = System.currentTimeMillis();
		synchronized (mData)
		{
			if ("POST".equals(req.mMethod) && now >= user.mDayPassEnd)
			{
				if (user.mCredits <= 0 || Data.iso(now).compareTo(user.mCreditExpiry) > 0)
				{
					req.json(403, error("error", "No day pass credits left"));
					return;
				}
				user.mCredits--;
				user.mDayPassStart = now;
				user.mDayPassEnd = now + DAY_MS;
			}
			boolean active = now < user.mDayPassEnd;
			JsonObject session = new JsonObject();
			session.addProperty("status", active ? "ACTIVE" : "INACTIVE");
			session.addProperty("start_date", user.mDayPassStart > 0 ? Data.iso(user.mDayPassStart) : null);
			session.addProperty("end_date", user.mDayPassEnd > 0 ? Data.iso(user.mDayPassEnd) : null);
			// A pass not running yet has the whole of its 24 h left
			session.addProperty("remaining_seconds", (active ? user.mDayPassEnd - now : DAY_MS) / 1000);
			JsonObject credit = new JsonObject();
			credit.addProperty("max_credit", user.mMaxCredit);
			credit.addProperty("remaining_credit", user.mCredits);
			credit.addProperty("expiration_date", user.mCreditExpiry);
			JsonObject answer = new JsonObject();
			answer.add("session", session);
			answer.add("credit", credit);
			req.json(200, answer);
		}
	}

	// ---- Probe cache: GET …/proberesults/bssid/{bssid} with the API key, POST …/proberesults with a customer token ----

	void probeCache(LocalServer.Req req) throws IOException
	{
		String rest = req.mPath.substring("/api/1/public/proberesults".length());
		if (rest.startsWith("/bssid/") && "GET".equals(req.mMethod))
		{
			String key = Data.keyHandlerSetting("wiFinderAPIKeyRelease");
			if (key.isEmpty() || !key.equals(req.header("x-api-key")))
			{
				req.json(403, error("message", "Forbidden"));
				return;
			}
			JsonObject result;
			synchronized (mData)
			{
				result = mData.mProbeResults.get(LocalServer.decode(rest.substring("/bssid/".length())).toLowerCase(Locale.US));
			}
			req.json(result == null ? 404 : 200, result == null ? error("message", "Not found") : result);
		}
		else if (rest.isEmpty() && "POST".equals(req.mMethod))
		{
			String owner;
			synchronized (mData)
			{
				owner = req.token() == null ? null : mData.mCustomerTokens.get(req.token());
			}
			JsonObject body = req.json();
			if (owner == null)
			{
				req.json(401, error("message", "A valid customer token is required"));
			}
			else if (string(body, "bssid") == null || string(body, "ssid") == null)
			{
				req.json(400, error("message", "ssid and bssid are required"));
			}
			else if (string(body, "customerId") != null && !owner.equals(string(body, "customerId")))
			{
				req.json(403, error("message", "The token belongs to another customer"));
			}
			else
			{
				req.json(200, mData.putProbeResult(string(body, "ssid"), string(body, "bssid"),
						body.has("isTelnedex") && body.get("isTelnedex").getAsBoolean()));
			}
		}
		else
		{
			req.text(404, "not found");
		}
	}

	// ---- Device telemetry: POST /events with a batch of events ----

	void events(LocalServer.Req req) throws IOException
	{
		JsonObject body = req.json();
		if (!"POST".equals(req.mMethod) || body == null || !body.has("event_list") || !body.get("event_list").isJsonArray())
		{
			req.json(400, error("message", "a JSON object with an event_list is required"));
			return;
		}
		int count = 0;
		synchronized (mData)
		{
			for (JsonElement element : body.getAsJsonArray("event_list"))
			{
				if (element.isJsonObject())
				{
					JsonObject event = element.getAsJsonObject();
					event.addProperty("device_tag", string(body, "device_tag"));
					event.addProperty("app_ver", string(body, "app_ver"));
					mData.mDeviceEvents.add(event);
					count++;
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("accepted", count);
		req.json(200, answer);
	}

	// ---- Atlas: Keycloak-style token, PUT /v1/cache?id=… ----

	void atlasToken(LocalServer.Req req) throws IOException
	{
		Map<String, String> form = req.form();
		String clientId = Data.keyHandlerSetting("atlasAPIClientId");
		String username = Data.keyHandlerSetting("atlasAPIUsername");
		String password = Data.keyHandlerSetting("atlasAPIPassword");
		long now = System.currentTimeMillis();
		synchronized (mData)
		{
			if (clientId.isEmpty() || !clientId.equals(form.get("client_id")))
			{
				req.json(401, error("error", "invalid_client"));
				return;
			}
			// Here a refresh token is accepted with any grant_type and is removed once it is used.
			// Keycloak expects grant_type=refresh_token and, by default, lets a refresh token be
			// used again until it expires.
			Long refreshExpiry = form.get("refresh_token") == null ? null : mData.mAtlasRefreshTokens.remove(form.get("refresh_token"));
			boolean refreshed = refreshExpiry != null && refreshExpiry > now;
			if (!refreshed && (username.isEmpty() || !"password".equals(form.get("grant_type"))
					|| !username.equals(form.get("username")) || !password.equals(form.get("password"))))
			{
				req.json(400, error("error", "invalid_grant"));
				return;
			}
			// This answer lacks the token_type field (Bearer) that a Keycloak token response
			// carries.
			JsonObject answer = new JsonObject();
			String access = Data.newToken();
			String refresh = Data.newToken();
			mData.mAtlasTokens.put(access, now + ATLAS_TOKEN_S * 1000);
			mData.mAtlasRefreshTokens.put(refresh, now + ATLAS_REFRESH_S * 1000);
			answer.addProperty("access_token", access);
			answer.addProperty("expires_in", ATLAS_TOKEN_S);
			answer.addProperty("refresh_token", refresh);
			answer.addProperty("refresh_expires_in", ATLAS_REFRESH_S);
			req.json(200, answer);
		}
	}

	void atlasCache(LocalServer.Req req) throws IOException
	{
		String token = req.header("X-TelnedexAtlas-Token");
		JsonObject body = req.json();
		synchronized (mData)
		{
			Long expiry = token == null ? null : mData.mAtlasTokens.get(token);
			if (expiry == null || expiry <= System.currentTimeMillis())
			{
				req.json(401, error("error", "invalid or expired token"));
			}
			else if (!"PUT".equals(req.mMethod) || req.q("id") == null || body == null)
			{
				req.json(400, error("error", "PUT with an id and a JSON object is required"));
			}
			else
			{
				mData.mAtlasCache.put(req.q("id"), body);
				JsonObject answer = new JsonObject();
				answer.addProperty("id", req.q("id"));
				req.json(200, answer);
			}
		}
	}

	// ---- CRM: OAuth password grant, case creation at the token's instance_url ----

	void crmToken(LocalServer.Req req) throws IOException
	{
		// The client sends this form without encoding its values.
		Map<String, String> form = LocalServer.parsePairs(req.body(), false);
		String[] names = {"client_id", "salesforceClientId", "client_secret", "salesforceClientSecret",
				"username", "salesforceUsername", "password", "salesforcePassword"};
		boolean valid = "password".equals(form.get("grant_type"));
		for (int i = 0; i < names.length; i += 2)
		{
			String expected = Data.keyHandlerSetting(names[i + 1]);
			valid &= !expected.isEmpty() && expected.equals(form.get(names[i]));
		}
		if (!valid)
		{
			JsonObject answer = error("error", "invalid_grant");
			answer.addProperty("error_description", "authentication failure");
			req.json(400, answer);
			return;
		}
		String token = Data.newToken();
		synchronized (mData)
		{
			mData.mCrmTokens.add(token);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("access_token", token);
		answer.addProperty("instance_url", req.base());
		answer.addProperty("id", req.base() + "/id/" + form.get("client_id"));
		answer.addProperty("token_type", "Bearer");
		answer.addProperty("issued_at", String.valueOf(System.currentTimeMillis()));
		// Salesforce signs the id and issued_at with the client secret using HMAC-SHA256. This
		// signature comes from the token alone, so a client that checks it the Salesforce way will
		// not match.
		answer.addProperty("signature", Base64.getEncoder().encodeToString(Data.sha256(token).getBytes(StandardCharsets.US_ASCII)));
		req.json(200, answer);
	}

	void crmCase(LocalServer.Req req) throws IOException
	{
		// Only API version v24.0 is served, while Salesforce accepts this path under any version
		// it supports.
		if (!req.mPath.equals("/services/data/v24.0/sobjects/Case") || !"POST".equals(req.mMethod))
		{
			req.text(404, "not found");
			return;
		}
		boolean authorized;
		synchronized (mData)
		{
			authorized = req.token() != null && mData.mCrmTokens.contains(req.token());
		}
		JsonArray errors = new JsonArray();
		if (!authorized)
		{
			JsonObject error = error("message", "Session expired or invalid");
			error.addProperty("errorCode", "INVALID_SESSION_ID");
			errors.add(error);
			req.json(401, errors);
			return;
		}
		JsonObject body = req.json();
		List<String> missing = new ArrayList<>();
		for (String field : new String[] {"Origin", "Subject", "Description", "SuppliedEmail"})
		{
			String value = string(body, field);
			if (value == null || value.trim().isEmpty())
			{
				missing.add(field);
			}
		}
		if (!missing.isEmpty())
		{
			JsonObject error = error("message", "Required fields are missing: " + missing);
			error.addProperty("errorCode", "REQUIRED_FIELD_MISSING");
			errors.add(error);
			req.json(400, errors);
			return;
		}
		JsonObject answer = new JsonObject();
		synchronized (mData)
		{
			// Ids are 18 characters with the Case prefix 500, but all digits come from a counter;
			// the third case gets 500000000000000003. Salesforce ids end in a three-character
			// case-safe checksum of the first fifteen, and these do not.
			String id = String.format(Locale.US, "500%015d", mData.mCases.size() + 1);
			mData.mCases.put(id, body);
			answer.addProperty("id", id);
		}
		answer.addProperty("success", true);
		answer.add("errors", errors);
		req.json(201, answer);
	}

	// ---- Passpoint: POST appvalidate and getprofile with the account, GET downloadprofile ----

	void passpointValidate(LocalServer.Req req) throws IOException
	{
		Data.User user = passpointUser(req, "statusCode");
		if (user != null)
		{
			JsonObject answer = new JsonObject();
			answer.addProperty("statusCode", user.mPlan.mPasspoint ? 1000 : 1005);
			answer.addProperty("response", user.mPlan.mPasspoint ? "Supported" : "Passpoint is not included in your plan");
			req.json(200, answer);
		}
	}

	void passpointProfile(LocalServer.Req req) throws IOException
	{
		Data.User user = passpointUser(req, "errorCode");
		if (user == null)
		{
			return;
		}
		if (!user.mPlan.mPasspoint)
		{
			JsonObject answer = new JsonObject();
			answer.addProperty("errorCode", 1005);
			answer.addProperty("response", "Passpoint is not included in your plan");
			req.json(400, answer);
			return;
		}
		String path = "/profiles/" + Data.newToken() + ".config";
		synchronized (mData)
		{
			mData.mProfiles.put(path, new Object[] {user.mName, System.currentTimeMillis() + PROFILE_MS});
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("profilePath", path);
		answer.addProperty("deletedInMs", PROFILE_MS);
		req.json(200, answer);
	}

	/** The account of the request, or null after answering 403 (wrong account) or 400 (not Android). */
	private Data.User passpointUser(LocalServer.Req req, String codeName) throws IOException
	{
		JsonObject body = req.json();
		Data.User user = mData.user(string(body, "username"), string(body, "password"));
		JsonObject answer = new JsonObject();
		if (user == null)
		{
			answer.addProperty(codeName, 1003);
			answer.addProperty("response", "Wrong user name or password");
			req.json(403, answer);
			return null;
		}
		if (!"Android".equals(string(body, "osName")))
		{
			answer.addProperty(codeName, 1002);
			answer.addProperty("response", "Unsupported operating system");
			req.json(400, answer);
			return null;
		}
		return user;
	}

	/** The profile that getprofile handed out, as an Android Wi-Fi config (base64 MIME with the subscription). */
	void passpointDownload(LocalServer.Req req) throws IOException
	{
		Object[] profile;
		synchronized (mData)
		{
			for (Iterator<Object[]> i = mData.mProfiles.values().iterator(); i.hasNext(); )
			{
				if ((Long) i.next()[1] <= System.currentTimeMillis())
				{
					i.remove();
				}
			}
			profile = req.q("downloadurl") == null ? null : mData.mProfiles.get(req.q("downloadurl"));
		}
		if (profile == null)
		{
			req.text(404, "no such profile");
			return;
		}
		Data.User user = mData.mUsers.get((String) profile[0]);
		String realm = req.header("Host") != null ? req.header("Host").replaceAll(":.*", "") : "localhost";
		String pps = "<MgmtTree xmlns=\"syncml:dmddf1.2\"><VerDTD>1.2</VerDTD><Node><NodeName>PerProviderSubscription</NodeName>"
				+ "<RTProperties><Type><DDFName>urn:wfa:mo:hotspot2dot0-perprovidersubscription:1.0</DDFName></Type></RTProperties>"
				+ "<Node><NodeName>i001</NodeName><Node><NodeName>HomeSP</NodeName>"
				+ node("FriendlyName", "Hotspot") + node("FQDN", realm) + "</Node>"
				+ "<Node><NodeName>Credential</NodeName>" + node("Realm", realm)
				+ "<Node><NodeName>UsernamePassword</NodeName>" + node("Username", EngineServers.escape(user.mName))
				+ node("Password", Base64.getEncoder().encodeToString(user.mPassword.getBytes(StandardCharsets.UTF_8)))
				+ "<Node><NodeName>EAPMethod</NodeName>" + node("EAPType", "21") + node("InnerMethod", "MS-CHAP-V2")
				+ "</Node></Node></Node></Node></Node></MgmtTree>";
		String mime = "Content-Type: multipart/mixed; boundary=profile\r\nContent-Transfer-Encoding: base64\r\n\r\n"
				+ "--profile\r\nContent-Type: application/x-passpoint-profile\r\nContent-Transfer-Encoding: base64\r\n\r\n"
				+ Base64.getEncoder().encodeToString(pps.getBytes(StandardCharsets.UTF_8)) + "\r\n--profile--\r\n";
		req.send(200, "application/x-wifi-config", Base64.getEncoder().encode(mime.getBytes(StandardCharsets.UTF_8)));
	}

	private static String node(String name, String value)
	{
		return "<Node><NodeName>" + name + "</NodeName><Value>" + value + "</Value></Node>";
	}

	// ---- Geocoding: GET /geocoding/v5/{mode}/{query}.json?access_token=… ----

	void geocode(LocalServer.Req req) throws IOException
	{
		String token = Data.keyHandlerSetting("mapboxAccessToken");
		if (token.isEmpty() || !token.equals(req.q("access_token")))
		{
			req.json(401, error("message", "Not Authorized - Invalid Token"));
			return;
		}
		// The mode segment in parts[0] is never read, and no query parameter except access_token
		// and limit changes the answer.
		String[] parts = req.mPath.substring("/geocoding/v5/".length()).split("/");
		if (parts.length != 2 || !parts[1].endsWith(".json"))
		{
			req.json(404, error("message", "Not Found"));
			return;
		}
		String query = LocalServer.decode(parts[1].substring(0, parts[1].length() - 5).replace("+", "%2B")).trim();
		// Any limit is taken here, while the Mapbox Geocoding API allows at most 10 results for a
		// forward search.
		int limit = req.q("limit") != null ? Integer.parseInt(req.q("limit")) : 5;
		JsonArray features = new JsonArray();
		// A place matches when its lower-cased name contains the whole query, and each match gets
		// relevance 1 in list order. The Mapbox Geocoding API instead ranks fuzzy matches and
		// gives each a relevance score.
		for (Data.Place place : mData.mPlaces)
		{
			if (features.size() < limit && !query.isEmpty()
					&& place.mName.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US)))
			{
				JsonObject feature = new JsonObject();
				feature.addProperty("id", "place." + (mData.mPlaces.indexOf(place) + 1));
				feature.addProperty("type", "Feature");
				JsonArray placeType = new JsonArray();
				placeType.add("place");
				feature.add("place_type", placeType);
				feature.addProperty("relevance", 1);
				feature.addProperty("text", place.mName);
				feature.addProperty("place_name", place.mName);
				feature.add("center", numbers(place.mCenter));
				feature.add("bbox", numbers(place.mBbox));
				JsonObject geometry = new JsonObject();
				geometry.addProperty("type", "Point");
				geometry.add("coordinates", numbers(place.mCenter));
				feature.add("geometry", geometry);
				feature.add("properties", new JsonObject());
				features.add(feature);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("type", "FeatureCollection");
		JsonArray words = new JsonArray();
		for (String word : query.toLowerCase(Locale.US).split("\\s+"))
		{
			words.add(word);
		}
		answer.add("query", words);
		answer.add("features", features);
		answer.addProperty("attribution", "local stand-in");
		req.json(200, answer);
	}

	private static JsonArray numbers(double[] values)
	{
		JsonArray array = new JsonArray();
		for (double value : values)
		{
			array.add(value);
		}
		return array;
	}
}
