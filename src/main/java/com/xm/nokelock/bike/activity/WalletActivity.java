/*
 * Shows the current user's balance, deposit and tvXm amount, and leads to the deposit, refund and
 * payment-list screens. onCreate binds views and draws from the user cached in App. onResume asks
 * the server for fresh user info, and the reply comes back on the handler. A successful reply is
 * copied into a new UseBean, which replaces the stored row and the App's current user before
 * refreshViews runs again. A successful reply to any other action shows the 退款成功 toast and
 * requests user info again. The deposit button's label also serves as state that deposit() reads
 * back.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener interface covers the title-bar back and pay-list views, which are looked up by hand
 * rather than bound with annotations.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.tv_balance) TextView tvBalance;
    @BindView(R.id.tv_deposit) TextView tvDeposit;
    @BindView(R.id.bt_deposit) Button   btDeposit;
    @BindView(R.id.tv_tips) TextView    tvTips;
    @BindView(R.id.tv_xm) TextView      tvXm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        refreshViews();
    }

    private void refreshViews()
    {
        // The deposit string must parse as a double: "0" or "0.00" sets the "充押金" label, and any
        // other value sets "充值". deposit() compares against this exact text, so the two places
        // must stay in step.
        double deposit = Double.parseDouble(App.getInstance().getCurrentUse().getDeposit());
        if (deposit == 0)
            btDeposit.setText("充押金");
        else
            btDeposit.setText("充值");
        // These title-bar views are looked up again on every refresh; setting the same visibility
        // and listener again has no further effect.
        findViewById(R.id.iv_break).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_break).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.my_wallet);
        findViewById(R.id.tv_pay_list).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_pay_list).setOnClickListener(WalletActivity.this);
        if (App.getInstance().getCurrentUse() != null) {
            tvBalance.setText("余额：" + App.getInstance().getCurrentUse().getBalance());
            tvDeposit.setText("押金：" + App.getInstance().getCurrentUse().getDeposit());
            // An empty or null idealmoney is shown as "0.00" rather than left blank.
            tvXm.setText("墨币：" + (TextUtils.isEmpty(App.getInstance().getCurrentUse().getIdealmoney()) ? "0.00" : App.getInstance().getCurrentUse().getIdealmoney()));
        }
        String money = App.getInstance().getCurrentUse().getDepositDefault();
        // Html.fromHtml renders the default deposit amount in red and turns the br tag into a line
        // break, e.g. a money value of "99" is shown as a red "99元".
        tvTips.setText(Html.fromHtml("首次使用需要充值押金<font color='#FF0000'>" + money + "元</font><br />" + "押金原路退还时间1-7个工作日，在此期间您的账号无法用车"));
    }

    @Override
    public void onClick(View view)
    {
        // Only the back and pay-list ids are handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.iv_break:
                ActivityUtils.finishActivity(WalletActivity.this);
                break;
            case R.id.tv_pay_list:
                ActivityUtils.startActivity(WalletActivity.this, PayListActivity.class);
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // Only what 153 is handled. Its bundle carries the raw reply under "json" and the
                // action name under "action", which valueOfType maps back to an HttpMethod.
                case 153:
                    Bundle bundle = msg.getData();
                    String response = bundle.getString("json");
                    HttpMethod method = HttpMethod.valueOfType(bundle.getString("action"));
                    handleResult(response, method);
                    break;
            }
        }
    };

    private void handleResult(String response, HttpMethod method)
    {
        Gson gson = new Gson();
        // Replies that isSuccess rejects are dropped without any message to the user.
        if (ApiHelper.getInstance().isSuccess(response, method.getValue())) {
            if (HttpMethod.GET_INFO.getValue().equals(method.getValue())) {
                UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                // Deleting every row before the single insert leaves exactly one UseBean stored.
                App.getInstance().getDaoSession().getUseBeanDao().deleteAll();
                UseBean useBean = new UseBean();
                useBean.setBalance(userInfo.getResult().getBalance());
                useBean.setDeposit(userInfo.getResult().getDeposit());
                useBean.setEndtime(userInfo.getResult().getEndtime());
                useBean.setLockid(userInfo.getResult().getLockid());
                useBean.setMoney(userInfo.getResult().getMoney());
                useBean.setDepositDefault(userInfo.getResult().getDepositDefault());
                useBean.setPicurl(userInfo.getResult().getPicurl());
                useBean.setStarttime(userInfo.getResult().getStarttime());
                useBean.setState(userInfo.getResult().getState());
                useBean.setUserstate(userInfo.getResult().getUserstate());
                useBean.setData(userInfo.getResult().getData());
                useBean.setLockmac(userInfo.getResult().getLockmac());
                useBean.setLocktype(userInfo.getResult().getLocktype());
                useBean.setNickname(userInfo.getResult().getNickname());
                useBean.setOrdernum(userInfo.getResult().getOrdernum());
                useBean.setState(userInfo.getResult().getState());
                useBean.setIdealmoney(userInfo.getResult().getIdealmoney());
                useBean.setXinyong(userInfo.getResult().getXinyong());
                useBean.setYaoqing(userInfo.getResult().getYaoqing());
                useBean.setIdcard(userInfo.getResult().getIdcard());
                useBean.setUsername(userInfo.getResult().getUsername());
                App.getInstance().getDaoSession().getUseBeanDao().insert(useBean);
                // The App's current user must be replaced before refreshViews, because
                // refreshViews reads only from it.
                App.getInstance().setCurrentUse(useBean);
                refreshViews();
            } else {
                ToastUtils.show("退款成功");
                requestUserInfo();
            }
        }
    }

    private void requestUserInfo()
    {
        try {
            JSONObject body = ApiHelper.getInstance().createRequest(HttpMethod.GET_INFO.getValue());
            // When no location is known, empty strings are sent for lat and lng instead of
            // coordinates.
            body.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
            body.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
            // The handler passed here is the one whose what-153 branch parses the reply.
            ApiHelper.getInstance().request(HttpMethod.GET_INFO.getValue(), body, handler);
        } catch (JSONException e) {
            // If building the JSON body fails, the error is only logged and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to this screen, e.g. back from DepositActivity or RefundsActivity,
        // so the amounts are fetched again.
        requestUserInfo();
    }

    @OnClick(R.id.bt_deposit)
    void deposit()
    {
        Bundle bundle = new Bundle();
        // A "充值" label means a deposit is already held, so "cz" is true; the "充押金" label gives
        // false.
        if (btDeposit.getText().toString().trim().equals("充值"))
            bundle.putBoolean("cz", true);
        else
            bundle.putBoolean("cz", false);
        ActivityUtils.startActivity(WalletActivity.this, DepositActivity.class, bundle);
    }

    @OnClick(R.id.bt_tui)
    void btTui()
    {
        // A deposit of zero or less shows a toast instead of opening the refund screen.
        if (Double.parseDouble(App.getInstance().getCurrentUse().getDeposit()) <= 0) {
            ToastUtils.show("没有可退的押金");
        } else {
            ActivityUtils.startActivity(WalletActivity.this, RefundsActivity.class);
        }
    }
}
