/*
 * Static helper applied to OkHttp client builders before they are built.
 */
package com.telnedex.boingowifi.networking;

import okhttp3.OkHttpClient;

public final class OkHttpClientUtils
{

	public static void addLogger(OkHttpClient.Builder builder)
	{
	}

}
