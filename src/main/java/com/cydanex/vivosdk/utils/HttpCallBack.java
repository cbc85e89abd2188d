/*
 * Receives HttpUrl results: the response body on success and an empty message on failure.
 */
package com.cydanex.vivosdk.utils;

public interface HttpCallBack {
    void onSuccess(String message);

    void onFailure(String message);
}
