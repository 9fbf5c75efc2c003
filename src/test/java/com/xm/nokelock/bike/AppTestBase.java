/*
 * Gives every Robolectric test a BackendServer of its own, started on a port the system picks. The
 * server's address goes into the system property named by HttpClient.SERVER_PROPERTY, and both are
 * cleared after the test. Subclasses drive screens through the static helpers. signIn writes the
 * session into preferences, and click and waitUntil run the main looper so posted work and network
 * replies take effect. launchSplash walks the welcome screen through its permission request and
 * delay, and texts flattens a view tree into text for assertions. Because server and property are
 * replaced per test, no test reaches another test's server.
 */
package com.xm.nokelock.bike;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.ContextUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/**
 * Runs each test against a fresh backend stand-in on a free local port, with the server setting
 * pointing at it.
 */
public abstract class AppTestBase {

    /**
     * Replaced by startServer before every test, so a value never outlives one test.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose any free port, and port() reports the one actually bound.
        server = new BackendServer(0).start();
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Runs callbacks this test left queued on the main looper while its server is still
        // running, so they do not run during a later test.
        ShadowLooper.idleMainLooper();
        // Cleared before the server stops, so the process-wide properties never point at a stopped
        // server.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        server.stop();
    }

    /** Stores a seeded user's phone and token, as a login would. */
    protected static void signIn(String phone, String token) {
        // Tests later read these same preference keys back to check login and logout; tests that
        // skip this run signed out.
        SpUtils.putString(ContextUtils.getContext(), "phone", phone);
        SpUtils.putString(ContextUtils.getContext(), "token", token);
    }

    /** Clicks a view and lets the click's posted work run (ButterKnife re-enables clicks so). */
    public static void click(Activity activity, int id) {
        // performClick runs the listener at once; idling afterwards runs what it posted, which
        // lets the same view be clicked again straight away.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sends an action as the signed-in user through the app's client and returns the reply. */
    public static String send(String action) throws Exception {
        // A one-element array lets the anonymous callback store the reply; null means no answer
        // yet, which is what the wait below polls.
        final String[] reply = new String[1];
        HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                // A failure is stored as the exception's text, so callers get a non-null string
                // that shows the error in their assertion.
                reply[0] = e.toString();
            }
        }, ApiHelper.getInstance().createRequest(action));
        // If neither callback fires within 10 seconds the wait gives up and send returns null.
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** Lets replies arrive: idles the main looper until the condition holds (10 s at most). */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 10000 ms; with a 10 ms sleep per round that is roughly a thousand
        // rounds of idle-and-check at most.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check lets the condition see results the network thread has just
            // posted to the main thread.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        // Returns false on timeout instead of throwing; some callers ignore it and rely on later
        // assertions.
        return false;
    }

    /**
     * Launches the splash screen as Android would, answers its permission request (granted or
     * refused), lets its delay pass and returns the screen it opened, or null.
     */
    public static Intent launchSplash(boolean grant) {
        // setup() takes the activity through create to resume, as a real launch would.
        Activity welcome = Robolectric.buildActivity(com.xm.nokelock.bike.activity.WelcomeActivity.class).setup().get();
        // Null when the screen requested no permission; then only the delay below decides what is
        // started.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        if (request != null) {
            // Activity.requestPermissions starts the system permission activity, so this drops
            // that intent; the value returned at the end is then the screen the splash opens.
            shadowOf(welcome).getNextStartedActivity();
            // One result per requested permission, all the same; for three permissions and grant
            // false this is {DENIED, DENIED, DENIED}.
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // The result array alone does not change later permission checks; granting on the
                // application shadow makes them agree with the answer.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Moves the main looper clock 3 seconds ahead so the splash's delayed work runs; a longer
        // delay would leave nothing started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Null when nothing was started, which StartTest expects after a refusal.
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** The texts of every visible TextView under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // A hidden or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty texts are skipped, so blank labels add no empty lines; buttons are TextViews and
        // are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Depth first in child order: a view's own text comes before its children's, so the output
        // follows the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
