/*
 * Drives BikeRequestPresenter against the test server through a recording BikeView. Every callback
 * appends a short string to calls, and called() polls that list, because the requests finish
 * asynchronously. openRide fetches the lock's MAC by barcode, then fetches user info until the
 * state is using with a single stored order, and only then are lock reports sent and their
 * callbacks checked. Before each test a fixed fix is stored on App.location, which one test clears
 * to show the MAC lookup does not depend on it.
 */
package com.xm.nokelock.bike.presenter;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.bean.CarListBean;
import com.xm.nokelock.bike.bean.LineBean;
import com.xm.nokelock.bike.bean.MacBean;
import com.xm.nokelock.bike.bean.MessageBean;
import com.xm.nokelock.bike.bean.StopPointBean;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.view.callback.BikeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The presenter's lock-report branches, GPS lock, forced-return fee and failed requests. */
@RunWith(RobolectricTestRunner.class)
public class BikeRequestPresenterTest extends AppTestBase {

    /**
     * Callbacks may arrive on threads other than the test thread while called() streams the list.
     * A copy-on-write list lets both run without a ConcurrentModificationException.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private BikeRequestPresenter presenter;

    @Before
    public void signInAndLocate() {
        signIn("13800000001", "token-0001");
        Location fix = new Location("gps");
        fix.setLatitude(24.48);
        fix.setLongitude(118.09);
        // The Android Location is wrapped in an AMapLocation and stored on App. That field is
        // shared by everything that reads App.location during the test.
        App.getInstance().location = new AMapLocation(fix);
        presenter = new BikeRequestPresenter(new BikeView() {
            public void onWarning(String text) { calls.add("warning " + text); }
            public void onError(String text) { calls.add("error " + text); }
            public void onTip(String text) { calls.add("tip " + text); }
            public void onMessage(MessageBean.ResultEntity result) { calls.add("message"); }
            public void onCarList(CarListBean bean) { calls.add("cars"); }
            public void onMac(MacBean bean) { calls.add("mac " + bean.getResult().getMac()); }
            public void onUse(UseBean bean) { calls.add("use " + bean.getState()); }
            public void onLine(LineBean lineBean) { calls.add("line"); }
            public void onStopPoint(StopPointBean bean) { calls.add("stops"); }
            public void onText(String text) { calls.add("text " + text); }
            // Records the request's wire name and status, for example getMac -2. The refusal test
            // matches on that form.
            public void onRequestStatus(HttpMethod method, int status) { calls.add(method.getValue() + " " + status); }
        });
    }

    private boolean called(String prefix, String part) throws Exception {
        // The prefix and the part must both match in one entry. Passing an empty part matches any
        // entry with the prefix, because contains of an empty string is always true.
        return waitUntil(() -> calls.stream().anyMatch(c -> c.startsWith(prefix) && c.contains(part)));
    }

    private void openRide(String barcode) throws Exception {
        // Clearing the list first keeps callbacks from an earlier ride in the same test from
        // satisfying this ride's checks.
        calls.clear();
        presenter.getMac2(barcode);
        assertTrue(called("mac ", "AA:BB"));
        presenter.getInfo();
        assertTrue(called("use ", "using"));
        // The first test opens a second ride after a failed unlock and still expects exactly one
        // stored order. So the stored orders never build up across rides.
        assertEquals(1, App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll().size());
    }

    @Test
    public void lockReportsFollowTheLockState() throws Exception {
        openRide("100001");
        presenter.reportUnlockFail();
        // A failed unlock report is expected to come back as a warning carrying 开锁失败.
        assertTrue(called("warning 开锁失败", ""));
        openRide("100002");
        presenter.reportLockOpen();
        assertTrue(called("text 开锁成功", ""));
        presenter.reportLockClose("AA:BB:CC:00:00:02");
        // Closing the lock with its MAC is expected to produce a tip that includes the paid
        // amount, 0.00 for this ride.
        assertTrue(called("tip ", "实际支付:0.00元"));
    }

    @Test
    public void gpsLockOpensThroughTheServerAndForcedReturnFeeIsKept() throws Exception {
        openRide("100003");
        presenter.reportGpsOpen();
        // The GPS open is expected to report 开锁指令已发送 through onError, not through onText.
        assertTrue(called("error 开锁指令已发送", ""));
        presenter.getForcedMoney();
        // getForcedMoney keeps the fee on App rather than sending it to the view, so the test
        // polls App until it reads 5.
        assertTrue(waitUntil(() -> App.getInstance().getForcedMoney() == 5));
    }

    @Test
    public void lockAddressIsAskedBeforeAnyFix() throws Exception {
        // Without a fix, getMac2 must still reach onMac.
        App.getInstance().location = null;
        presenter.getMac2("100001");
        assertTrue(called("mac ", "AA:BB"));
    }

    @Test
    public void refusedAndLostRequestsAreReported() throws Exception {
        presenter.getMac2("999999");
        // The server refuses the unknown barcode, and this is reported as status -2 together with
        // the failure toast.
        assertTrue(called("getMac -2", ""));
        assertEquals("查询车辆信息失败", ShadowToast.getTextOfLatestToast());
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        presenter.getInfo();
        // With the server property pointed at a port where no server answers, the lost request is
        // reported as status -1, which keeps it distinct from the -2 used for a refusal.
        assertTrue(called("getInfo -1", ""));
    }
}
