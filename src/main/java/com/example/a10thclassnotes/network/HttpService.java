/*
 * Lazily created singleton around one Retrofit interface with two GET calls. Each call takes its
 * URL, either relative to HOST_URL or absolute. Strings come back through the scalars converter
 * and raw bytes as a ResponseBody. Every callback is posted to the main looper, so listeners may
 * update views.
 */
package com.example.a10thclassnotes.network;

import android.os.Handler;
import android.os.Looper;

import com.example.a10thclassnotes.core.Constants;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class HttpService {
    private static HttpService instance;
    private final Api api;

    interface Api {
        @GET
        Call<String> getString(@Url String url);

        @GET
        Call<ResponseBody> getBytes(@Url String url);
    }

    private HttpService() {
        // HOST_URL is read only here, when the first getInstance call builds the singleton; later
        // changes to it do not reach this instance.
        api = new Retrofit.Builder().baseUrl(Constants.HOST_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(Api.class);
    }

    public static synchronized HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    public void getStringData(String url, NetworkCallBackListener<String> listener) {
        api.getString(url).enqueue(listener);
    }

    public void getBytesData(String url, NetworkCallBackListener<ResponseBody> listener) {
        api.getBytes(url).enqueue(listener);
    }
}
