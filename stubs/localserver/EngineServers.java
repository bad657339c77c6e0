/*
 * Stand-in for the engine's servers (see LocalServer): the hotspot's captive portal (login page,
 * login, connectivity check, probe, captcha), the config update server, network usage reporting,
 * BMS v2 and v3, the free-exclusions list and the in-flight pricing page.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

final class EngineServers
{
	private final Data mData;

	EngineServers(Data data)
	{
		mData = data;
	}

	/** "/": the network usage reporter's URLs carry ?proxy=BW_PhoneHome…; nothing else lives here. */
	void root(LocalServer.Req req) throws IOException
	{
		String proxy = req.q("proxy");
		if (!"/".equals(req.mPath) || proxy == null)
		{
			req.text(404, "not found");
		}
		else if (proxy.equals("BW_PhoneHomeReg"))
		{
			register(req);
		}
		else if (proxy.equals("BW_PhoneHomeLoginRep") || proxy.equals("BW_PhoneHomeLoginErr"))
		{
			loginRecord(req, proxy.endsWith("Rep"));
		}
		else
		{
			req.text(404, "unknown proxy " + proxy);
		}
	}

	// ---- Network usage reporting ----

	private void register(LocalServer.Req req) throws IOException
	{
		if (req.q("brand") == null || req.q("os") == null || req.q("swv") == null)
		{
			req.text(400, "brand, os and swv are required");
			return;
		}
		req.text(200, mData.register(req.mQuery));
	}

	private void loginRecord(LocalServer.Req req, boolean success) throws IOException
	{
		if (!"NETLOGIN".equals(req.q("event")) || req.q("reg") == null)
		{
			req.text(400, "event=NETLOGIN and reg are required");
			return;
		}
		synchronized (mData)
		{
			if (!mData.mRegistrations.containsKey(req.q("reg")))
			{
				req.text(403, "unknown registration number " + req.q("reg"));
				return;
			}
			Map<String, String> record = new java.util.LinkedHashMap<>(req.mQuery);
			record.put("success", String.valueOf(success));
			mData.mLoginRecords.add(record);
		}
		req.text(200, "OK");
	}

	// ---- Captive portal ----

	void hotspot(LocalServer.Req req) throws IOException
	{
		String page = req.mPath.substring("/hotspot/".length());
		switch (page)
		{
		case "login":
			if ("POST".equals(req.mMethod))
			{
				login(req);
			}
			else
			{
				loginPage(req);
			}
			break;
		case "check":
			check(req);
			break;
		case "logout":
			synchronized (mData)
			{
				mData.mPortalOnline.remove(req.client());
			}
			req.html(200, "<html><body><p id=\"status\">logged out</p></body></html>");
			break;
		case "probe":
			probe(req);
			break;
		case "captcha.png":
		case "captcha.txt":
			captcha(req, page.endsWith("png"));
			break;
		default:
			req.text(404, "not found");
		}
	}

	private void loginPage(LocalServer.Req req) throws IOException
	{
		Data.Network network = mData.network(req.q("ssid"), req.q("bssid"));
		String sid = Data.newToken();
		String code = "";
		if (network != null && network.mCaptcha)
		{
			code = String.format(Locale.US, "%05d", Data.randomDigits(100000));
		}
		synchronized (mData)
		{
			mData.mPortalPages.put(sid, new String[] {network != null ? network.mSsid : null, code});
		}
		String base = req.base();
		StringBuilder html = new StringBuilder();
		html.append("<html><head><title>Hotspot login</title></head><body>\n");
		html.append("<h1>").append(network != null ? escape(network.mSsid) : "Hotspot").append("</h1>\n");
		html.append("<form name=\"login\" method=\"post\" action=\"").append(base).append("/hotspot/login\">\n");
		html.append("<input type=\"hidden\" name=\"sid\" value=\"").append(sid).append("\"/>\n");
		html.append("<input type=\"text\" name=\"username\" value=\"\"/>\n");
		html.append("<input type=\"password\" name=\"password\" value=\"\"/>\n");
		if (!code.isEmpty())
		{
			html.append("<img id=\"captcha\" src=\"").append(base).append("/hotspot/captcha.png?PHPSESSID=").append(sid).append("\"/>\n");
			html.append("<a id=\"captchatext\" href=\"").append(base).append("/hotspot/captcha.txt?PHPSESSID=").append(sid).append("\">?</a>\n");
			html.append("<input type=\"text\" name=\"captcha\" value=\"\"/>\n");
		}
		if (network != null && !network.mAccessCode.isEmpty())
		{
			html.append("<input type=\"text\" name=\"accesscode\" value=\"\"/>\n");
		}
		html.append("<input type=\"submit\" name=\"submit\" value=\"Log in\"/>\n</form></body></html>\n");
		req.html(200, html.toString());
	}

	private void login(LocalServer.Req req) throws IOException
	{
		Map<String, String> form = req.form();
		String[] page;
		synchronized (mData)
		{
			page = mData.mPortalPages.remove(form.get("sid"));
		}
		if (page == null)
		{
			req.html(400, "<html><body><p id=\"error\">The login page has expired; load it again.</p></body></html>");
			return;
		}
		if (!page[1].isEmpty() && !page[1].equals(form.get("captcha")))
		{
			req.html(403, "<html><body><p id=\"error\">The characters typed do not match the picture.</p></body></html>");
			return;
		}
		Data.Network network = page[0] != null ? mData.network(page[0], null) : null;
		if (network != null && !network.mAccessCode.isEmpty() && !network.mAccessCode.equals(form.get("accesscode")))
		{
			req.html(403, "<html><body><p id=\"error\">The access code is not correct.</p></body></html>");
			return;
		}
		Data.User user = mData.user(form.get("username"), form.get("password"));
		if (user == null)
		{
			req.html(401, "<html><body><p id=\"error\">Wrong user name or password.</p></body></html>");
			return;
		}
		synchronized (mData)
		{
			if (network != null)
			{
				mData.charge(user, network);
			}
			mData.mPortalOnline.put(req.client(), new String[] {user.mName, page[0]});
		}
		req.html(200, "<html><body><p id=\"status\">online</p><p>Logged in as " + escape(user.mName) + ".</p></body></html>");
	}

	/** The connectivity check: online after a login, else the walled garden sends the client to the login page. */
	private void check(LocalServer.Req req) throws IOException
	{
		boolean online;
		synchronized (mData)
		{
			online = mData.mPortalOnline.containsKey(req.client());
		}
		if (online)
		{
			req.text(200, "online");
		}
		else
		{
			String login = req.base() + "/hotspot/login";
			req.html(302, "<html><body><p id=\"status\">walled garden</p><a href=\"" + login + "\">Log in</a></body></html>",
					"Location", login);
		}
	}

	/**
	 * Tells whether the access point (by BSSID, else SSID) is one of the provider's; asked with
	 * neither, this portal answers for itself: it is the provider's.
	 */
	private void probe(LocalServer.Req req) throws IOException
	{
		if (req.q("ssid") == null && req.q("bssid") == null)
		{
			req.html(200, "<html><head><meta name=\"provider\" content=\"yes\"/></head><body></body></html>",
					"X-Hotspot-Provider", "yes");
			return;
		}
		Data.Network network = mData.network(req.q("ssid"), req.q("bssid"));
		if (network == null)
		{
			req.html(404, "<html><body><p id=\"error\">unknown network</p></body></html>");
			return;
		}
		String providers = network.mProviders ? "yes" : "no";
		req.html(200, "<html><head><meta name=\"provider\" content=\"" + providers + "\"/>"
				+ "<meta name=\"ssid\" content=\"" + escape(network.mSsid) + "\"/></head><body></body></html>",
				"X-Hotspot-Provider", providers);
	}

	/** The code of a login page, as a picture or as a prompt; the session id comes in the URL or as the cookie. */
	private void captcha(LocalServer.Req req, boolean image) throws IOException
	{
		String sid = req.q("PHPSESSID") != null ? req.q("PHPSESSID") : req.header("Cookie");
		String[] page;
		synchronized (mData)
		{
			page = sid == null ? null : mData.mPortalPages.get(sid);
		}
		if (page == null || page[1].isEmpty())
		{
			req.text(404, "no captcha for this session");
			return;
		}
		if (!image)
		{
			req.text(200, "Type the " + page[1].length() + " digits shown in the picture.");
			return;
		}
		req.send(200, "image/png", digitsPng(page[1]));
	}

	/** Draws digits with a 3x5 block font: no font files needed. */
	private static byte[] digitsPng(String digits) throws IOException
	{
		final String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
				"101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111",
				"111101111001111"};
		final int scale = 6;
		BufferedImage image = new BufferedImage((digits.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int i = 0; i < digits.length(); i++)
		{
			String glyph = font[digits.charAt(i) - '0'];
			for (int bit = 0; bit < 15; bit++)
			{
				if (glyph.charAt(bit) == '1')
				{
					int left = (i * 4 + 1 + bit % 3) * scale;
					int top = (1 + bit / 3) * scale;
					for (int x = left; x < left + scale; x++)
					{
						for (int y = top; y < top + scale; y++)
						{
							image.setRGB(x, y, 0x202060);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- Config update (SwConfig) ----

	void config(LocalServer.Req req) throws IOException
	{
		String[] credentials = req.basicAuth();
		boolean preconfigured = credentials != null && "preconfigured".equals(credentials[0])
				&& "preconfigured".equals(credentials[1]);
		if (credentials == null || (!preconfigured && mData.user(credentials[0], credentials[1]) == null))
		{
			req.text(401, "unknown user", "WWW-Authenticate", "Basic realm=\"config\"");
			return;
		}
		int protocol;
		int current;
		try
		{
			protocol = Integer.parseInt(req.q("protocol"));
			current = req.q("currentversion") != null ? Integer.parseInt(req.q("currentversion")) : -1;
		}
		catch (NumberFormatException e)
		{
			req.text(400, "protocol and currentversion must be numbers");
			return;
		}
		if (!"SwConfig".equals(req.q("request")))
		{
			req.xml(200, "<SwConfig protocol=\"" + protocol + "\"><InvalidRequest error=\"1\" message=\"unknown request\"/></SwConfig>");
			return;
		}
		String document = mData.mConfigDocument.replace("${protocol}", String.valueOf(protocol))
				.replace("${version}", String.valueOf(mData.mConfigVersion))
				.replace("${interval}", String.valueOf(mData.mConfigInterval))
				.replace("${minretry}", String.valueOf(mData.mConfigMinRetry))
				.replace("${base}", req.base());
		String etag = "\"" + Data.sha256(document).substring(0, 16) + "\"";
		boolean unchanged = etag.equals(req.header("If-None-Match"));
		synchronized (mData)
		{
			mData.mConfigReplies.add(unchanged ? 304 : 200);
		}
		if (unchanged)
		{
			req.send(304, null, null, "ETag", etag);
		}
		else if (current >= mData.mConfigVersion)
		{
			req.xml(200, "<SwConfig protocol=\"" + protocol + "\"><NoUpdate/></SwConfig>", "ETag", etag);
		}
		else
		{
			req.xml(200, document, "ETag", etag);
		}
	}

	// ---- BMS ----

	/** BMS v3 under /bms/v3/, v2 at /bms/bms.htm. */
	void bms(LocalServer.Req req) throws IOException
	{
		if (req.mPath.startsWith("/bms/v3/"))
		{
			bmsV3(req);
		}
		else if (req.mPath.equals("/bms/bms.htm"))
		{
			bmsV2(req);
		}
		else
		{
			req.text(404, "not found");
		}
	}

	/** v2: POST with the password in the form (encoded twice); answers a load tag or no message. */
	private void bmsV2(LocalServer.Req req) throws IOException
	{
		if ("GET".equals(req.mMethod))
		{
			// The page that a load tag for bad credentials points at.
			req.html(200, "<html><body><p id=\"message\">Your user name or password is not correct.</p></body></html>");
			return;
		}
		String password = LocalServer.decode(req.form().get("password") != null ? req.form().get("password") : "");
		String name = req.q("username");
		Data.User user = mData.user(name, password);
		Data.Network network = mData.network(req.q("ssid"), req.q("apmac"));
		String url = null;
		boolean postCredentials = false;
		if ("true".equals(req.q("pricing")))
		{
			if (user != null && network != null && !mData.covered(user, network))
			{
				url = pricesUrl(req.base(), network);
			}
		}
		else if (user == null)
		{
			url = req.base() + "/bms/bms.htm?message=credentials";
		}
		else if (network != null && !mData.covered(user, network))
		{
			url = pricesUrl(req.base(), network);
			postCredentials = true;
		}
		req.xml(200, url == null ? "<NoMessageAvailable/>" : "<load responseUrl=\"" + escape(url)
				+ "\" responseType=\"browser\" postCredentials=\"" + postCredentials + "\"/>");
	}

	/**
	 * v3: GET …/pricing or …/loginerror with everything in the query; POST …/purchase buys an
	 * offered session; GET …/web is the page of a "web" answer.
	 */
	private void bmsV3(LocalServer.Req req) throws IOException
	{
		String call = req.mPath.substring("/bms/v3/".length());
		JsonObject answer = new JsonObject();
		if (call.equals("purchase"))
		{
			String offer = req.form().get("offer");
			String bought;
			synchronized (mData)
			{
				bought = offer == null ? null : mData.mOffers.remove(offer);
				if (bought != null)
				{
					mData.mCharges.add(bought);
				}
			}
			answer.addProperty("type", bought != null ? "nomsg" : "error");
			if (bought == null)
			{
				answer.addProperty("error", "This offer has expired.");
			}
			req.json(200, answer);
			return;
		}
		if (call.equals("web"))
		{
			webPage(req);
			return;
		}
		if (!call.equals("pricing") && !call.equals("loginerror"))
		{
			req.text(404, "not found");
			return;
		}
		String name = req.q("username");
		String ssid = req.q("ssid");
		if (name == null || ssid == null || req.q("password") == null)
		{
			answer.addProperty("type", "error");
			answer.addProperty("error", "username, password and ssid are required");
			req.json(200, answer);
			return;
		}
		Data.User user = mData.user(name, req.q("password"));
		Data.Network network = mData.network(ssid, req.q("apmac"));
		String base = req.base();
		if (call.equals("pricing"))
		{
			if (user == null || network == null || !network.mProviders || mData.covered(user, network))
			{
				answer.addProperty("type", "nomsg");
			}
			else if ("inflight".equals(network.mServiceType))
			{
				answer.addProperty("type", "web");
				answer.addProperty("link_url", base + "/bms/v3/web?ssid=" + URLEncoder.encode(network.mSsid, "UTF-8"));
			}
			else
			{
				message(answer, network.mSsid, "A session at " + network.mSsid + " costs " + price(network)
						+ "; it is not included in your " + user.mPlan.mName + " plan.");
				option(answer, 1, "Connect", "login", "", "");
				option(answer, 2, "Cancel", "cancel", "", "");
				answer.addProperty("link", "Prices");
				answer.addProperty("link_url", pricesUrl(base, network));
			}
		}
		else if (user == null)
		{
			boolean known = mData.mUsers.containsKey(name);
			message(answer, "Login failed", known ? "The password for " + name + " is not correct."
					: "There is no account named " + name + ".");
			option(answer, 1, "OK", "cancel", "", "");
		}
		else if (network != null && !mData.covered(user, network))
		{
			String offer = Data.newToken();
			synchronized (mData)
			{
				mData.mOffers.put(offer, user.mName + "|" + network.mSsid);
			}
			message(answer, network.mSsid, network.mSsid + " is not included in your " + user.mPlan.mName
					+ " plan. Buy a session for " + price(network) + "?");
			option(answer, 1, "Buy", "url", base + "/bms/v3/purchase", "offer=" + offer);
			option(answer, 2, "Cancel", "cancel", "", "");
		}
		else
		{
			answer.addProperty("type", "nomsg");
		}
		req.json(200, answer);
	}

	/**
	 * The page of a "web" answer: the price, and buttons that call the app's JavaScript bridge
	 * (window.external) as a hotspot's own page does: login() logs in (the portal then charges
	 * the session), close() goes back.
	 */
	private void webPage(LocalServer.Req req) throws IOException
	{
		Data.Network network = mData.network(req.q("ssid"), null);
		if (network == null)
		{
			req.html(404, "<html><body><p id=\"error\">unknown network</p></body></html>");
			return;
		}
		req.html(200, "<html><head><title>" + escape(network.mSsid) + "</title></head><body>\n"
				+ "<p id=\"message\">A session at " + escape(network.mSsid) + " costs " + price(network) + ".</p>\n"
				+ "<button id=\"login\" onclick=\"external.login()\">Connect</button>\n"
				+ "<button id=\"close\" onclick=\"external.close()\">Cancel</button>\n</body></html>\n");
	}

	private static void message(JsonObject answer, String title, String msg)
	{
		answer.addProperty("type", "msg");
		answer.addProperty("title", title);
		answer.addProperty("msg", msg);
	}

	private static void option(JsonObject answer, int n, String text, String action, String url, String postData)
	{
		answer.addProperty("option" + n, text);
		answer.addProperty("option" + n + "_action", action);
		answer.addProperty("option" + n + "_url", url);
		answer.addProperty("option" + n + "_postdata", postData);
	}

	private static String price(Data.Network network)
	{
		return String.format(Locale.US, "$%d.%02d", network.mPriceCents / 100, network.mPriceCents % 100);
	}

	private static String pricesUrl(String base, Data.Network network) throws IOException
	{
		return base + "/shared/additional_charges/?type=" + network.mServiceType + "&ssid=" + URLEncoder.encode(network.mSsid, "UTF-8");
	}

	// ---- Free exclusions and in-flight pricing ----

	void exclusions(LocalServer.Req req) throws IOException
	{
		if (notModified(req))
		{
			return;
		}
		JsonObject answer = new JsonObject();
		JsonArray ssids = new JsonArray();
		JsonArray bssids = new JsonArray();
		for (String ssid : mData.mExcludedSsids)
		{
			ssids.add(ssid);
		}
		for (String bssid : mData.mExcludedBssids)
		{
			bssids.add(bssid);
		}
		answer.add("ssids", ssids);
		answer.add("bssids", bssids);
		req.mExchange.getResponseHeaders().set("Last-Modified", httpDate(mData.mLoaded));
		req.json(200, answer);
	}

	/** Prices of the networks of a service type (or of one SSID), for the user of the Basic credentials if any are sent. */
	void inflightPricing(LocalServer.Req req) throws IOException
	{
		String[] credentials = req.basicAuth();
		Data.User user = credentials == null ? null : mData.user(credentials[0], credentials[1]);
		if (credentials != null && user == null)
		{
			req.text(401, "unknown user", "WWW-Authenticate", "Basic realm=\"pricing\"");
			return;
		}
		if (notModified(req))
		{
			return;
		}
		String type = req.q("type") != null ? req.q("type") : "inflight";
		StringBuilder html = new StringBuilder("<html><head><title>Additional charges</title></head><body");
		if (req.q("width") != null)
		{
			html.append(" style=\"max-width:").append(escape(req.q("width"))).append("px\"");
		}
		html.append(">\n<table id=\"prices\">\n");
		for (Data.Network network : mData.mNetworks)
		{
			if (req.q("ssid") != null ? network.mSsid.equals(req.q("ssid")) : type.equals(network.mServiceType))
			{
				html.append("<tr><td>").append(escape(network.mSsid)).append("</td><td>")
						.append(user != null && mData.covered(user, network) ? "included in your plan" : price(network)).append("</td></tr>\n");
			}
		}
		html.append("</table></body></html>\n");
		req.html(200, html.toString(), "Last-Modified", httpDate(mData.mLoaded));
	}

	/** Answers 304 when If-Modified-Since is not older than the data. */
	private boolean notModified(LocalServer.Req req) throws IOException
	{
		String since = req.header("If-Modified-Since");
		if (since != null)
		{
			try
			{
				if (httpDateFormat().parse(since).getTime() >= mData.mLoaded)
				{
					req.send(304, null, null, "Last-Modified", httpDate(mData.mLoaded));
					return true;
				}
			}
			catch (ParseException ignored)
			{
			}
		}
		return false;
	}

	private static SimpleDateFormat httpDateFormat()
	{
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	private static String httpDate(long millis)
	{
		return httpDateFormat().format(new Date(millis));
	}

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
