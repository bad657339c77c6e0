/*
 * Creates a support Case in two steps: it asks SalesforceAuth for a token, then builds a Retrofit
 * client bound to that token and posts the CreateCaseRequest through SalesforceCasesService. The
 * token supplies both the base URL and the Authorization header, so the client is rebuilt on each
 * createCase call. A token failure and a network failure both end in onCreateFailure. A network
 * result reaches the caller's ResponseInterface on the Android main thread. mDisposable is shared
 * by these callbacks and holds only the latest request's subscription.
 */
package com.telnedex.boingowifi.networking.salesforce.cases;

import android.content.Context;

import com.telnedex.boingowifi.networking.salesforce.authenticate.SalesforceAuth;
import com.telnedex.boingowifi.networking.salesforce.authenticate.models.SalesforceToken;
import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseRequest;
import com.telnedex.boingowifi.networking.salesforce.cases.models.CreateCaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SalesforceCases
{
    /**
     * The caller's callback; for the network step it runs on the main thread because of observeOn
     * below.
     */
    public interface ResponseInterface
    {
        void onSuccess(CreateCaseResponse response);
        void onFailure(Throwable e);
    }

    /**
     * The latest network subscription; a second createCase overwrites the reference to the first.
     */
    private Disposable mDisposable;
    private final SalesforceAuth mAuthApi;

    public SalesforceCases(Context context)
    {
        mDisposable = null;
        mAuthApi = new SalesforceAuth(context);
    }

    public void createCase(final CreateCaseRequest request, final ResponseInterface responseInterface)
    {
        mAuthApi.getToken(new SalesforceAuth.ResponseInterface()
        {
            @Override
            public void onSuccess(SalesforceToken token)
            {
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
                // Every request sent by this client gets a header made of token type, one space,
                // then token; type "Bearer" and token "abc" give "Bearer abc".
                httpClient.addInterceptor(chain ->
                        {
                            Request original = chain.request();

                            Request.Builder requestBuilder = original.newBuilder();
                            requestBuilder.addHeader("Authorization",token.getTokenType() + " " + token.getToken());

                            Request request = requestBuilder.build();
                            return chain.proceed(request);
                        }
                );

                // The base URL comes from the token, so the host can change from token to token;
                // Retrofit accepts it only when its path ends in '/', which a bare host does.
                Retrofit retrofit =
                    new Retrofit.Builder()
                        .baseUrl(token.getInstanceUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(httpClient.build())
                        .build();

                SalesforceCasesService service = retrofit.create(SalesforceCasesService.class);

                // The request runs on an IO thread and its result is observed on the main thread;
                // a non-2xx HTTP status arrives as an error and goes to onCreateFailure.
                mDisposable = service.createCase(request).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(response -> onCreateSuccess(response, responseInterface), e -> onCreateFailure(e, responseInterface));
            }

            @Override
            public void onFailure(Throwable e)
            {
                // Token errors reach the caller through the same failure path as network errors.
                onCreateFailure(e, responseInterface);
            }
        });
    }

    private void onCreateSuccess(CreateCaseResponse response, ResponseInterface ri)
    {
        // The field is disposed and cleared before the caller is notified only when it holds this
        // finished subscription; a newer subscription still in flight is kept.
        if (mDisposable != null && mDisposable.isDisposed())
        {
            mDisposable.dispose();
            mDisposable = null;
        }

        ri.onSuccess(response);
    }

    private void onCreateFailure(Throwable e, ResponseInterface ri)
    {
        // No subscription exists yet when the token request itself failed; a newer subscription
        // still in flight is kept.
        if (mDisposable != null && mDisposable.isDisposed())
        {
            mDisposable.dispose();
            mDisposable = null;
        }

        ri.onFailure(e);
    }
}
