/*
 * Opens BaseH5Activity with name, url and content extras, then reads the WebView's last loaded URL
 * through its Robolectric shadow to see which address the title produced. The title decides both
 * how the url extra is used (as an order number, a message id, a full link or a page under a fixed
 * base) and whether the share button tv_pay_list is visible. The share test clicks that button and
 * then a choice in the dialog it opens.
 */
package com.xm.nokelock.bike.base;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages chosen by title, loading dialog and WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class BaseH5ActivityTest extends AppTestBase {

    private static BaseH5Activity open(String title, String url) {
        Intent intent = new Intent().putExtra("name", title).putExtra("url", url).putExtra("content", "内容");
        // Only the title and url change between calls. The content extra is always the same text.
        return Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
    }

    private static String loaded(BaseH5Activity activity) {
        // The shadow returns null when loadUrl was never called, which is how the test detects a
        // link that was refused.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void titleChoosesTheAddress() {
        BaseH5Activity ride = open("我的骑行", "NO123");
        // For the ride title, the url extra is treated as an order number and appended as the
        // OrderNum query value. The share button is visible, and the loading dialog is showing
        // right after setup.
        assertEquals("http://h5.example:1688/appxianlu.php?OrderNum=NO123", loaded(ride));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.tv_pay_list).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://h5.example:1688/index_XiaoXiBiaoshow.php?id=3", loaded(open("消息详情", "3")));
        // For the help title, a link with a non-http scheme loads nothing, while an https link is
        // loaded unchanged.
        assertNull(loaded(open("优惠卷使用帮助", "ftp://docs/help.html")));
        assertEquals("https://docs.example/help.html", loaded(open("优惠卷使用帮助", "https://docs.example/help.html")));
        BaseH5Activity other = open("用户协议", "user.html");
        // Any other title appends the url extra to a fixed base path and hides the share button.
        assertEquals("http://203.0.113.10:1688/Html/user.html", loaded(other));
        assertEquals(View.GONE, other.findViewById(R.id.tv_pay_list).getVisibility());
    }

    @Test
    public void shareDialogClosesAfterAChoice() {
        BaseH5Activity activity = open("消息详情", "3");
        click(activity, R.id.tv_pay_list);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picking the WeChat choice must dismiss the dialog. The test does not check what is sent.
        dialog.findViewById(R.id.tv_wx).performClick();
        assertFalse(dialog.isShowing());
    }
}
