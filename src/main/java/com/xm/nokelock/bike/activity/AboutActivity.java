/*
 * Shows an about screen whose title and app version are filled in by initViews, after ButterKnife
 * has bound the fields in onCreate. Tapping the phone text asks for CALL_PHONE through the base
 * class's requestPermission with code 101. When permissionSuccess later receives 101, it dials the
 * number currently shown in tvPhone. Tapping the url text opens its displayed text through
 * ACTION_VIEW.
 */
package com.xm.nokelock.bike.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_break)
    ImageView ivBreak;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_pay_list)
    TextView tvPayList;
    @BindView(R.id.tv_tui)
    TextView tvTui;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private void initViews() {
        tvTitleBar.setText("关于我们");
        // The version text is looked up at runtime through AppUtils.getVersionName rather than
        // being taken from the layout.
        tvVersion.setText(AppUtils.getVersionName(getApplicationContext()));
    }

    @OnClick(R.id.iv_break)
    void back() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // bind must follow setContentView, because it finds views in the layout just set. It must
        // also come before initViews, which uses the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick(R.id.tv_phone)
    void telPhone() {
        // Request code 101 is the value permissionSuccess matches before it starts the call.
        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, 101);
    }

    @OnClick(R.id.tv_url)
    void telUrl() {
        // The visible text of tvUrl is itself the address handed to the viewer.
        String tel = tvUrl.getText().toString().trim();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(tel));
        startActivity(intent);
    }

    @Override
    public void permissionSuccess(int code) {
        super.permissionSuccess(code);
        switch (code) {
            case 101:
                String tel = tvPhone.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Dashes are stripped before the tel URI is built; for example, a shown
                // 400-123-4567 becomes tel:4001234567.
                intent.setData(Uri.parse("tel:" + tel.replace("-", "")));
                // ACTION_CALL places the call directly, so the grant is checked again here before
                // the intent is started.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission
                        .CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
        }
    }
}
