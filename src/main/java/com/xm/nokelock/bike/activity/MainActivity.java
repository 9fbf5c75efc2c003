/*
 * Serves as the home screen and hub for ride actions. A BikeRequestPresenter sends the server
 * requests, and the results come back through the BikeView callbacks, which update three text
 * views. AMap location updates fill App.location, which unlocking requires, and trigger the
 * nearby-car and stop-point queries. A receiver registered in onCreate and unregistered in
 * onDestroy turns app-wide actions into presenter calls or status text. The menu maps positions
 * 0–6 to other screens or the invite share dialog.
 */
package com.xm.nokelock.bike.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.ItemAdapter;
import com.xm.nokelock.bike.api.ApiConstants;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.bean.CarListBean;
import com.xm.nokelock.bike.bean.LineBean;
import com.xm.nokelock.bike.bean.MacBean;
import com.xm.nokelock.bike.bean.MessageBean;
import com.xm.nokelock.bike.bean.StopPointBean;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.helper.ShareHelper;
import com.xm.nokelock.bike.presenter.BikeRequestPresenter;
import com.xm.nokelock.bike.view.callback.BikeView;

/**
 * 首页: 用户信息, 菜单, 输入车辆编号开锁 (代替扫码), 附近车辆与停车点 (地图需原生库, 以文字列出)
 */
public class MainActivity extends BaseActivity implements BikeView, OnItemClickListener, AMapLocationListener {

    /**
     * Created in onCreate and used by the receiver, the unlock button and several callbacks.
     */
    private BikeRequestPresenter presenter;
    private AMapLocationClient locationClient;
    private TextView tvUser;
    private TextView tvState;
    private TextView tvMap;
    private EditText etBikeNumber;
    private Dialog shareDialog;
    /**
     * Both strings start empty so tvMap can show whichever list arrives first without a "null"
     * prefix. Keeping both lets each update redraw the pair.
     */
    private String carText = "";
    private String stopPointText = "";

    /**
     * Handles the actions in ApiConstants.createActionFilter(). Each branch becomes a presenter
     * call or a change to the status line.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.sunshine.notelockbike.api.GET_INFO".equals(action)) {
                presenter.getInfo();
            } else if ("com.sunshine.notelockbike.api.OPEN_OK".equals(action)) {
                presenter.reportLockOpen();
            } else if ("com.sunshine.notelockbike.api.CLOSE_OK".equals(action)) {
                // The CLOSE_OK intent carries the lock's mac as an extra, which is passed on to
                // the close report.
                presenter.reportLockClose(intent.getStringExtra("mac"));
            } else if ("com.sunshine.notelockbike.api.PROGRESS_DIALOG".equals(action)) {
                String command = intent.getStringExtra("command");
                // The constant is compared against the extra, so a missing command (null) lands in
                // the last branch. Example: "4" shows the json extra through onTip, "5" shows the
                // in-use text, and "3" shows the unfinished-return text.
                if ("4".equals(command)) {
                    onTip(intent.getStringExtra("json"));
                } else if ("5".equals(command)) {
                    tvState.setText("车辆使用中");
                } else {
                    tvState.setText("还车未完成，请确认车锁已关好");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.app_name);
        // The back arrow is hidden on the home screen.
        findViewById(R.id.iv_break).setVisibility(View.GONE);
        tvUser = (TextView) findViewById(R.id.tv_user);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvMap = (TextView) findViewById(R.id.tv_map);
        etBikeNumber = (EditText) findViewById(R.id.et_bike_number);
        tvUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored phone, written by LoginActivity, marks the login. An empty or absent
                // value sends the user to UnLoginActivity.
                if (TextUtils.isEmpty(SpUtils.getString(getApplicationContext(), "phone"))) {
                    ActivityUtils.startActivity(MainActivity.this, UnLoginActivity.class);
                } else {
                    ActivityUtils.startActivity(MainActivity.this, UserInfoActivity.class);
                }
            }
        });
        findViewById(R.id.bt_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlock();
            }
        });
        RecyclerView menu = (RecyclerView) findViewById(R.id.recycler_view_menu);
        menu.setLayoutManager(new LinearLayoutManager(this));
        ItemAdapter itemAdapter = new ItemAdapter(this);
        itemAdapter.setClickListener(this);
        menu.setAdapter(itemAdapter);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, ApiConstants.createActionFilter());
        presenter = new BikeRequestPresenter(this);
        // Four startup requests are sent here, and their results arrive through the BikeView
        // callbacks below.
        presenter.getInfo();
        presenter.uploadCid();
        presenter.getNewMessage();
        presenter.getStartPic();

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        // Unlocking waits for the first valid location, which onLocationChanged stores in
        // App.location.
        locationClient.startLocation();
    }

    private void unlock() {
        String barcode = etBikeNumber.getText().toString().trim();
        // The bike number is checked first, then the location. Only when both are present does
        // getMac2 run, and its result comes back in onMac.
        if (TextUtils.isEmpty(barcode)) {
            ToastUtils.show("请输入车辆编号");
        } else if (App.getInstance().location == null) {
            ToastUtils.show("正在定位，请稍候");
        } else {
            presenter.getMac2(barcode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // AMap error code 0 marks a valid location. Other results are ignored, so App.location
        // keeps the last valid one.
        if (location != null && location.getErrorCode() == 0) {
            App.getInstance().location = location;
            // Every valid location triggers both queries, so they repeat as often as the client
            // reports.
            presenter.getCarList(location.getLatitude(), location.getLongitude());
            presenter.getStopPoints(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Positions follow the item order ItemAdapter shows. Any position above 6 does nothing.
        switch (position) {
            case 0:
                ActivityUtils.startActivity(this, WalletActivity.class);
                break;
            case 1:
                ActivityUtils.startActivity(this, StrokeActivity.class);
                break;
            case 2:
                showInviteDialog();
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putString("name", getString(R.string.usehelp));
                // A relative page name is handed to BaseH5Activity under the "url" key.
                bundle.putString("url", "help.html");
                ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
                break;
            case 4:
                ActivityUtils.startActivity(this, CouponActivity.class);
                break;
            case 5:
                ActivityUtils.startActivity(this, MyMessageActivity.class);
                break;
            case 6:
                ActivityUtils.startActivity(this, SettingActivity.class);
                break;
        }
    }

    private void showInviteDialog() {
        shareDialog = ShareHelper.createDialog(this, R.layout.dialog_share_xc, 1);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (v.getId() != R.id.bt_cancel) {
                    // scene is 1 when tv_pyq was tapped and 0 for tv_wx. The dialog is dismissed
                    // first in every case, including cancel.
                    int scene = v.getId() == R.id.tv_pyq ? 1 : 0;
                    App.getInstance().getWxApi().sendReq(ShareHelper.buildInviteShareRequest(MainActivity.this, scene));
                }
            }
        };
        shareDialog.findViewById(R.id.tv_wx).setOnClickListener(listener);
        shareDialog.findViewById(R.id.tv_pyq).setOnClickListener(listener);
        shareDialog.findViewById(R.id.bt_cancel).setOnClickListener(listener);
        shareDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the user line when returning from other screens, such as after EditInfoActivity
        // changed the current user. It is skipped until a user is loaded.
        if (App.getInstance().getCurrentUse() != null) {
            showUser(App.getInstance().getCurrentUse());
        }
    }

    private void showUser(UseBean bean) {
        // An empty nickname falls back to the stored phone. Example: nickname "" with balance "5"
        // shows the phone followed by "  余额：5元".
        String name = TextUtils.isEmpty(bean.getNickname()) ? SpUtils.getString(getApplicationContext(), "phone") : bean.getNickname();
        tvUser.setText(name + "  余额：" + bean.getBalance() + "元");
    }

    @Override
    public void onUse(UseBean bean) {
        showUser(bean);
        // Only the state "using" shows the riding line with the lockid. Any other state clears the
        // line.
        tvState.setText("using".equals(bean.getState()) ? "骑行中：车辆 " + bean.getLockid() : "");
    }

    @Override
    public void onTip(String text) {
        // The dialog opens and the info reload starts at once, without waiting for the button.
        new AlertDialog.Builder(this).setTitle("骑行结束").setMessage(text).setPositiveButton("确定", null).show();
        presenter.getInfo();
    }

    @Override
    public void onText(String text) {
        tvState.setText(text);
    }

    @Override
    public void onWarning(String text) {
        tvState.setText(text);
    }

    @Override
    public void onError(String text) {
        tvState.setText(text);
    }

    @Override
    public void onMessage(final MessageBean.ResultEntity result) {
        new AlertDialog.Builder(this).setTitle(result.getTitle()).setMessage(result.getContent())
                .setNegativeButton("关闭", null)
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "消息详情");
                        bundle.putString("content", result.getTitle());
                        bundle.putString("url", result.getShowid());
                        // showid is passed as the detail page's url, and the title goes in as its
                        // content.
                        ActivityUtils.startActivity(MainActivity.this, BaseH5Activity.class, bundle);
                    }
                }).show();
    }

    @Override
    public void onCarList(CarListBean bean) {
        StringBuilder sb = new StringBuilder("附近车辆：\n");
        // The list is rebuilt from scratch on each call. Example: two cars give the header plus
        // two lines of the form "车辆 lockid (lat, lng)".
        for (CarListBean.ResultEntity car : bean.getResult()) {
            sb.append("车辆 ").append(car.getLockid()).append(" (").append(car.getLat()).append(", ").append(car.getLng()).append(")\n");
        }
        carText = sb.toString();
        // Joined with the last stop-point text so this update keeps the other list visible.
        tvMap.setText(carText + stopPointText);
    }

    @Override
    public void onStopPoint(StopPointBean bean) {
        StringBuilder sb = new StringBuilder("停车点：\n");
        for (StopPointBean.ResultEntity point : bean.getResult()) {
            sb.append(point.getName()).append(" (").append(point.getLat()).append(", ").append(point.getLng()).append(")\n");
        }
        stopPointText = sb.toString();
        tvMap.setText(carText + stopPointText);
    }

    @Override
    public void onLine(LineBean lineBean) {
        // Only the number of route points is shown, appended after both lists. The next car or
        // stop-point update drops it.
        tvMap.setText(carText + stopPointText + "路线：" + lineBean.getResult().size() + " 个点\n");
    }

    @Override
    public void onMac(MacBean bean) {
        tvState.setText("正在开锁：车辆 " + bean.getResult().getBarcode() + "，锁 " + bean.getResult().getMac());
        // Reloads user info after the lock lookup, so onUse can update the state line.
        presenter.getInfo();
    }

    @Override
    public void onRequestStatus(HttpMethod method, int status) {
        // A status of -1 is reported as a network failure, and any other value as an unsuccessful
        // request.
        tvState.setText(method.getValue() + (status == -1 ? "：网络请求失败" : "：请求未成功"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered to match onCreate, and the location client is destroyed so
        // it stops delivering updates.
        unregisterReceiver(receiver);
        locationClient.onDestroy();
    }
}
