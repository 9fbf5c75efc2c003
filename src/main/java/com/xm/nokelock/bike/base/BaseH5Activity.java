/*
 * Shows a web page in a WebView under a title bar and lets some pages be shared. onCreate inflates
 * the layout and binds views. loadIntentData then reads the name, url and content extras,
 * configures the WebView and chooses the page address from the title. loadUrl shows a loading
 * dialog and installs a WebViewClient that dismisses it when a page finishes. Clicking the share
 * text opens a dialog whose two share buttons post a share record and send shareUrl and
 * shareContent through the app's getWxApi().
 */
package com.xm.nokelock.bike.base;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.helper.ShareHelper;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class BaseH5Activity extends BaseActivity {
    @BindView(R.id.iv_break)
    ImageView ivBreak;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_pay_list)
    TextView tvPayList;
    @BindView(R.id.tv_tui)
    TextView tvTui;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Text passed with the share request; it comes from the content extra and may be null.
     */
    private String shareContent;
    private Dialog loadingDialog;

    private String url;
    private Dialog shareDialog;
    private String title;
    /**
     * Set only for the two shareable titles. For every other title it stays null, and the share
     * text is hidden so shareQX cannot be reached from it.
     */
    private String shareUrl;

    /**
     * Posts a share-record request carrying the given type, which is the page title. Both
     * callbacks ignore the outcome, and an exception while building the JSON is only printed, so
     * the share itself goes ahead either way.
     */
    private void recordShare(String sharetype) {
        String host = "https://203.0.113.10:16888/Handle";
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.SHARE_COUPON.getValue());
            jsonObject.put("sharetype", sharetype);
            HttpClient.post(host, new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String responseAsString) {

                }

                @Override
                public void onFailure(Call request, IOException exception) {

                }
            }, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取从其他页面传来的数据
     */
    private void loadIntentData() {
        title = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        shareContent = getIntent().getStringExtra("content");
        webView = (WebView) findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(title)) {
            tvTitleBar.setText(title);
        }
        // Cache settings are applied before the page address is chosen and loaded below.
        initWebCache();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // The title picks the page. For the two shareable titles, the url extra is an id appended
        // to a fixed page address and the share text is shown. For the help title, url must itself
        // be an http(s) address. Otherwise, url is treated as a path under the default page root.
        if ("我的骑行".equals(title)) {

            shareUrl = "http://h5.example:1688/appxianlu.php?OrderNum=" + url;
            loadUrl(shareUrl);
            tvPayList.setVisibility(View.VISIBLE);
            tvPayList.setText("分享");

        } else if ("消息详情".equals(title)) {
            shareUrl = "http://h5.example:1688/index_XiaoXiBiaoshow.php?id=" + url;
            loadUrl(shareUrl);
            tvPayList.setVisibility(View.VISIBLE);
            tvPayList.setText("分享");
        } else if ("优惠卷使用帮助".equals(title)) {
            tvPayList.setVisibility(View.GONE);
            // A null, empty or non-http(s) extra leaves the WebView blank while the title still
            // shows.
            if (isWebUrl(url)) {
                loadUrl(url);
            }
        } else {
            tvPayList.setVisibility(View.GONE);
            String newUrl = "http://203.0.113.10:1688/Html/" + url;
            loadUrl(newUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 加载H5页面
     *
     * @param url 页面地址
     */
    public void loadUrl(String url) {
        // The dialog is created once and reused across later loads.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "");
        }
        loadingDialog.show();
        webView.loadUrl(url);
        // A new client is installed on every call, replacing the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link on its own: http(s) links
                // are loaded explicitly and all others are dropped.
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses only while the dialog is showing, since onPageFinished can fire
                // several times for one navigation.
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });

    }

    @OnClick(R.id.iv_break)
    void back() {
        ActivityUtils.finishActivity(this);
    }

    /**
     * 配置WebView的缓存与存储
     */
    public void initWebCache() {

        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, so a page changed
        // on the server can still show its old content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        webSettings.setDomStorageEnabled(true);// 启用DOM存储
        webSettings.setDatabaseEnabled(true);

        // The database and the app cache share one directory under the app's private files
        // directory.
        String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
        LogUtils.log("cachePath", dir);
        webSettings.setDatabasePath(dir);
        webSettings.setAppCachePath(dir);
        webSettings.setAppCacheEnabled(true);
        String string = webView.getSettings().getDatabasePath();
        LogUtils.log("databasepath", string);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up views by id. Binding must come
        // before loadIntentData, which uses tvTitleBar and tvPayList.
        setContentView(R.layout.activity_how_bind_device);
        ButterKnife.bind(this);
        loadIntentData();
    }

    @OnClick(R.id.tv_pay_list)
    void shareQX() {
        // A new dialog is built on every click; each button dismisses it and nulls the field.
        shareDialog = ShareHelper.createDialog(this, R.layout.dialog_share_xc, 1);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);

        shareDialog.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDialog = null;
                // Records the share before sending it. The second argument to buildShareRequest (0
                // here, 1 for the other button) is the only difference between the two share
                // paths.
                recordShare(title);
                App.getInstance().getWxApi().sendReq(ShareHelper.buildShareRequest(BaseH5Activity.this, 0, shareUrl, shareContent));
            }
        });
        shareDialog.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareDialog = null;
                recordShare(title);
                App.getInstance().getWxApi().sendReq(ShareHelper.buildShareRequest(BaseH5Activity.this, 1, shareUrl, shareContent));
            }
        });
        shareDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               shareDialog.dismiss();
               shareDialog = null;
            }
        });
        shareDialog.show();
    }
}
