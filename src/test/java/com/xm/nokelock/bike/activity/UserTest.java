/*
 * Tests the user screens for a signed-in user: nickname change, avatar upload, real-name
 * verification, settings with pages, update download and logout, and the about screen. The @Before
 * step stores a session and gives App a current user, so the screens have a nickname and an
 * unverified state before any request. Dialog buttons are found by their label through withText.
 * Server-side effects are confirmed with send("getInfo"), and lifecycle restarts make screens
 * re-read their data. The update test fakes DownloadManager status, storage and the resolver
 * cursor so the completion receiver can build its install intent.
 */
package com.xm.nokelock.bike.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.broadcast.DownLoadCompleteReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User info and real name, settings and update, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class UserTest extends AppTestBase {

    /**
     * The application context, used for preferences and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs in and sets a current user with nickname "小明" and userstate "no", the unverified state
     * the real-name test starts from.
     */
    @Before
    public void signInSeededUser() {
        signIn("13800000001", "token-0001");
        UseBean use = new UseBean();
        use.setNickname("小明");
        use.setUserstate("no");
        App.getInstance().setCurrentUse(use);
    }

    /**
     * Depth-first search for the first view whose text equals text exactly; returns null when none
     * matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also checks for ViewGroup, so plain views end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void nicknameChangeIsCheckedAndSaved() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_bind_phone)).getText().toString());
        click(activity, R.id.rl_nick);
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty nickname is refused with a toast and sends nothing.
        withText(alert, "完成").performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.rl_nick);
        alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) alert.findViewById(R.id.etName)).setText("阿强");
        // Submits the new nickname; success is polled through its toast.
        withText(alert, "完成").performClick();
        assertTrue(waitUntil(() -> ShadowToast.showedToast("修改昵称成功")));
        // The label is updated, the screen finishes and App's current user gets the new name.
        assertEquals("阿强", ((TextView) activity.findViewById(R.id.tv_nickName)).getText().toString());
        assertTrue(waitUntil(activity::isFinishing));
        assertEquals("阿强", App.getInstance().getCurrentUse().getNickname());
    }

    @Test
    public void photoFromTheAlbumIsUploaded() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Writes a 30 by 20 PNG to stand in for an album pick.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file to the screen as a successful result for request code 9.
        activity.onActivityResult(9, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(waitUntil(() -> ShadowToast.showedToast("上传照片成功")));
        // The server now records an avatar file named after the signed-in phone.
        assertTrue(send("getInfo").contains("avatar-13800000001.jpg"));
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) reopened.findViewById(R.id.iv_use_icon)).getDrawable();
        // The reopened screen shows the stored avatar, whose width is 20 rather than the file's
        // 30.
        assertEquals(20, avatar.getBitmap().getWidth());
    }

    @Test
    public void realNameStateAndForm() throws Exception {
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        // While unverified, the real-name row opens EditInfoActivity.
        click(info.get(), R.id.rl_use);
        assertEquals(EditInfoActivity.class.getName(), shadowOf(info.get()).getNextStartedActivity().getComponent().getClassName());
        EditInfoActivity form = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        form.findViewById(R.id.bt_submit).performClick();
        // Name is checked before the ID number, and both empty-field refusals come before any
        // request.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_id_card)).setText("3502001990");
        form.findViewById(R.id.bt_submit).performClick();
        // A ten-digit ID number is sent and refused, so the failure toast is polled.
        assertTrue(waitUntil(() -> "身份实名认证失败".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) form.findViewById(R.id.et_id_card)).setText("350200199001011234");
        // An 18-digit ID number is accepted and the form finishes.
        form.findViewById(R.id.bt_submit).performClick();
        assertTrue(waitUntil(form::isFinishing));
        // The server now records the user as verified.
        assertTrue(send("getInfo").contains("\"userstate\":\"yes\""));
        // Restarting the info screen makes it re-read the user.
        info.pause().stop().restart().start().resume();
        // The ID is shown masked, keeping its first five and last five digits around the stars.
        assertEquals("35020******11234", ((TextView) info.get().findViewById(R.id.tv_use_state)).getText().toString());
        assertEquals("张三", ((TextView) info.get().findViewById(R.id.tv_use_name)).getText().toString());
        // Once verified, the real-name row is no longer clickable.
        assertFalse(info.get().findViewById(R.id.rl_use).isClickable());
    }

    @Test
    public void settingsOpenPagesCheckForUpdateAndLogOut() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits for four rows without checking the result. Row 0 opens about, row 1 opens
        // user.html, and row 2 checks for an update.
        waitUntil(() -> rows.getChildCount() == 4);
        rows.getChildAt(0).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("user.html", page.getStringExtra("url"));
        rows.getChildAt(2).performClick();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The update check must queue exactly one download with DownloadManager.
        assertTrue(waitUntil(() -> shadowOf(downloads).getRequestCount() == 1));

        // A notification click while the download runs only shows a toast.
        new DownLoadCompleteReceiver().onReceive(context, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        // Marks the queued download successful, so the completion handling can go on.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        String apk = shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath();
        // Points external storage at the download's folder.
        ShadowEnvironment.setExternalStorageDirectory(new File(apk).toPath().getParent()); // on a device it lies there
        // The cursor returns the APK path for every column and claims a first row, answering any
        // query the receiver makes.
        shadowOf(context.getContentResolver()).setCursor(new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndexOrThrow(String column) { return 0; }
            public String getString(int column) { return apk; }
            public void close() { }
        });
        // Download id 0 is that of the only queued request.
        new DownLoadCompleteReceiver().onReceive(context, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent is started from a receiver's context rather than an activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Stores the user in the DAO so the test can show that logout removes it.
        App.getInstance().getDaoSession().getUseBeanDao().insert(App.getInstance().getCurrentUse());
        click(activity, R.id.bt_logout);
        // Confirms the logout dialog, after which phone, token and stored users must be empty and
        // the screen finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("", SpUtils.getString(context, "phone"));
        assertEquals("", SpUtils.getString(context, "token"));
        assertTrue(App.getInstance().getDaoSession().getUseBeanDao().loadAll().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndCallsThePhone() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label shows the app's version name.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        click(activity, R.id.tv_phone);
        // Tapping the phone first asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drops the intent queued by the permission request, so the next pop is the call.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Answers the screen's request code 101 with a grant, after granting it at the application
        // too.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        // The call goes out as ACTION_CALL with a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        click(activity, R.id.tv_url);
        // The link opens through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowLooper.idleMainLooper();
    }
}
