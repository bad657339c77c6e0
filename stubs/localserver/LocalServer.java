/*
 * Stand-in for the servers the app and its engine talk to (captive portal, config update, network
 * usage reporting, BMS, exclusions, in-flight pricing, probe cache, device telemetry, customer
 * API, Atlas, CRM, Passpoint, geocoding). One program on the JDK's own HTTP server, on loopback
 * only: plain HTTP for the URLs that the config data carries, HTTPS for the hosts that the code
 * names, which the JVM's hosts file (jdk.net.hosts.file) maps to 127.0.0.1. It answers from its
 * data file (data.txt) and the state that requests change. See SERVER.md for the settings.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Starts and stops the servers. Settings (system properties, or the arguments of main):
 * localserver.http.port (default 8470), localserver.https.port (default 443, -1 for none),
 * localserver.data (default stubs/localserver/data.txt), localserver.keystore and
 * localserver.keystore.password (the PKCS12 key store that the build makes).
 */
public final class LocalServer
{
	public static final int DEFAULT_HTTP_PORT = 8470;
	public static final int DEFAULT_HTTPS_PORT = 443;

	private final Data mData;
	private HttpServer mHttp;
	private HttpsServer mHttps;

	private LocalServer(Data data)
	{
		mData = data;
	}

	/** Starts with the settings above. */
	public static LocalServer start() throws IOException
	{
		return start(new File(System.getProperty("localserver.data", "stubs/localserver/data.txt")),
				Integer.getInteger("localserver.http.port", DEFAULT_HTTP_PORT),
				Integer.getInteger("localserver.https.port", DEFAULT_HTTPS_PORT));
	}

	/**
	 * Starts on 127.0.0.1. A port of 0 picks a free one, -1 leaves that server out; HTTPS needs
	 * the key store named by localserver.keystore.
	 */
	public static LocalServer start(File dataFile, int httpPort, int httpsPort) throws IOException
	{
		LocalServer server = new LocalServer(Data.load(dataFile));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		if (httpPort >= 0)
		{
			server.mHttp = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
			server.serve(server.mHttp);
		}
		if (httpsPort >= 0)
		{
			server.mHttps = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
			server.mHttps.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			server.serve(server.mHttps);
		}
		return server;
	}

	public void stop()
	{
		if (mHttp != null)
		{
			mHttp.stop(0);
		}
		if (mHttps != null)
		{
			mHttps.stop(0);
		}
	}

	public int httpPort()
	{
		return mHttp.getAddress().getPort();
	}

	public int httpsPort()
	{
		return mHttps.getAddress().getPort();
	}

	/** The data and the state that requests have changed, for tests to read. */
	public Data data()
	{
		return mData;
	}

	public static void main(String[] args) throws IOException
	{
		LocalServer server = args.length == 0 ? start()
				: start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_HTTP_PORT,
						args.length > 2 ? Integer.parseInt(args[2]) : DEFAULT_HTTPS_PORT);
		System.out.println("localserver: http on 127.0.0.1:" + (server.mHttp != null ? server.httpPort() : -1)
				+ ", https on 127.0.0.1:" + (server.mHttps != null ? server.httpsPort() : -1));
	}

	private static SSLContext sslContext() throws IOException
	{
		String path = System.getProperty("localserver.keystore", "target/localserver/server.p12");
		char[] password = System.getProperty("localserver.keystore.password", "changeit").toCharArray();
		try (InputStream in = new FileInputStream(path))
		{
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
			jdk.init(kmf.getKeyManagers(), null, null);
			return new SSLContext(new PickedContext(jdk, kmf), jdk.getProvider(), "TLS") { };
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IOException("localserver: cannot use key store " + path, e);
		}
	}

	/**
	 * The JDK's own TLS builds its tables from the first security provider, and Conscrypt (which
	 * Robolectric puts first) cannot make all of them: while Conscrypt is there, each connection
	 * gets Conscrypt's TLS instead, with the same key.
	 */
	private static final class PickedContext extends SSLContextSpi
	{
		private final SSLContext mJdk;
		private final KeyManagerFactory mKeys;
		private SSLContext mConscrypt;

		PickedContext(SSLContext jdk, KeyManagerFactory keys)
		{
			mJdk = jdk;
			mKeys = keys;
		}

		private synchronized SSLContext pick()
		{
			Provider conscrypt = Security.getProvider("Conscrypt");
			if (conscrypt == null)
			{
				return mJdk;
			}
			if (mConscrypt == null || mConscrypt.getProvider() != conscrypt)
			{
				try
				{
					mConscrypt = SSLContext.getInstance("TLS", conscrypt);
					mConscrypt.init(mKeys.getKeyManagers(), null, null);
				}
				catch (GeneralSecurityException e)
				{
					throw new IllegalStateException(e);
				}
			}
			return mConscrypt;
		}

		@Override
		protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random)
		{
		}

		@Override
		protected SSLSocketFactory engineGetSocketFactory()
		{
			return pick().getSocketFactory();
		}

		@Override
		protected SSLServerSocketFactory engineGetServerSocketFactory()
		{
			return pick().getServerSocketFactory();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine()
		{
			return pick().createSSLEngine();
		}

		@Override
		protected SSLEngine engineCreateSSLEngine(String host, int port)
		{
			return pick().createSSLEngine(host, port);
		}

		@Override
		protected SSLSessionContext engineGetServerSessionContext()
		{
			return pick().getServerSessionContext();
		}

		@Override
		protected SSLSessionContext engineGetClientSessionContext()
		{
			return pick().getClientSessionContext();
		}
	}

	private void serve(HttpServer server)
	{
		EngineServers engine = new EngineServers(mData);
		AppServers app = new AppServers(mData);
		// Engine side (URLs from the config data, or the engine's own defaults by name).
		route(server, "/", engine::root);
		route(server, "/hotspot/", engine::hotspot);
		route(server, "/config", engine::config);
		route(server, "/bms/", engine::bms);
		route(server, "/shared/exclusions/", engine::exclusions);
		route(server, "/shared/additional_charges/", engine::inflightPricing);
		// App side (hosts named in the code).
		route(server, "/2/customers/", app::customers);
		route(server, "/api/1/public/proberesults", app::probeCache);
		route(server, "/events", app::events);
		route(server, "/auth/realms/DataEngineering/protocol/openid-connect/token", app::atlasToken);
		route(server, "/v1/cache", app::atlasCache);
		route(server, "/services/oauth2/token", app::crmToken);
		route(server, "/services/data/", app::crmCase);
		route(server, "/appvalidate", app::passpointValidate);
		route(server, "/getprofile", app::passpointProfile);
		route(server, "/downloadprofile", app::passpointDownload);
		route(server, "/geocoding/v5/", app::geocode);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "localserver");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
	}

	interface Route
	{
		void handle(Req req) throws IOException;
	}

	private static void route(HttpServer server, String path, Route route)
	{
		HttpHandler handler = exchange -> {
			try
			{
				route.handle(new Req(exchange));
			}
			catch (RuntimeException | IOException e)
			{
				try
				{
					new Req(exchange).text(500, "server error: " + e);
				}
				catch (IOException | RuntimeException ignored)
				{
				}
			}
			finally
			{
				exchange.close();
			}
		};
		server.createContext(path, handler);
	}

	/** One request and its answer. */
	static final class Req
	{
		static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

		final HttpExchange mExchange;
		final String mMethod;
		final String mPath;
		final Map<String, String> mQuery;
		private String mBody;

		Req(HttpExchange exchange)
		{
			mExchange = exchange;
			mMethod = exchange.getRequestMethod();
			mPath = exchange.getRequestURI().getRawPath();
			mQuery = parsePairs(exchange.getRequestURI().getRawQuery(), true);
		}

		String q(String name)
		{
			return mQuery.get(name);
		}

		String header(String name)
		{
			return mExchange.getRequestHeaders().getFirst(name);
		}

		/** Scheme and host that the client used, for URLs that lead back here. */
		String base()
		{
			String host = header("Host");
			if (host == null)
			{
				host = "127.0.0.1:" + mExchange.getLocalAddress().getPort();
			}
			return (mExchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
		}

		String client()
		{
			return mExchange.getRemoteAddress().getAddress().getHostAddress();
		}

		String body() throws IOException
		{
			if (mBody == null)
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				InputStream in = mExchange.getRequestBody();
				for (int n; (n = in.read(buffer)) > 0; )
				{
					out.write(buffer, 0, n);
				}
				mBody = new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
			return mBody;
		}

		/** Form fields of an application/x-www-form-urlencoded body. */
		Map<String, String> form() throws IOException
		{
			return parsePairs(body(), true);
		}

		/** The JSON object of the body, or null when the body is not one. */
		JsonObject json() throws IOException
		{
			try
			{
				JsonElement element = JsonParser.parseString(body());
				return element.isJsonObject() ? element.getAsJsonObject() : null;
			}
			catch (RuntimeException e)
			{
				return null;
			}
		}

		/** User name and password of a Basic Authorization header, or null. */
		String[] basicAuth()
		{
			String value = header("Authorization");
			if (value == null || !value.regionMatches(true, 0, "Basic ", 0, 6))
			{
				return null;
			}
			try
			{
				String pair = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
				int colon = pair.indexOf(':');
				return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
			}
			catch (IllegalArgumentException e)
			{
				return null;
			}
		}

		/** The token of an Authorization header, with or without a scheme word before it. */
		String token()
		{
			String value = header("Authorization");
			if (value == null)
			{
				return null;
			}
			int space = value.trim().lastIndexOf(' ');
			return space < 0 ? value.trim() : value.trim().substring(space + 1);
		}

		void send(int code, String type, byte[] body, String... headers) throws IOException
		{
			for (int i = 0; i + 1 < headers.length; i += 2)
			{
				mExchange.getResponseHeaders().add(headers[i], headers[i + 1]);
			}
			if (type != null)
			{
				mExchange.getResponseHeaders().set("Content-Type", type);
			}
			boolean empty = body == null || body.length == 0 || code == 304 || code == 204;
			mExchange.sendResponseHeaders(code, empty ? -1 : body.length);
			if (!empty)
			{
				try (OutputStream out = mExchange.getResponseBody())
				{
					out.write(body);
				}
			}
		}

		void text(int code, String body, String... headers) throws IOException
		{
			send(code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), headers);
		}

		void html(int code, String body, String... headers) throws IOException
		{
			send(code, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), headers);
		}

		void xml(int code, String body, String... headers) throws IOException
		{
			send(code, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), headers);
		}

		void json(int code, Object body) throws IOException
		{
			send(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		}
	}

	static Map<String, String> parsePairs(String raw, boolean decode)
	{
		Map<String, String> pairs = new LinkedHashMap<>();
		if (raw == null)
		{
			return pairs;
		}
		for (String pair : raw.split("&"))
		{
			if (pair.isEmpty())
			{
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			name = decode ? decode(name) : name;
			if (!pairs.containsKey(name))
			{
				pairs.put(name, decode ? decode(value) : value);
			}
		}
		return pairs;
	}

	static String decode(String s)
	{
		try
		{
			return URLDecoder.decode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException | IllegalArgumentException e)
		{
			return s;
		}
	}
}
