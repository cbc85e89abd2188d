/*
 * Checks that SwitchInfo.getData reads every key of the ad-switch JSON. Numbers come through as
 * ints, a numeric string such as "3" becomes 3, and a non-numeric string such as "x" becomes 0.
 * Missing keys give 0 for ints and the empty string for ids.
 */
package com.cydanex.vivosdk.ad;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

public class SwitchInfoTest {
    @Test
    public void readsEveryKeyWithDefaultsForMissingOrNonNumeric() throws Exception {
        SwitchInfo info = SwitchInfo.getData(new JSONObject("{\"banner_switch\":1,\"bannerid\":\"b\",\"banner_delay\":\"3\","
                + "\"insertid\":\"i\",\"insert_open_times\":2,\"videoid1\":\"v1\",\"videoid2\":\"v2\",\"video_choose\":\"x\","
                + "\"gift_time\":4,\"gift_video_choose\":5,\"high_mode_precent\":60,\"high_mode_insertid1\":\"h1\","
                + "\"high_mode_insertid2\":\"h2\",\"high_mode_insertid3\":\"h3\",\"high_mode_delay\":7,\"high_mode_times\":8}"));
        // The expected values follow the order of the getters on the right, not the order of the
        // JSON; the 0 in fourth place is video_choose's "x".
        assertArrayEquals(new int[]{1, 3, 2, 0, 4, 5, 60, 7, 8}, new int[]{info.getBanner_switch(), info.getBanner_delay(),
                info.getInsert_open_times(), info.getVideo_choose(), info.getGift_time(), info.getGift_video_choose(),
                info.getHigh_mode_precent(), info.getHigh_mode_delay(), info.getHigh_mode_times()});
        assertArrayEquals(new String[]{"b", "i", "v1", "v2", "h1", "h2", "h3"}, new String[]{info.getBannerid(), info.getInsertid(),
                info.getVideoid1(), info.getVideoid2(), info.getHigh_mode_insertid1(), info.getHigh_mode_insertid2(), info.getHigh_mode_insertid3()});

        // An empty object must not throw; every getter then returns its default.
        SwitchInfo empty = SwitchInfo.getData(new JSONObject());
        assertEquals(0, empty.getBanner_switch());
        assertEquals("", empty.getBannerid());
    }
}
