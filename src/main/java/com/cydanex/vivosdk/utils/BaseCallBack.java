/*
 * Result callback with two outcomes, onSuccess and onFailure, each given a text message.
 */
package com.cydanex.vivosdk.utils;

public interface BaseCallBack {
    void onSuccess(String message);
    void onFailure(String message);
}
