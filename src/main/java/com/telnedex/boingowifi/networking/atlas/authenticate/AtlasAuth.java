/*
 * Fetches and refreshes Atlas access tokens through Retrofit and RxJava, using credentials from
 * the injected key handler. Each call posts to the token endpoint on an IO thread. The result is
 * delivered to the caller's callback on the Android main thread. Only one subscription is held at
 * a time: a later call overwrites the stored Disposable, and that stored one is disposed when a
 * result arrives.
 */
package com.telnedex.boingowifi.networking.atlas.authenticate;

import static com.telnedex.boingowifi.networking.Constants.ATLAS_AUTH_BASE_URL;

import android.content.Context;

import com.telnedex.KeyHandler;
import com.telnedex.boingowifi.networking.atlas.authenticate.models.AtlasToken;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AtlasAuth
{
	@Inject
	KeyHandler mkeyHandler;

	@Inject
	OkHttpClient mClient;

	private Disposable mDisposable = null;

	private final AtlasAuthService mApi;

	public interface ResponseInterface
	{
		void onSuccess(AtlasToken token);
		void onFailure(Throwable e);
	}

	public AtlasAuth(Context context)
	{

		// Injection must run first, because the Retrofit builder below reads mClient.
		PojoInjection.inject(this, (HasAndroidInjector) context);

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(ATLAS_AUTH_BASE_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(mClient)
				.build();

		mApi = retrofit.create(AtlasAuthService.class);
	}

	public void getToken(ResponseInterface ri)
	{
		// Subscribing starts the request, and the returned Disposable is kept so that the result
		// handlers can dispose of it.
		mDisposable = mApi.getToken(mkeyHandler.getAtlasAPIClientId(), "password", mkeyHandler.getAtlasAPIUsername(), mkeyHandler.getAtlasAPIPassword()).
						subscribeOn(Schedulers.io()).
						observeOn(AndroidSchedulers.mainThread()).
						subscribe(token -> onSuccess(token, ri),
							e -> onFailure(e, ri));
	}

	public void refreshToken(String refreshToken, ResponseInterface ri)
	{
		// Posts the refresh token alongside the same credential fields as getToken.
		mDisposable = mApi.refreshToken(mkeyHandler.getAtlasAPIClientId(), "password", mkeyHandler.getAtlasAPIUsername(), mkeyHandler.getAtlasAPIPassword(), refreshToken).
				subscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(token -> onSuccess(token, ri),
						e -> onFailure(e, ri));
	}

	private void onSuccess(final AtlasToken token, ResponseInterface ri)
	{
		// The subscription is cleared before the caller is told. If the callback starts a new
		// request, its Disposable is therefore not wiped afterwards.
		if(mDisposable != null) mDisposable.dispose();
		mDisposable = null;
		ri.onSuccess(token);
	}
	private void onFailure(final Throwable e, ResponseInterface ri)
	{
		if(mDisposable != null) mDisposable.dispose();
		mDisposable = null;
		ri.onFailure(e);
	}
}
