/*
 * Drives the wallet, refund, deposit and payment-record screens under Robolectric against the
 * server that AppTestBase points at. Each test signs in, then seeds App with a cached user and
 * builds the activity itself. It polls with waitUntil until the figures from the network show up.
 * Robolectric never launches started intents, so each test reads the next intent from the
 * activity's shadow and builds the following screen by hand. WeChat pay results are passed
 * straight into WXPayEntryActivity.
 */
package com.xm.nokelock.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xm.nokelock.bike.AppTestBase;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and refund, deposit and top-up, and payment records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    /**
     * Gives App a current user before any screen is built. The cached balance is always 0.00, so
     * when the wallet later shows 20.00 the test knows the screen replaced the cache with fetched
     * figures. The depositDefault given here is what DepositActivity puts into the amount field.
     */
    private static void cacheUser(String deposit, String depositDefault) {
        UseBean use = new UseBean();
        use.setBalance("0.00");
        use.setDeposit(deposit);
        use.setDepositDefault(depositDefault);
        App.getInstance().setCurrentUse(use);
    }

    /**
     * The cast works for buttons and edit fields too, because Button and EditText extend TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheServersFiguresAndOpensTopUp() throws Exception {
        signIn("13800000001", "token-0001");
        cacheUser("0", "99");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The balance comes from an asynchronous request, so the test polls instead of asserting
        // right away. The cache says 0.00 and the expected text is 20.00, so the test passes only
        // once the fetched value has been applied.
        assertTrue(waitUntil(() -> text(activity, R.id.tv_balance).equals("余额：20.00")));
        // The same button reads 充押金 once the deposit is emptied (see the refund test), so its
        // label follows the deposit state and is not fixed.
        assertEquals("充值", text(activity, R.id.bt_deposit));
        assertEquals("墨币：5.00", text(activity, R.id.tv_xm));
        click(activity, R.id.bt_deposit);
        // getNextStartedActivity removes the intent from the shadow's queue, so asking a second
        // time would not return it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), next.getComponent().getClassName());
        // The cz extra puts DepositActivity into top-up mode. The deposit test shows that this
        // mode changes the title to 充值.
        assertTrue(next.getBooleanExtra("cz", false));
    }

    @Test
    public void refundNeedsADepositAndEmptiesIt() throws Exception {
        signIn("13800000001", "token-0001");
        cacheUser("0", "99");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The test waits for the 99 deposit before pressing bt_tui, because with no deposit that
        // button only shows a toast and starts nothing (see the end of this test).
        assertTrue(waitUntil(() -> text(wallet, R.id.tv_deposit).equals("押金：99")));
        click(wallet, R.id.bt_tui);
        assertEquals(RefundsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not act on the intent it just read, so the test builds RefundsActivity
        // itself. It expects that screen to show the deposit taken from the same user.
        RefundsActivity refunds = Robolectric.buildActivity(RefundsActivity.class).setup().get();
        assertEquals("押金：99元", text(refunds, R.id.tv_refund_money));
        click(refunds, R.id.bt_refund);
        // A successful refund finishes the screen only after the request returns, so the test
        // polls isFinishing.
        assertTrue(waitUntil(refunds::isFinishing));
        RefundsActivity again = Robolectric.buildActivity(RefundsActivity.class).setup().get();
        // A second refund on a fresh screen happens after the deposit is already gone. It must end
        // in the toast 押金为 0, and the screen must stay open rather than finish.
        click(again, R.id.bt_refund);
        assertTrue(waitUntil(() -> "押金为 0".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
        WalletActivity emptied = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // A new wallet reloads the figures, and the button label switches to 充押金. After that,
        // bt_tui checks the deposit on click and shows its toast at once, so no waitUntil is
        // needed.
        assertTrue(waitUntil(() -> text(emptied, R.id.bt_deposit).equals("充押金")));
        click(emptied, R.id.bt_tui);
        assertEquals("没有可退的押金", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositScreenChecksTheAmountAndOpensThePaidResult() throws Exception {
        signIn("13800000002", "token-0002");
        cacheUser("0", "99");
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        assertEquals("充值押金", text(deposit, R.id.tv_title_bar));
        // Without the cz extra the screen is in deposit mode. It fills the amount from the cached
        // depositDefault, so caching 99 gives 99 in et_money.
        assertEquals("99", text(deposit, R.id.et_money));

        DepositActivity topUp = Robolectric.buildActivity(DepositActivity.class, new Intent().putExtra("cz", true)).setup().get();
        assertEquals("充值", text(topUp, R.id.tv_title_bar));
        // The tv_one_y preset writes 50 into the amount field, overwriting whatever was there.
        click(topUp, R.id.tv_one_y);
        assertEquals("50", text(topUp, R.id.et_money));
        ((TextView) topUp.findViewById(R.id.et_money)).setText("");
        // An empty amount is rejected on click with a toast before any order request is sent.
        click(topUp, R.id.bt_cz);
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());

        // Only create() is run, because the test delivers pay responses straight to onResp and
        // needs no full lifecycle.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp unpaid = new PayResp();
        unpaid.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(unpaid);
        // Posted work on the main looper is run first, so the null that follows means a cancelled
        // payment really started nothing from topUp, and not merely that nothing had run yet.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(topUp).getNextStartedActivity());
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        ShadowLooper.idleMainLooper();
        // The success result reaches the top-up activity, which is still alive from earlier in
        // this test, and that activity is the one that opens DepositOkActivity.
        assertEquals(DepositOkActivity.class.getName(), shadowOf(topUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payButtonComesBackWhenTheOrderIsRefusedOrLost() throws Exception {
        signIn("13800000002", "token-0002");
        cacheUser("0", "99");
        DepositActivity topUp = Robolectric.buildActivity(DepositActivity.class, new Intent().putExtra("cz", true)).setup().get();
        ((TextView) topUp.findViewById(R.id.et_money)).setText("0");
        // An amount of 0 is sent as an order. The test passes only when bt_cz becomes clickable
        // again after the refused order, so the button has to be restored on a server refusal as
        // well as on success.
        click(topUp, R.id.bt_cz);
        assertTrue(waitUntil(() -> topUp.findViewById(R.id.bt_cz).isClickable()));
        // The server property is pointed at port 1 on the loopback address, where the test expects
        // no answer, so the second order fails to connect. The pay button must come back on that
        // path too.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        click(topUp, R.id.bt_cz);
        assertTrue(waitUntil(() -> topUp.findViewById(R.id.bt_cz).isClickable()));
    }

    @Test
    public void paymentRecordsFollowTheDateRange() throws Exception {
        signIn("13800000001", "token-0001");
        PayListActivity activity = Robolectric.buildActivity(PayListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_pay);
        // The result of this first wait is not asserted. The initial load may either fill the
        // adapter or show the failure toast, and the test only lets it settle before searching.
        waitUntil(() -> list.getAdapter() != null || ShadowToast.showedToast("获取支付记录失败"));
        ((TextView) activity.findViewById(R.id.tv_start_pay)).setText("2026-11-01");
        ((TextView) activity.findViewById(R.id.tv_end_pay)).setText("2026-11-30");
        // The range fields are written as plain text, and the search button reads them. The first
        // range expects exactly four records.
        click(activity, R.id.bt_find_pay);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        // An item count alone does not mean rows are laid out. The test waits for child views so
        // that texts(list) can find 骑行消费 in a rendered row.
        assertTrue(waitUntil(() -> list.getChildCount() > 0));
        assertTrue(texts(list).contains("骑行消费"));
        ((TextView) activity.findViewById(R.id.tv_start_pay)).setText("2020-01-01");
        ((TextView) activity.findViewById(R.id.tv_end_pay)).setText("2020-01-02");
        click(activity, R.id.bt_find_pay);
        // A range with no records expects the same toast as a failed request. showedToast searches
        // every toast shown so far, not only the latest one.
        assertTrue(waitUntil(() -> ShadowToast.showedToast("获取支付记录失败")));
    }
}
