/*
 * Integer constants for ad target kinds. The values skip 3 to 7, so they aren't sequential
 * indices.
 */
package com.cydanex.vivosdk.ad;

public interface VAdType {
    //跳转网页
    public final static int AD_WEBSITE = 1;
    //下载安卓游戏
    public final static int AD_APP_DOWNLOADER = 2;
    //下载快应用
    public final static int AD_RPK = 8;

    public final static int AD_APP_APPOINTMENT = 9;

}
