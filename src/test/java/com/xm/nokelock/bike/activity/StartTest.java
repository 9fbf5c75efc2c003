/*
 * Tests startup. App must build its DAO session, getWxApi and BLE manager, and the splash must
 * route by stored phone, close on refused permission and show a cached start picture. It also
 * checks that a screen starts the push service, that the signed-out centre lists its rows and
 * links to login, and that the base activity follows connectivity broadcasts. Splash runs go
 * through launchSplash; the other cases read started intents, views or BaseActivity state.
 */
package com.xm.nokelock.bike.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.service.GTPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, the not-logged-in centre and the network state. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void appSetsUpAndSplashRoutesByStoredPhone() {
        App app = App.getInstance();
        assertNotNull(app.getDaoSession().getUseBeanDao());
        assertNotNull(app.getWxApi());
        assertNotNull(app.getBleManager());
        // With no phone stored the splash opens login; after signIn a second launch opens main.
        assertEquals(LoginActivity.class.getName(), launchSplash(true).getComponent().getClassName());
        signIn("13800000001", "token-0001");
        assertEquals(MainActivity.class.getName(), launchSplash(true).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionClosesTheSplash() {
        // A refused permission leaves nothing started, so launchSplash returns null.
        assertNull(launchSplash(false));
    }

    @Test
    public void splashShowsTheCachedStartPicture() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 10 by 20 PNG, so its width of 10 can be told apart from other images.
            Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SpUtils.putString(context, "startPage", file.getAbsolutePath());
        // A path under "startPage" alone still shows a drawable 48 wide, not the file.
        assertEquals(48, startPictureWidth());
        SpUtils.putString(context, "getStartPic", "http://127.0.0.1/files/start.png");
        // With "getStartPic" also set, the file is shown, 10 pixels wide.
        assertEquals(10, startPictureWidth());
    }

    private static int startPictureWidth() {
        // Only create() runs, so the picture must be set during onCreate.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        ImageView img = (ImageView) welcome.findViewById(R.id.img);
        return ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void screensStartThePushService() {
        Robolectric.buildActivity(UnLoginActivity.class).setup();
        // The first service started by building the screen must be GTPushService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GTPushService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void notLoggedInCentreListsHelpAndLinksToLogin() throws Exception {
        UnLoginActivity activity = Robolectric.buildActivity(UnLoginActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view_center);
        // Waits for three rows but does not check the result; the next assertion fails if they are
        // missing.
        waitUntil(() -> rows.getChildCount() == 3);
        // Compared with the resource string, so the check holds in any locale.
        assertTrue(texts(rows).contains(activity.getString(R.string.yy_money_title)));
        activity.findViewById(R.id.tv_login_un).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkStateFollowsConnectivityBroadcasts() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the broadcast makes the screen check again.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(activity.isNetworkConnected());
        // A connected Wi-Fi network, so the next broadcast must report connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.isNetworkConnected());
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        // Destroying the only screen built in this test must clear the static
        // BaseActivity.topActivity.
        controller.destroy();
        assertNull(BaseActivity.topActivity);
    }
}
