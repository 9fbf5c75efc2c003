/*
 * Opens with WeChat's pay result, passes the intent to the app's WeChat API and turns a pay
 * response into a broadcast. handleIntent passes responses to onResp, which always finishes the
 * activity.
 */
package com.xm.nokelock.bike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xm.nokelock.bike.application.App;

/**
 * Receives WeChat's pay result and hands it to DepositActivity by the WX_PAY broadcast.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the API cannot handle the intent, no callback follows, so the activity closes at
        // once.
        if (!App.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; other response types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.sunshine.notelockbike.api.WX_PAY");
            // The extra is true only for ERR_OK; a cancel or any error code sends false.
            intent.putExtra("pay", resp.errCode == BaseResp.ErrCode.ERR_OK);
            sendBroadcast(intent);
        }
        finish();
    }
}
