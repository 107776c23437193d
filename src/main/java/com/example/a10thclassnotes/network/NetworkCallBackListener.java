/*
 * Adapts Retrofit's Callback to ResponseListener. A 2xx response goes to onSuccess with its
 * converted body, any other HTTP code goes to onError with the status message, and a socket
 * timeout goes to onRequestTimeout. Any other failure goes to onError with code 0 and the
 * exception message.
 */
package com.example.a10thclassnotes.network;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkCallBackListener<T> implements Callback<T> {
    private final ResponseListener listener;

    public NetworkCallBackListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            listener.onSuccess(response.code(), response.body());
        } else {
            listener.onError(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            listener.onRequestTimeout();
        } else {
            listener.onError(0, t.getMessage());
        }
    }
}
