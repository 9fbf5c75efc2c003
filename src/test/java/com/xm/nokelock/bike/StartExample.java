package com.xm.nokelock.bike;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xm.nokelock.bike.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start example (README): does the host's part. Launches the launcher activity with App, grants
 * the permissions it asks for, lets its delay pass and prints the screen reached with its texts:
 * first with no stored phone, then with a seeded user's phone and token stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println(launch());
        signIn("13800000001", "token-0001");
        System.out.println(launch());
    }

    static String launch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        if (request != null) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null) {
            return "Stayed on WelcomeActivity";
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        return "Screen reached: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView());
    }
}
