/*
 * Handles a two-step phone login. getCode asks the server to send a code to the typed phone, and
 * login posts the phone and that code as a LOGIN request. On success it saves the phone and the
 * token from the reply's result field through SpUtils, opens MainActivity and finishes. Both
 * requests use the same endpoint and build their body through ApiHelper; they differ only in
 * method value and fields. MainActivity treats a stored phone as the sign that the user is logged
 * in.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.bean.BaseBean;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号 + 短信验证码登录, 成功后保存 phone 与 token 并进入首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.login);
        findViewById(R.id.iv_break).setOnClickListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.bt_get_code).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three views. An id not listed here falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_break:
                ActivityUtils.finishActivity(this);
                break;
            case R.id.bt_get_code:
                getCode();
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        // Only emptiness is checked, so the number's format and length are left to the server.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        try {
            // The body is created for GET_CODE, and the same method value is later passed to
            // isSuccess, so the two must match.
            JSONObject body = ApiHelper.getInstance().createRequest(HttpMethod.GET_CODE.getValue());
            body.put("phone", phone);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (ApiHelper.getInstance().isSuccess(response, HttpMethod.GET_CODE.getValue())) {
                        // A reply that is not a success shows nothing here.
                        ToastUtils.show("验证码已发送");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("获取验证码失败，请检查网络");
                }
            }, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void login() {
        // This is final because the success callback saves it. code is only sent, so it needs no
        // final.
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The phone is checked before the code. Example: both empty shows only the phone message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
            return;
        }
        try {
            JSONObject body = ApiHelper.getInstance().createRequest(HttpMethod.LOGIN.getValue());
            body.put("phone", phone);
            body.put("code", code);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (ApiHelper.getInstance().isSuccess(response, HttpMethod.LOGIN.getValue())) {
                        // The phone is stored under "phone". MainActivity reads that key to choose
                        // between UserInfoActivity and UnLoginActivity.
                        SpUtils.putString(getApplicationContext(), "phone", phone);
                        // Parses the reply a second time, with Gson into BaseBean, and stores its
                        // result as the token.
                        SpUtils.putString(getApplicationContext(), "token", new Gson().fromJson(response, BaseBean.class).getResult());
                        // Opens the home screen first, then removes the login screen so back does
                        // not return to it.
                        ActivityUtils.startActivity(LoginActivity.this, MainActivity.class);
                        ActivityUtils.finishActivity(LoginActivity.this);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Called only on a transport failure. The typed phone and code remain for a
                    // retry.
                    ToastUtils.show("登录失败，请检查网络");
                }
            }, body);
        } catch (JSONException e) {
            // A JSON error aborts the login silently, with no message shown.
            e.printStackTrace();
        }
    }
}
