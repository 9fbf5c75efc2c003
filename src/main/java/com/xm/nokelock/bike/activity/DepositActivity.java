/*
 * Lets the user pay a deposit or top up a balance through WeChat or Alipay. initViews picks charge
 * mode or deposit mode from the "cz" intent extra; the preset tiles fill etMoney, and the type
 * tabs set depositType. cz posts the amount and a state string to the server; handlePayResponse
 * then either sends a PayReq through the app's WeChat API, whose result arrives as a broadcast, or
 * runs Alipay's PayTask on a worker thread, whose result arrives through payHandler. Each of these
 * exits turns btCz back on and closes the shared loadingDialog.
 */
package com.xm.nokelock.bike.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiConstants;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.bean.BaseBean;
import com.xm.nokelock.bike.bean.WxBean;
import com.xm.nokelock.bike.helper.PayResult;
import com.xm.nokelock.bike.util.StatusBarHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends BaseActivity {
    @BindView(R.id.line_wx)
    TextView lineWx;
    @BindView(R.id.line_ali)
    TextView lineAli;
    @BindView(R.id.bt_cz)
    Button btCz;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_one_y)
    TextView tvOneY;
    @BindView(R.id.tv_two_y)
    TextView tvTwoY;
    @BindView(R.id.tv_frist_y)
    TextView tvFristY;
    @BindView(R.id.tv_one_b)
    TextView tvOneB;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;

    /**
     * currentIcon marks the selected payment row and checkIcon the unselected one; wxPay and
     * aliPay swap them on the right side of lineWx and lineAli.
     */
    private Drawable currentIcon;
    private Drawable checkIcon;
    private Drawable alipayIcon;
    private Drawable wxpayIcon;
    /**
     * Starts true, so cz sends WX_PAY unless aliPay has been tapped.
     */
    private boolean useWxPay = true;
    /**
     * Shared by the request callback, payHandler and payResultReceiver. Each path that closes it
     * also sets it to null, so later null checks skip a second dismiss.
     */
    private Dialog loadingDialog;
    /**
     * Read from the "cz" extra. When true, the type tabs show and the amount can be edited; when
     * false, the amount is fixed to the user's default deposit.
     */
    private boolean chargeMode;

    @BindView(R.id.tv_mb)
    TextView tvMb;
    @BindView(R.id.tv_balance_cz)
    TextView tvBalanceCz;
    @BindView(R.id.line_type)
    LinearLayout lineType;

    /**
     * typeToState turns this value into the request's state field.
     */
    private int depositType = 1;//1表示押金，2表示余额充值，3表示充值赠送


    /**
     * etMoney must hold a non-blank amount; otherwise only a toast is shown and nothing is sent.
     * The trimmed text is sent as is, without parsing, so " 50 " goes out as "50".
     */
    private void submitPayment(final HttpMethod method) {
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            ToastUtils.show("金额不能为空");
        } else {

            String money = etMoney.getText().toString().trim();
            // Turned off so repeated taps cannot start a second order; the failure callback, a
            // rejected response, payHandler and payResultReceiver each turn it back on.
            btCz.setClickable(false);
            loadingDialog = DialogUtils.createLoadingDialog(this, "");
            loadingDialog.show();
            try {
                // The body carries the HttpMethod name plus money and state. For example,
                // depositType 3 with "100" entered sends money "100" and state "idealmoney".
                JSONObject requestBody = ApiHelper.getInstance().createRequest(method.getValue());
                requestBody.put("money", money);
                requestBody.put("state", typeToState(depositType));
                HttpClient.HttpCallback callback = new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.log(DepositActivity.class.getSimpleName(), method.getValue() + ":" + response);
                        handlePayResponse(response, method);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure starts no payment, so the button and dialog are reset
                        // here.
                        btCz.setClickable(true);
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                };
                HttpClient.post("https://203.0.113.10:16888/Handle", callback, requestBody);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The method name decides the route: a WX_PAY response is parsed as WxBean and turned into a
     * PayReq, and any other is read as Alipay order info. A response that ApiHelper rejects resets
     * the button and dialog at once, because no payment screen will report back.
     */
    private void handlePayResponse(String response, HttpMethod method) {
        if (ApiHelper.getInstance().isSuccess(response, method.getValue())) {
            Gson gson = new Gson();
            if (method.getValue().equals(HttpMethod.WX_PAY.getValue())) {
                WxBean bean = gson.fromJson(response, WxBean.class);
                PayReq request = new PayReq();
                // The app id comes from ApiConstants; every other PayReq field is copied from the
                // server's result.
                request.appId = ApiConstants.wxAppId;
                request.partnerId = bean.getResult().getPartnerid();
                request.prepayId = bean.getResult().getPrepayid();
                request.nonceStr = bean.getResult().getNoncestr();
                request.timeStamp = bean.getResult().getTimestamp();
                request.packageValue = bean.getResult().getPackageX();
                request.sign = bean.getResult().getSign();
                // The dialog stays open after sendReq; payResultReceiver closes it when the WX_PAY
                // broadcast arrives.
                App.getInstance().getWxApi().sendReq(request);
            } else {
                // Kept in a field so the anonymous Runnable below can read it.
                orderInfo = gson.fromJson(response, BaseBean.class).getResult();
                // payV2 blocks while the payment screen is up, so it runs on a new thread. Its
                // result map comes back to the main thread as message 1 on payHandler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(DepositActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        LogUtils.log(DepositActivity.class.getSimpleName(), "result:" + result);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            btCz.setClickable(true);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    private String orderInfo;


    //转化状态
    private String typeToState(int type) {
        // Any type other than 1, 2 or 3 falls through and returns the empty string.
        String state = "";
        switch (type) {
            case 1:
                //押金
                state = "deposit";
                break;
            case 2:
                //余额充值
                state = "cost";
                break;
            case 3:
                //充值赠送
                state = "idealmoney";
                break;
        }
        return state;
    }

    /**
     * Puts 200 into etMoney, highlights this tile and resets the other three. oneY, twoY and oneB
     * work the same way with 50, 100 and 500. In deposit mode, initViews makes these tiles
     * unclickable.
     */
    @OnClick(R.id.tv_frist_y)
    void firstY() {
        etMoney.setText(String.valueOf(200));
        tvFristY.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvTwoY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneB.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
    }

    @OnClick(R.id.bt_cz)
    void cz() {
        // useWxPay, set by wxPay and aliPay, picks which HttpMethod submitPayment sends.
        if (useWxPay) {
            submitPayment(HttpMethod.WX_PAY);
        } else {
            submitPayment(HttpMethod.ZFB_PAY);
        }
    }

    @OnClick(R.id.line_ali)
    void aliPay() {
        useWxPay = false;
        // The brand icon stays on the left, the selected row gets currentIcon on the right, and
        // the other row gets checkIcon.
        lineAli.setCompoundDrawables(alipayIcon, null, currentIcon, null);
        lineWx.setCompoundDrawables(wxpayIcon, null, checkIcon, null);
    }

    @OnClick(R.id.tv_one_y)
    void oneY() {
        etMoney.setText(String.valueOf(50));
        tvOneY.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvTwoY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvFristY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneB.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
    }

    @OnClick(R.id.tv_two_y)
    void twoY() {
        etMoney.setText(String.valueOf(100));
        tvTwoY.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvOneY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvFristY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneB.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
    }

    @OnClick(R.id.tv_one_b)
    void oneB() {
        etMoney.setText(String.valueOf(500));
        tvOneB.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvTwoY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvFristY.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
    }

    @OnClick(R.id.line_wx)
    void wxPay() {
        useWxPay = true;
        lineAli.setCompoundDrawables(alipayIcon, null, checkIcon, null);
        lineWx.setCompoundDrawables(wxpayIcon, null, currentIcon, null);
    }

    @OnClick(R.id.tv_mb)
    void setMb() {
        // Type 3 only changes the tile labels to show the bonus; the preset handlers still write
        // 50, 100, 200 and 500 into etMoney.
        depositType = 3;
        tvMb.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvBalanceCz.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneY.setText("充50元送5元");
        tvTwoY.setText("充100元送15元");
        tvFristY.setText("充200元送50元");
        tvOneB.setText("充500元送200元");

    }
    @OnClick(R.id.tv_balance_cz)
    void setTvBalanceCz() {
        // Type 2 puts plain amount labels back on the tiles; the amounts the tiles write do not
        // change.
        depositType = 2;
        tvBalanceCz.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
        tvMb.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
        tvOneY.setText("50");
        tvTwoY.setText("100");
        tvFristY.setText("200");
        tvOneB.setText("500");

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views; what 1 is the only message handled.
     */
    private Handler payHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // The dialog and button are reset whatever the outcome, since the Alipay flow
                    // has ended either way.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    btCz.setClickable(true);
                    // msg.obj is the Map returned by payV2, wrapped in PayResult so resultStatus
                    // can be read.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success DepositOkActivity is opened; this activity is not finished
                        // here.
                        ActivityUtils.startActivity(DepositActivity.this, DepositOkActivity.class);
                    } else {
                        ToastUtils.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        // ButterKnife.bind must come after setContentView, because it looks up views in that
        // layout, and initViews then uses the bound fields.
        ButterKnife.bind(this);
        StatusBarHelper.applyStatusBarPadding(findViewById(android.R.id.content));
        initViews();
        // Registered here and unregistered in onDestroy. The WeChat payment outcome reaches this
        // screen only as this broadcast.
        registerReceiver(payResultReceiver, new IntentFilter("com.sunshine.notelockbike.api.WX_PAY"));
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any WX_PAY broadcast resets the button and dialog, but only a true "pay" extra
            // (default false) counts as success.
            if ("com.sunshine.notelockbike.api.WX_PAY".equals(action)) {
                btCz.setClickable(true);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (intent.getBooleanExtra("pay", false)) {
                    ActivityUtils.startActivity(DepositActivity.this, DepositOkActivity.class);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the receiver to null after unregistering means the guard skips any later call.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    //初始化支付图标，并按充值或押金模式设置界面
    private void initViews() {
        currentIcon = getResources().getDrawable(R.mipmap.current);
        checkIcon = getResources().getDrawable(R.mipmap.check);
        alipayIcon = getResources().getDrawable(R.mipmap.alipay);
        wxpayIcon = getResources().getDrawable(R.mipmap.wxpay);
        // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum size.
        // The brand icons take their bounds from currentIcon and checkIcon.
        currentIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        alipayIcon.setBounds(0, 0, currentIcon.getMinimumWidth(), currentIcon.getMinimumHeight());
        wxpayIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());

        chargeMode = getIntent().getBooleanExtra("cz", false);

        findViewById(R.id.iv_break).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(DepositActivity.this);
            }
        });
        String money = App.getInstance().getCurrentUse().getBalance();
        String myMoney = getString(R.string.my_money);
        // The user's balance string fills the placeholder in the my_money resource.
        tvMyMoney.setText(String.format(myMoney, money));
        // Charge mode turns on the presets and free input, shows the type tabs and starts at type
        // 3 with the bonus tab highlighted.
        if (chargeMode) {
            ((TextView) findViewById(R.id.tv_title_bar)).setText("充值");
            tvFristY.setClickable(true);
            tvOneY.setClickable(true);
            tvTwoY.setClickable(true);
            tvOneB.setClickable(true);
            etMoney.setFocusable(true);
            depositType = 3;
            tvMb.setBackgroundResource(R.drawable.box_bottom_line_greed_pressed);
            tvBalanceCz.setBackgroundResource(R.drawable.box_bottom_line_greed_normal);
            etMoney.setFocusableInTouchMode(true);
            lineType.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tv_title_bar)).setText("充值押金");
            // Deposit mode fixes the amount to the user's default deposit, turns off the presets
            // and input, hides the tabs and uses type 1, so the request state is "deposit".
            etMoney.setText(App.getInstance().getCurrentUse().getDepositDefault());
            tvFristY.setClickable(false);
            tvOneY.setClickable(false);
            tvTwoY.setClickable(false);
            tvOneB.setClickable(false);
            etMoney.setFocusable(false);
            etMoney.setFocusableInTouchMode(false);
            lineType.setVisibility(View.GONE);
            depositType = 1;
            LogUtils.log(DepositActivity.class.getSimpleName(), "deposit:" + App.getInstance().getCurrentUse().getDepositDefault());
        }
    }


}
