/*
 * Prints what a user first sees. It launches the splash with permission granted, opens the screen
 * the splash chose and prints that screen's class and visible texts, once signed out and once
 * after signIn.
 */
package com.xm.nokelock.bike;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start example (README): does the host's part. Launches the launcher activity with App, grants
 * the permissions it asks for, lets its delay pass and prints the screen reached with its texts:
 * first with no stored phone, then with a seeded user's phone and token stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    @Test
    public void start() throws Exception {
        print(launchSplash(true));
        signIn("13800000001", "token-0001");
        print(launchSplash(true));
    }

    private static void print(Intent next) throws Exception {
        // Builds the activity named in the splash's intent and passes the intent along so its
        // extras reach the screen; a null intent would fail here.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final long end = System.currentTimeMillis() + 1500;
        // Idles the looper for 1.5 seconds of wall time so the screen's requests get replies
        // before its texts are read.
        waitUntil(() -> System.currentTimeMillis() > end);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + "\n" + texts(screen.getWindow().getDecorView()));
    }
}
