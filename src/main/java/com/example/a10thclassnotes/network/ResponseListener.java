/*
 * The three outcomes NetworkCallBackListener reports; both activities here route onError to
 * onRequestTimeout.
 */
package com.example.a10thclassnotes.network;

public interface ResponseListener {
    void onSuccess(int requestCode, Object response);

    void onError(int requestCode, String response);

    void onRequestTimeout();
}
