/*
 * Shows and edits the signed-in user's profile: avatar, nickname, bound phone, name and ID state.
 * onCreate binds the views and fills them from App's current UseBean and SharedPreferences, and
 * onResume locks or unlocks the name and ID rows according to userstate. A nickname entered in the
 * dialog goes to updateNickname, which posts it and then calls loadUserInfo. The GET_INFO reply
 * returns through responseHandler to handleResponse, which replaces the stored UseBean and closes
 * the screen. A picked photo comes back in onActivityResult, which displays it and sends its
 * string form to uploadPhoto.
 */
package com.xm.nokelock.bike.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ImageUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.PhotoUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.bean.UserInfo;
import com.xm.nokelock.bike.helper.AppContextHolder;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it runs.
     */
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_use_state)
    TextView tvUseState;
    @BindView(R.id.rl_use)
    RelativeLayout rlUse;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    /**
     * Holds the last photo loaded in onActivityResult; it is both displayed and uploaded from
     * here.
     */
    private Bitmap avatarBitmap;
    /**
     * Replaced each time rlNick builds the dialog, and read by that dialog's button callback.
     */
    private EditText nickInput;
    /**
     * Created as a field with the no-argument Handler, so it uses the looper of the thread that
     * constructs the activity. loadUserInfo passes it to ApiHelper.request; only messages with
     * what 153 are handled, and they carry "json" and "action" in their Bundle.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 153:
                    try {
                        Bundle bundle = msg.getData();
                        String jsonContent = bundle.getString("json");
                        // The action string is mapped back to an HttpMethod. Any exception from
                        // that mapping or from handleResponse is printed and swallowed, so one bad
                        // reply does not stop the handler.
                        HttpMethod action = HttpMethod.valueOfType(bundle.getString("action"));
                        handleResponse(jsonContent,action);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                default:
                    break;
            }
        }
    };


    /**
     * On success it shows the new nickname at once, then calls loadUserInfo so the cached user
     * record is refreshed; that refresh ends with the activity finishing. The caller passes a
     * trimmed, non-empty nickname.
     */
    private void updateNickname(final String nickname) {
        try {
            JSONObject reqObj = ApiHelper.getInstance().createRequest(HttpMethod.UP_NICK_NAME.getValue());
            reqObj.put("nickname",nickname);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (ApiHelper.getInstance().isSuccess(response,HttpMethod.UP_PIC.getValue())) {
                        ToastUtils.show("修改昵称成功");
                        tvNickName.setText(nickname);
                        loadUserInfo();
                    } else {
                        ToastUtils.show("修改昵称失败");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            },reqObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on successful GET_INFO replies and ignores everything else. It copies the result
     * fields into a fresh UseBean and stores it both in the database and as App's current user, so
     * later screens read the new profile.
     */
    private void handleResponse(String respJson,HttpMethod action) {
        Gson gson = new Gson();
        if (ApiHelper.getInstance().isSuccess(respJson,action.getValue())) {
            if (HttpMethod.GET_INFO.getValue().equals(action.getValue())) {
                UserInfo userInfo = gson.fromJson(respJson, UserInfo.class);
                // Clearing the table before the insert leaves it holding exactly one UseBean, the
                // latest one.
                App.getInstance().getDaoSession().getUseBeanDao().deleteAll();
                UseBean use = new UseBean();
                use.setBalance(userInfo.getResult().getBalance());
                use.setDeposit(userInfo.getResult().getDeposit());
                use.setEndtime(userInfo.getResult().getEndtime());
                use.setLockid(userInfo.getResult().getLockid());
                use.setMoney(userInfo.getResult().getMoney());
                use.setDepositDefault(userInfo.getResult().getDepositDefault());
                use.setPicurl(userInfo.getResult().getPicurl());
                use.setStarttime(userInfo.getResult().getStarttime());
                use.setState(userInfo.getResult().getState());
                use.setUserstate(userInfo.getResult().getUserstate());
                use.setData(userInfo.getResult().getData());
                use.setLockmac(userInfo.getResult().getLockmac());
                use.setLocktype(userInfo.getResult().getLocktype());
                use.setNickname(userInfo.getResult().getNickname());
                use.setOrdernum(userInfo.getResult().getOrdernum());
                use.setState(userInfo.getResult().getState());
                use.setUsername(userInfo.getResult().getUsername());

                use.setIdcard(userInfo.getResult().getIdcard());
                use.setXinyong(userInfo.getResult().getXinyong());
                use.setYaoqing(userInfo.getResult().getYaoqing());
                use.setUsername(userInfo.getResult().getUsername());

                App.getInstance().getDaoSession().getUseBeanDao().insert(use);
                App.getInstance().setCurrentUse(use);
                // The screen closes only after the refreshed profile is stored, so the user leaves
                // with up-to-date data.
                ActivityUtils.finishActivity(this);
            }
        }
    }



    /**
     * Sends the photo string with event "infoPic". On success it caches the same string under the
     * "head" preference, which initViews decodes to show the avatar next time. It then broadcasts
     * the GET_INFO intent action so any registered receiver can refresh.
     */
    private void uploadPhoto(final String base64) {
        try {
            JSONObject reqObj = ApiHelper.getInstance().createRequest(HttpMethod.UP_PIC.getValue());
            reqObj.put("barcode","");
            reqObj.put("event","infoPic");
            reqObj.put("picdata",base64);
            reqObj.put("remark","");
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (ApiHelper.getInstance().isSuccess(response,HttpMethod.UP_PIC.getValue())) {
                        ToastUtils.show("上传照片成功");
                        SpUtils.putString(getApplicationContext(), "head", base64);
                        Intent intent = new Intent("com.sunshine.notelockbike.api.GET_INFO");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {

                }
            },reqObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This must run after ButterKnife.bind because it writes to the bound fields. The nickname is
     * replaced only when the current user has a non-empty one; otherwise the layout's own text
     * stays. The avatar is set only when the cached "head" string yields a bitmap.
     */
    private void initViews() {
        TextView tvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        tvTitleBar.setText("个人信息");
        findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(UserInfoActivity.this);
            }
        });
        if (!TextUtils.isEmpty(App.getInstance().getCurrentUse().getNickname())) {
            tvNickName.setText(App.getInstance().getCurrentUse().getNickname());
        }
        tvBindPhone.setText(SpUtils.getString(AppContextHolder.getContext(), "phone"));

        Bitmap avatar = ImageUtils.stringToBitmap(SpUtils.getString(getApplicationContext(), "head"));
        if (avatar != null) {
            ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatar));
        }
    }

    private void loadUserInfo() {
        try {
            JSONObject reqObj = ApiHelper.getInstance().createRequest(HttpMethod.GET_INFO.getValue());
            // An empty string is sent for lat and lng while App has no location yet, so the
            // request still goes out.
            reqObj.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
            reqObj.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
            // The reply is not handled here; it arrives later in responseHandler.
            ApiHelper.getInstance().request(HttpMethod.GET_INFO.getValue(),reqObj,responseHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Results other than RESULT_OK are ignored. For request code 9, and for 1414 when an Intent
     * comes back, the returned uri is resolved to a file and reopened as a file uri. The bitmap is
     * then rotated by the degree readPictureDegree reports for that path before it is shown and
     * uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                {
                    if (data != null) {
                        Uri origUri = data.getData();
                        File file = ImageUtils.getFileFromUri(this, origUri);
                        try {
                            origUri = Uri.fromFile(file);
                            Bitmap photo = ImageUtils.getBitmapFromUri(this, origUri);
                            avatarBitmap = ImageUtils.rotateBitmap(photo, ImageUtils.readPictureDegree(file.getAbsolutePath()));
                            if (avatarBitmap != null) {
                                ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));  //显示图片
                                uploadPhoto(ImageUtils.bitmapToString(avatarBitmap));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1414:
                {
                    if (data != null) {

                        File file = ImageUtils.getFileFromUri(this, data.getData());
                        try {
                            Uri origUri = Uri.fromFile(file);
                            Bitmap photo = ImageUtils.getBitmapFromUri(this, origUri);
                            avatarBitmap = ImageUtils.rotateBitmap(photo, ImageUtils.readPictureDegree(file.getAbsolutePath()));

                            ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));
                            uploadPhoto(ImageUtils.bitmapToString(avatarBitmap));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 未返回数据时使用 PhotoUtils 保存的图片 uri
                        if (PhotoUtils.imageUri != null) {
                            Uri uri = PhotoUtils.imageUri;
                            Bitmap bitmap;
                            try {
                                bitmap = ImageUtils.getBitmapFromUri(this, uri);
                                avatarBitmap = bitmap;
                                if (avatarBitmap != null) {
                                    ivUseIcon.setImageBitmap(ImageUtils.toAvatarBitmap(avatarBitmap));  //显示图片
                                    uploadPhoto(ImageUtils.bitmapToString(avatarBitmap));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Clearing avatarBitmap on a failed load keeps an older photo from
                                // standing in for the new one.
                                avatarBitmap = null;
                            }
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before initViews, or
     * the view lookups and field writes fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * This runs on every return to the screen, including from EditInfoActivity, so the rows follow
     * the latest userstate. "no" keeps the name and ID rows clickable. "yes" locks them and shows
     * the stored name and a masked ID; any other value leaves both rows as they were.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String useState = App.getInstance().getCurrentUse().getUserstate();
        if ("no".equals(useState)) {
            rlName.setClickable(true);
            rlUse.setClickable(true);
        } else if ("yes".equals(useState)) {
            rlName.setClickable(false);
            rlUse.setClickable(false);
            if (!TextUtils.isEmpty(App.getInstance().getCurrentUse().getIdcard())) {
                // The first five and last five characters are kept around six asterisks; for
                // example, "ABCDEFGHIJKLMNOPQR" (18 characters) becomes "ABCDE******NOPQR".
                String idCard = App.getInstance().getCurrentUse().getIdcard().substring(0, 5) + "******" +
                        App.getInstance().getCurrentUse().getIdcard().substring(
                                App.getInstance().getCurrentUse().getIdcard().length() - 5);
                tvUseState.setText(idCard);
            }
            if (!TextUtils.isEmpty(App.getInstance().getCurrentUse().getUsername())) {
                tvUseName.setText(App.getInstance().getCurrentUse().getUsername());
            }
        }
    }

    /**
     * Builds an alert with a cancel choice and one "完成" button, which is position 0. The keyboard
     * is hidden for any choice. A blank or whitespace-only entry shows a toast and sends nothing.
     */
    @OnClick(R.id.rl_nick)
    void rlNick() {
        final InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final AlertView alertView = new AlertView("请输入昵称", null, "取消", null,
                new String[]{"完成"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideKeyboard(UserInfoActivity.this);
                if (position == 0) {
                    String nickname = nickInput.getText().toString().trim();
                    if (TextUtils.isEmpty(nickname)) {
                        ToastUtils.show("请输入昵称");
                    } else {
                        updateNickname(nickname);
                    }
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(UserInfoActivity.this)
                .inflate(R.layout.alertext_form, null);
        nickInput = (EditText) extView.findViewById(R.id.etName);
        nickInput.setHint("请输入昵称");
        nickInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // 输入框获得焦点且输入法打开时上移弹框
        nickInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // manager.isActive() with no argument tells whether an input method is active. The
                // dialog is raised by 120 only while that holds and the field has focus, and it
                // goes back to 0 otherwise.
                boolean open = manager.isActive();
                alertView.setMarginBottom((open && hasFocus) ? 120 : 0);
                System.out.println(open);
            }
        });

        alertView.addExtView(extView);
        alertView.show();
    }

    @OnClick(R.id.rl_photo)
    void setRlPhoto() {
        // The chosen image comes back through onActivityResult, not here.
        PhotoUtils.selectPhoto(this);
    }

    @OnClick(R.id.rl_use)
    void setRlUse() {
        // The name row does the same, and onResume refreshes both rows when this screen returns.
        ActivityUtils.startActivity(UserInfoActivity.this, EditInfoActivity.class);
    }

    @OnClick(R.id.rl_name)
    void setTvUseName() {
        ActivityUtils.startActivity(UserInfoActivity.this, EditInfoActivity.class);
    }
}
