/*
 * Collects a name and ID card number and posts them as an UP_AUTH request. On a successful reply
 * it updates the in-memory current user, broadcasts GET_INFO so MainActivity reloads user data,
 * and closes. Validation is only a non-empty check after trimming, and nothing is written to the
 * local database here.
 */
package com.xm.nokelock.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: 姓名与身份证号
 */
public class EditInfoActivity extends BaseActivity {

    private EditText etName;
    private EditText etIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.real_name);
        findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(EditInfoActivity.this);
            }
        });
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        // These are final so the success callback can copy the same values into the current user
        // bean.
        final String name = etName.getText().toString().trim();
        final String idCard = etIdCard.getText().toString().trim();
        // An empty name stops before any request. The ID card is checked only after a name is
        // present.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("身份证号不能为空");
            return;
        }
        try {
            // createRequest supplies the base body for this method, and the two fields are added
            // to it afterwards.
            JSONObject body = ApiHelper.getInstance().createRequest(HttpMethod.UP_AUTH.getValue());
            body.put("username", name);
            body.put("idcard", idCard);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // isSuccess judges the reply for this method. On any other reply nothing is
                    // shown and the screen stays open.
                    if (ApiHelper.getInstance().isSuccess(response, HttpMethod.UP_AUTH.getValue())) {
                        ToastUtils.show("实名认证成功");
                        // The bean is marked "yes" and given the entered name and ID card at once,
                        // so screens resumed afterwards see it without waiting for the refresh.
                        App.getInstance().getCurrentUse().setUserstate("yes");
                        App.getInstance().getCurrentUse().setUsername(name);
                        App.getInstance().getCurrentUse().setIdcard(idCard);
                        // MainActivity's receiver handles this action by calling presenter.getInfo
                        // to reload the user from the server.
                        sendBroadcast(new Intent("com.sunshine.notelockbike.api.GET_INFO"));
                        ActivityUtils.finishActivity(EditInfoActivity.this);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Called only on a transport failure. The entered text stays in the fields for
                    // another attempt.
                    ToastUtils.show("实名认证失败，请检查网络");
                }
            }, body);
        } catch (JSONException e) {
            // A JSON error skips the request and shows nothing to the user.
            e.printStackTrace();
        }
    }
}
