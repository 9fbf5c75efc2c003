/*
 * Calls static helpers directly with hand-built input and checks their return values or the toasts
 * they show. Robolectric supplies the toasts, resources and application context, and since the
 * class does not extend AppTestBase there is no sign-in and no server. The ApiHelper and
 * ErrorMessages checks together show that server codes and request names are turned into toasts as
 * a side effect of deciding success.
 */
package com.xm.nokelock.bike.helper;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** BLE advert parsing, coordinates, server codes, dividers; and the rules the requests rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void bleAdvertRecordsAreFoundByType() {
        byte[] advert = {0x02, 0x01, 0x06, 0x03, (byte) 0xFF, (byte) 0xAA, (byte) 0xBB};
        // The input follows the BLE advertising layout, where each record's length byte counts its
        // type byte plus its data. Asking for type 0xFF returns the two bytes after that type, and
        // asking for type 0x01 returns the single byte after it. A type that is absent gives null.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xBB}, BleAdvParser.extractAdvData((short) 0xFF, advert));
        assertArrayEquals(new byte[]{0x06}, BleAdvParser.extractAdvData((short) 0x01, advert));
        assertNull(BleAdvParser.extractAdvData((short) 0x09, advert));
        // A zero length byte stops the search and gives null instead of looping.
        assertNull(BleAdvParser.extractAdvData((short) 0xFF, new byte[]{0x00, (byte) 0xFF, 0x01}));
        // A record whose length runs past the end of the array gives null rather than an
        // exception.
        assertNull(BleAdvParser.extractAdvData((short) 0xFF, new byte[]{0x05, (byte) 0xFF, 0x01}));
    }

    @Test
    public void coordinatesMustLieInTheNorthEastQuadrant() {
        // Both bounds are inclusive. 0,0 and 90,180 pass, while a latitude just below zero or a
        // longitude just above 180 fails.
        assertTrue(RoutePlanner.isValidLatLng(0.0, 0.0));
        assertTrue(RoutePlanner.isValidLatLng(90.0, 180.0));
        assertFalse(RoutePlanner.isValidLatLng(-0.1, 118.0));
        assertFalse(RoutePlanner.isValidLatLng(24.0, 180.1));
    }

    @Test
    public void serverCodesBecomeMessagesAndDecideSuccess() {
        ErrorMessages.showError("3002");
        assertEquals("不能退押金，还有订单", ShadowToast.getTextOfLatestToast());
        ErrorMessages.showError("01502");
        ErrorMessages.showError("0000");
        // Three codes are passed in but only one toast is counted, so 01502 and 0000 show nothing
        // and only 3002 produced a message.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ApiHelper.getInstance().isSuccess("{\"status\":\"ok\",\"code\":\"0000\"}", "getInfo"));
        // A fail status returns false and, for this getMac call, also shows the toast 查询车辆信息失败,
        // which is checked on the next line.
        assertFalse(ApiHelper.getInstance().isSuccess("{\"status\":\"fail\",\"code\":\"1301\"}", "getMac"));
        assertEquals("查询车辆信息失败", ShadowToast.getTextOfLatestToast());
        assertEquals(HttpMethod.UP_AUTH, HttpMethod.valueOfType("upAuth"));
        // An unknown wire name gives null rather than throwing, so callers have to check for it.
        assertNull(HttpMethod.valueOfType("nothing"));
    }

    @Test
    public void dividersTakeTheThemesDrawable() {
        // Only the application context is used, so the divider drawable comes from the app theme.
        ListDivider divider = new ListDivider(RuntimeEnvironment.getApplication(), LinearLayoutManager.VERTICAL);
        Rect offsets = new Rect();
        // Null parent and state are accepted on this path. A vertical divider reserves just a
        // bottom offset, which is 1 here.
        divider.getItemOffsets(offsets, new View(RuntimeEnvironment.getApplication()), null, null);
        assertEquals(new Rect(0, 0, 0, 1), offsets);
        try {
            divider.setOrientation(5);
            // The AssertionError is only reached if setOrientation returns normally. It is not
            // caught below, because only IllegalArgumentException is caught there.
            throw new AssertionError("orientation 5 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("invalid orientation", expected.getMessage());
        }
    }

    @Test
    public void shareRequestsPickSceneAndDescription() {
        // Scene 1 selects the timeline and replaces the empty description with the default text.
        // Scene 0 selects a chat session, keeps the given description, and carries the link in a
        // WXWebpageObject.
        SendMessageToWX.Req timeline = ShareHelper.buildShareRequest(RuntimeEnvironment.getApplication(), 1, "http://h5/x", "");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertTrue(timeline.message.description.startsWith("让生命的脚步慢下来"));
        SendMessageToWX.Req chat = ShareHelper.buildShareRequest(RuntimeEnvironment.getApplication(), 0, "http://h5/x", "消息");
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("消息", chat.message.description);
        assertEquals("http://h5/x", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
    }
}
