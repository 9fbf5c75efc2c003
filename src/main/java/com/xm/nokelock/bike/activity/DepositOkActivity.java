/*
 * Shows a fixed payment-success screen titled from R.string.pay_ok. Both the back arrow and the
 * bottom button simply close it, and it sends no requests.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.base.BaseActivity;

/**
 * 支付成功
 */
public class DepositOkActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_ok);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.pay_ok);
        findViewById(R.id.iv_break).setOnClickListener(this);
        findViewById(R.id.bt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener and do the same thing, so the view id is never checked.
        ActivityUtils.finishActivity(this);
    }
}
