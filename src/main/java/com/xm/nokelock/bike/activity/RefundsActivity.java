/*
 * Shows the current user's deposit and lets them apply for a refund. onCreate wires the back and
 * refund buttons. refund posts an UP_REFUND request built by ApiHelper. HttpClient calls back on
 * the main thread, so the callbacks can show a toast and close the screen directly.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;

import java.io.IOException;

import okhttp3.Call;

/**
 * 退押金: 显示可退押金, 申请成功后关闭
 */
public class RefundsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunds);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.refund);
        findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(RefundsActivity.this);
            }
        });
        ((TextView) findViewById(R.id.tv_refund_money)).setText("押金：" + App.getInstance().getCurrentUse().getDeposit() + "元");
        findViewById(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refund();
            }
        });
    }

    private void refund() {
        HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // When the code is an error, isSuccess has already shown it and the screen stays
                // open, so the user can try again.
                if (ApiHelper.getInstance().isSuccess(response, HttpMethod.UP_REFUND.getValue())) {
                    ToastUtils.show("退押金申请成功");
                    ActivityUtils.finishActivity(RefundsActivity.this);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show("退押金失败，请检查网络");
            }
        }, ApiHelper.getInstance().createRequest(HttpMethod.UP_REFUND.getValue()));
    }
}
