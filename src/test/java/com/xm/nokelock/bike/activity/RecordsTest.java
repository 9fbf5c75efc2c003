/*
 * Tests three list screens for a signed-in user: ride records searched by date, coupons with
 * redeem and help, and messages that are marked read when opened. Each test builds its activity
 * and waits through rows() until the list holds the expected number of items. It then checks row
 * texts, the intent a click starts, or what the server reports through send.
 */
package com.xm.nokelock.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.base.BaseH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ride records, coupons and messages. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AppTestBase {

    @Before
    public void signInSeededUser() {
        signIn("13800000001", "token-0001");
    }

    /**
     * True once the adapter exists, holds exactly count items and has at least one row attached;
     * false after 10 seconds.
     */
    private static boolean rows(RecyclerView list, int count) throws Exception {
        return waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    @Test
    public void rideRecordsByDateOpenTheRidePage() throws Exception {
        StrokeActivity activity = Robolectric.buildActivity(StrokeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits for the first load to finish, with rows or a failure toast, so its reply arrives
        // before the date search; the result is not checked.
        waitUntil(() -> list.getAdapter() != null || ShadowToast.showedToast("获取行程记录失败"));
        ((TextView) activity.findViewById(R.id.tv_start)).setText("2026-11-01");
        ((TextView) activity.findViewById(R.id.tv_end)).setText("2026-12-31");
        // The search uses the range typed into the two date fields and must list three rides.
        click(activity, R.id.bt_find);
        assertTrue(rows(list, 3));
        assertTrue(texts(list.getChildAt(0)).contains("骑行时长：12分钟"));
        // The first row opens the H5 page titled "我的骑行", with the order number as the url extra.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("我的骑行", page.getStringExtra("name"));
        assertEquals("NO202612080745004321", page.getStringExtra("url"));
    }

    @Test
    public void couponsListRedeemAndHelp() throws Exception {
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(rows(list, 1));
        assertTrue(texts(list).contains("¥2.00"));
        TextView code = (TextView) activity.findViewById(R.id.et_yq);
        // The first click only reveals the code field.
        click(activity, R.id.tv_dui);
        assertEquals(View.VISIBLE, code.getVisibility());
        click(activity, R.id.tv_dui);
        // A click with the field empty is refused with a toast right away, before any request.
        assertEquals("优惠信息不能为空", ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        // An unknown code is refused, and the toast is polled because it needs a reply.
        click(activity, R.id.tv_dui);
        assertTrue(waitUntil(() -> ShadowToast.showedToast("兑换失败，请检查输入的信息是否正确")));
        code.setText("GIFT2026");
        click(activity, R.id.tv_dui);
        // A valid code adds a second coupon, shown with its "8.0折" discount.
        assertTrue(rows(list, 2));
        assertTrue(texts(list).contains("8.0折"));
        // The help link opens the coupon help page.
        click(activity, R.id.tv_pay_list);
        assertEquals("优惠卷使用帮助", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void openingAMessageMarksItReadAndShowsItsPage() throws Exception {
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(rows(list, 3));
        // Before the click, the server still reports message 3 as new.
        assertTrue(send("getNewMes").contains("\"showid\":\"3\""));
        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("消息详情", page.getStringExtra("name"));
        assertEquals("3", page.getStringExtra("url"));
        // The read mark is polled through the server, and each round of the wait makes a full
        // request through send.
        assertTrue(waitUntil(() -> !send("getNewMes").contains("\"showid\":\"3\"")));
    }
}
