/*
 * Shows a splash image and, once four runtime permissions are granted, opens MainActivity or
 * LoginActivity after three seconds. onCreate shows the cached start picture only when both the
 * GET_START_PIC preference entry and a saved "startPage" path are non-empty, then requests the
 * permissions with request code 100. permissionSuccess checks all four permissions again before
 * routing, and chooses MainActivity when a phone number is stored. permissionFail closes the
 * screen.
 */
package com.xm.nokelock.bike.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.BitmapUtils;
import com.fitsleep.sunshinelibrary.utils.MPermissionsActivity;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.WindowUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.HttpMethod;

public class WelcomeActivity extends MPermissionsActivity {
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // If any of the four permissions is still missing, nothing is started and the splash stays
        // on screen.
        if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})) {
            String phone = SpUtils.getString(getApplicationContext(), "phone");
            if (!TextUtils.isEmpty(phone)) {
                // A stored phone number counts as logged in; 3000L delays the switch by three
                // seconds.
                ActivityUtils.startActivityDelayed(WelcomeActivity.this, MainActivity.class, 3000L);
            } else {
                ActivityUtils.startActivityDelayed(WelcomeActivity.this, LoginActivity.class, 3000L);
            }
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        ActivityUtils.finishActivity(WelcomeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.configureWindow(WelcomeActivity.this);
        setContentView(R.layout.activity_welcome);
        ImageView imageView = (ImageView) findViewById(R.id.img);
        // The GET_START_PIC entry is only tested for emptiness; the image itself is read from the
        // "startPage" path.
        String startPicString = SpUtils.getString(getApplicationContext(), HttpMethod.GET_START_PIC.getValue());
        if (!TextUtils.isEmpty(startPicString)) {
            String path = SpUtils.getString(getApplicationContext(), "startPage");
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapUtils.decodeBitmap(path);
                // A file that cannot be decoded leaves the image that the layout already shows.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
        requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 100);
    }

}
