/*
 * Sends a map object to the remote cache endpoint and reports the outcome through a callback. The
 * constructor injects an auth-aware client and builds a Retrofit proxy of AtlasMapService around
 * it. sendMap runs the PUT on the IO scheduler and delivers the result on the Android main thread.
 */
package com.telnedex.boingowifi.networking.atlas.map;

import android.content.Context;

import com.telnedex.boingowifi.networking.atlas.authenticate.AtlasOkHttpAuthClient;
import com.telnedex.boingowifi.networking.atlas.map.models.AtlasWiFinderMap;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AtlasMap {
    @Inject
    AtlasOkHttpAuthClient mClient;

    private final AtlasMapService mApi;

    public interface ResponseInterface {
        void onSuccess();

        void onFailure(Throwable ex);
    }

    public AtlasMap(Context context) {
        // Must run before the builder below, which reads mClient. The context has to implement
        // HasAndroidInjector, or the cast throws ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) context);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://atlas.provider.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mClient.getAuthClient())
                .build();
        mApi = retrofit.create(AtlasMapService.class);
    }

    public void sendMap(String guid, AtlasWiFinderMap mapObjectType, final ResponseInterface responseInterface) {
        mApi.sendMap(guid, mapObjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, because under Reactive Streams a subscriber that
                        // never requests gets no signals, so neither callback would fire.
                        s.request(Long.MAX_VALUE);

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        responseInterface.onFailure(t);
                    }

                    @Override
                    public void onComplete() {
                        // Success is reported only on completion, not in onNext.
                        responseInterface.onSuccess();
                    }
                });
    }
}
