/*
 * Tests login by phone and SMS code against the local server. The cases are a full code login,
 * refusals for empty fields and a wrong code, the return to login when a stored token is rejected,
 * and the phone dialog logging in again. Each test builds a screen with Robolectric and acts on
 * its views or on ShareHelper. It then polls with waitUntil until the preferences, toasts or
 * started intents show the outcome. The SMS code is read from what is printed to standard output
 * during the request, so System.out is swapped for a buffer while it runs.
 */
package com.xm.nokelock.bike.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.helper.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone and SMS code; a rejected session goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * The application context, used to read back the preferences the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void smsLoginStoresPhoneAndTokenAndOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000009");
        // The code is taken from what is printed while it is requested, so stdout is redirected
        // into a UTF-8 buffer and restored in the finally block.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        // Captures the six digits after the phone, for example "13900000009: 123456" gives
        // "123456". The matcher starts on an empty string and is reset onto the buffer at each
        // poll.
        Matcher sms = Pattern.compile("13900000009: (\\d{6})").matcher("");
        try {
            activity.findViewById(R.id.bt_get_code).performClick();
            // Polled while the capture is active; the finally block restores stdout even if the
            // wait throws.
            assertTrue(waitUntil(() -> sms.reset(printed.toString("UTF-8")).find()));
        } finally {
            System.setOut(stdout);
        }
        ((EditText) activity.findViewById(R.id.et_code)).setText(sms.group(1));
        activity.findViewById(R.id.bt_login).performClick();
        // Login counts as finished once a non-empty token is stored; the phone and the next screen
        // are checked only after that.
        assertTrue(waitUntil(() -> !SpUtils.getString(context, "token").isEmpty()));
        assertEquals("13900000009", SpUtils.getString(context, "phone"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongCodeAreRefused() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the phone check comes first and stops the click.
        activity.findViewById(R.id.bt_get_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        activity.findViewById(R.id.bt_login).performClick();
        // Empty-field refusals show their toast at once, so they are read without waiting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_code)).setText("000000");
        activity.findViewById(R.id.bt_login).performClick();
        // The wrong code needs a server round trip, so its toast is polled; the token stays empty
        // because the failed login stored nothing.
        assertTrue(waitUntil(() -> "无效的验证码".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SpUtils.getString(context, "token"));
    }

    @Test
    public void rejectedSessionSendsTheUserToLogin() throws Exception {
        // Stores a token the server rejects; opening the coupon screen is then expected to produce
        // the rejection toast and start login.
        signIn("13800000001", "stale-token");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertTrue(waitUntil(() -> ShadowToast.showedToast("无效的鉴权码")));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // each refused request starts it: one login screen stays on top
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager().getActivityInfo(new ComponentName(context, LoginActivity.class), 0).launchMode);
    }

    @Test
    public void phoneDialogLogsInAgainWithTheStoredToken() throws Exception {
        // Stores a valid token; closing the phone dialog is expected to log in again and store a
        // new one.
        signIn("13800000001", "token-0001");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShareHelper.showPhoneDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        // Success means the token changed to a different value, and the next line checks that it
        // is not empty.
        assertTrue(waitUntil(() -> !"token-0001".equals(SpUtils.getString(context, "token"))));
        assertNotEquals("", SpUtils.getString(context, "token"));
    }
}
