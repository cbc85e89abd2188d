/*
 * Listener whose five methods each receive a String id for one ad event.
 */
package com.cydanex.vivosdk.ad;

public interface VideoCallBack {
    public  void onAdSuccess(String id);
    public  void onAdClose(String id);
    public  void onAdFailed(String id);
    public void onAdClick(String id);
    public  void onAdShow(String id);
}
