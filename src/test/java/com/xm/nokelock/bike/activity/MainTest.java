/*
 * Tests the main screen for a signed-in user. The cases are menu and header navigation, the map
 * text after a location fix, a ride from unlock to fee summary, the message dialog and start
 * picture fetched on open, and the dialog for a ride-ended push. The @Before step opens
 * MainActivity through a controller and waits for the nickname and an alert dialog, so every test
 * starts after those first replies. Results are read from started intents, dialogs, view texts,
 * the order table in the DAO session and the static BleConfig fields.
 */
package com.xm.nokelock.bike.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.coolu.blelibrary.config.BleConfig;
import com.fitsleep.sunshinelibrary.utils.HexUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.service.GTPullIntentService;
import com.xm.nokelock.bike.service.GTPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, a ride through the presenter, and push. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestBase {

    /**
     * Kept so tests can drive lifecycle steps on the same screen, for example a restart that
     * refreshes the header.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMain() throws Exception {
        signIn("13800000001", "token-0001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TextView user = (TextView) activity.findViewById(R.id.tv_user);
        // Waits for the seeded user's nickname and for the dialog shown on open; tests that
        // inspect the latest dialog rely on it already existing.
        assertTrue(waitUntil(() -> user.getText().toString().contains("小明")));
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Pops the next started intent; a NullPointerException follows if nothing was started.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuAndHeaderOpenTheirScreens() {
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.recycler_view_menu);
        // One entry per menu row in adapter order; null marks the row that opens a dialog rather
        // than a screen, which is closed with its cancel button.
        Class<?>[] screens = {WalletActivity.class, StrokeActivity.class, null, BaseH5Activity.class,
                CouponActivity.class, MyMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so all
            // seven rows must be on screen.
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            if (screens[i] == null) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
            } else {
                assertEquals(screens[i].getName(), next());
            }
        }
        view(R.id.tv_user).performClick();
        assertEquals(UserInfoActivity.class.getName(), next());
        // Changes the nickname on App's current user directly; the screen only shows it after the
        // restart below.
        App.getInstance().getCurrentUse().setNickname("阿强");
        // A full pause-to-resume cycle through restart makes the header redraw; it then starts
        // with the new name followed by the balance label.
        controller.pause().stop().restart().start().resume();
        assertTrue(view(R.id.tv_user).getText().toString().startsWith("阿强  余额："));
    }

    @Test
    public void locationFixListsNearbyBikesAndStopPoints() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        // Passes the fix straight to the screen's location callback, as the location SDK would.
        activity.onLocationChanged(new AMapLocation(fix));
        assertTrue(waitUntil(() -> view(R.id.tv_map).getText().toString().contains("中山公园停车点")));
        String map = view(R.id.tv_map).getText().toString();
        assertTrue(map.contains("车辆 100001"));
        // For this fix the map text must name bike 100001 but not 100004, and the fix must be kept
        // on App.
        assertFalse(map.contains("100004"));
        assertNotNull(App.getInstance().location);
    }

    @Test
    public void rideUnlocksAndEndsWithTheFeeSummary() throws Exception {
        ((EditText) activity.findViewById(R.id.et_bike_number)).setText("100001");
        activity.findViewById(R.id.bt_unlock).performClick();
        // With no location on App yet, unlocking only shows a waiting toast.
        assertEquals("正在定位，请稍候", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Location fix = new Location("gps");
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        // Sets the app-wide location directly, so the second click has a position to send.
        App.getInstance().location = new AMapLocation(fix);
        activity.findViewById(R.id.bt_unlock).performClick();
        // A handled unlock reply stores exactly one order row, which is the signal to go on.
        assertTrue(waitUntil(() -> App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll().size() == 1));
        // The unlock reply also fills the static BleConfig password and key; they are compared as
        // hex strings.
        assertEquals("303030303030", HexUtils.bytesToHexString(BleConfig.password));
        assertEquals("3a60432a5c01211f291e0f4e0c132825", HexUtils.bytesToHexString(BleConfig.key));

        // Sends the lock-opened broadcast with the action string the screen listens for.
        activity.sendBroadcast(new Intent("com.sunshine.notelockbike.api.OPEN_OK"));
        assertTrue(waitUntil(() -> view(R.id.tv_state).getText().toString().equals("开锁成功")));
        // The close broadcast carries the lock's MAC; the screen is expected to end the ride and
        // show the "骑行结束" dialog.
        activity.sendBroadcast(new Intent("com.sunshine.notelockbike.api.CLOSE_OK").putExtra("mac", "AA:BB:CC:00:00:01"));
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "骑行结束".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));
        String tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // A one-minute ride costs 1.00 with a 1.00 discount, so 1.00 − 1.00 = 0.00 is paid; the
        // full tip is the failure message.
        assertTrue(tip, tip.startsWith("骑行时长:1分钟\n骑行费用:1.00元\n优惠金额:1.00元\n实际支付:0.00元"));
        // Ending the ride must also delete the stored order.
        assertTrue(App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll().isEmpty());
    }

    @Test
    public void newMessageAndStartPictureArriveOnOpen() throws Exception {
        // The dialog awaited in openMain is the new-message dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("优惠活动", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens a page whose url extra is the message's showid, "3".
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(waitUntil(() -> !SpUtils.getString(activity, "startPage").isEmpty()));
        // The start picture is downloaded and its local path stored under "startPage"; that file
        // must exist.
        assertTrue(new File(SpUtils.getString(activity, "startPage")).isFile());
    }

    @Test
    public void pushOfAnEndedRideShowsItsFee() throws Exception {
        // A ride-ended payload: fee 2.00 minus discount 0.50 leaves 1.50 to pay, which the dialog
        // must show.
        String payload = "{\"state\":\"success\",\"endtime\":\"12\",\"money\":\"2.00\",\"youhui\":\"0.50\"}";
        Intent push = new Intent(activity, GTPushService.class).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GTPushService.class, push).create().startCommand(0, 1);
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips any other services started earlier until the GTPullIntentService intent; if none
        // was started, a NullPointerException ends the test.
        while (!GTPullIntentService.class.getName().equals(delivered.getComponent().getClassName())) {
            delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Robolectric does not run started services itself, so the intent service is built and
        // started by hand with the intent it was sent.
        Robolectric.buildService(GTPullIntentService.class, delivered).create().startCommand(0, 1);
        // Lets the dialog posted to the main thread appear.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("骑行结束", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("实际支付:1.50元"));
    }
}
