/*
 * Holds ad configuration values read from a JSON object, with ids as strings and switches, delays,
 * counts and choices as ints. getData builds an instance by copying each JSON key of the same name
 * through optInt or optString. The rest are plain getters and setters. Nothing in the class checks
 * ranges or ties one field to another.
 */
package com.cydanex.vivosdk.ad;

import com.cydanex.vivosdk.utils.LogUtils;

import org.json.JSONObject;

public class SwitchInfo {

    /**
     * A new instance holds 0 in its int fields and null in its string fields until getData or a
     * setter fills them.
     */
    private int banner_switch;
    private String bannerid;
    private int banner_delay;
    private String insertid;
    private int insert_open_times;
    private String videoid1;
    private String videoid2;
    private int video_choose;

    private int gift_time;
    private int gift_video_choose;

    //高于平均线广告id对应权重
    private int high_mode_precent;
    private String high_mode_insertid1;
    private String high_mode_insertid2;
    private String high_mode_insertid3;

    //广告次数
    private int high_mode_delay;
    /**
     * high_mode_delay and high_mode_times are plain ints, and no unit or limit is applied to them
     * here.
     */
    private int high_mode_times;

    /**
     * Each getter and setter below only reads or writes its field. No setter checks its argument,
     * so a negative delay or count is stored as given.
     */
    public int getBanner_switch() {
        return banner_switch;
    }

    public void setBanner_switch(int banner_switch) {
        this.banner_switch = banner_switch;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public int getBanner_delay() {
        return banner_delay;
    }

    public void setBanner_delay(int banner_delay) {
        this.banner_delay = banner_delay;
    }

    public String getInsertid() {
        return insertid;
    }

    public void setInsertid(String insertid) {
        this.insertid = insertid;
    }

    public int getInsert_open_times() {
        return insert_open_times;
    }

    public void setInsert_open_times(int insert_open_times) {
        this.insert_open_times = insert_open_times;
    }

    public String getVideoid1() {
        return videoid1;
    }

    public void setVideoid1(String videoid1) {
        this.videoid1 = videoid1;
    }

    public String getVideoid2() {
        return videoid2;
    }

    public void setVideoid2(String videoid2) {
        this.videoid2 = videoid2;
    }


    public int getVideo_choose() {
        return video_choose;
    }

    public void setVideo_choose(int video_choose) {
        this.video_choose = video_choose;
    }

    public int getGift_time() {
        return gift_time;
    }

    public void setGift_time(int gift_time) {
        this.gift_time = gift_time;
    }

    public int getGift_video_choose() {
        return gift_video_choose;
    }

    public void setGift_video_choose(int gift_video_choose) {
        this.gift_video_choose = gift_video_choose;
    }

    public int getHigh_mode_precent() {
        return high_mode_precent;
    }

    public void setHigh_mode_precent(int high_mode_precent) {
        this.high_mode_precent = high_mode_precent;
    }

    public String getHigh_mode_insertid1() {
        return high_mode_insertid1;
    }

    public void setHigh_mode_insertid1(String high_mode_insertid1) {
        this.high_mode_insertid1 = high_mode_insertid1;
    }

    public String getHigh_mode_insertid2() {
        return high_mode_insertid2;
    }

    public void setHigh_mode_insertid2(String high_mode_insertid2) {
        this.high_mode_insertid2 = high_mode_insertid2;
    }

    public String getHigh_mode_insertid3() {
        return high_mode_insertid3;
    }

    public void setHigh_mode_insertid3(String high_mode_insertid3) {
        this.high_mode_insertid3 = high_mode_insertid3;
    }

    public int getHigh_mode_delay() {
        return high_mode_delay;
    }

    public void setHigh_mode_delay(int high_mode_delay) {
        this.high_mode_delay = high_mode_delay;
    }

    public int getHigh_mode_times() {
        return high_mode_times;
    }

    public void setHigh_mode_times(int high_mode_times) {
        this.high_mode_times = high_mode_times;
    }

    /**
     * data must not be null, because the first optInt call dereferences it. A missing key doesn't
     * throw: optInt gives 0 and optString an empty string. optInt also coerces values: "30" gives
     * 30, 2.9 gives 2 and "abc" gives 0. An unparsable value therefore looks the same as an absent
     * one.
     */
    public static SwitchInfo getData(JSONObject data) {
        LogUtils.d("Switchinfo","开始解析");
        SwitchInfo info = new SwitchInfo();
        // Each key string must match the JSON exactly, including the spelling high_mode_precent. A
        // key renamed on one side yields the default value with no error.
        info.setBanner_switch(data.optInt("banner_switch"));
        info.setBannerid(data.optString("bannerid"));
        info.setBanner_delay(data.optInt("banner_delay"));
        info.setInsertid(data.optString("insertid"));
        info.setInsert_open_times(data.optInt("insert_open_times"));
        info.setVideoid1(data.optString("videoid1"));
        info.setVideoid2(data.optString("videoid2"));

        info.setVideo_choose(data.optInt("video_choose"));

        info.setGift_time(data.optInt("gift_time"));
        info.setGift_video_choose(data.optInt("gift_video_choose"));

        //高于平均线广告id对应权重
        info.setHigh_mode_precent (data.optInt("high_mode_precent"));
        info.setHigh_mode_insertid1 (data.optString("high_mode_insertid1"));
        info.setHigh_mode_insertid2 (data.optString("high_mode_insertid2"));
        info.setHigh_mode_insertid3 (data.optString("high_mode_insertid3"));

        //延迟时间,最大次数
        info.setHigh_mode_delay(data.optInt("high_mode_delay"));
        info.setHigh_mode_times(data.optInt("high_mode_times"));

        LogUtils.d("Switchinfo","解析完成");
        return info;
    }

}
