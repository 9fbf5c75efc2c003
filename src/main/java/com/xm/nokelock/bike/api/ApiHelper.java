/*
 * Builds request bodies, checks reply codes and runs the login and update checks. Every request
 * starts from createRequest, which adds the action and the stored phone and token. Every reply
 * passes through isSuccess, which logs it, shows any error and signals a rejected session. request
 * hands raw replies to a Handler, while login and checkUpdate act on their replies themselves.
 * HttpClient delivers all callbacks on the main thread, so they may show toasts.
 */
package com.xm.nokelock.bike.api;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.fitsleep.sunshinelibrary.utils.ContextUtils;
import com.fitsleep.sunshinelibrary.utils.LanguageUtils;
import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.bean.BaseBean;
import com.xm.nokelock.bike.helper.ErrorMessages;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the requests every screen sends, checks the replies, and holds the login and update
 * checks.
 */
public class ApiHelper {

    /**
     * Every call here posts to this one endpoint; the action goes in the body's message field, not
     * in the URL.
     */
    private static final String HANDLE_URL = "https://203.0.113.10:16888/Handle";

    private static ApiHelper instance;

    /**
     * Synchronized so that two threads asking at once still share one lazily made instance.
     */
    public static synchronized ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * A request for the action, signed with the stored phone and token.
     */
    public JSONObject createRequest(String action) {
        // The caller may add more fields before posting, as login does with phone.
        JSONObject request = new JSONObject();
        Context context = ContextUtils.getContext();
        // If a put fails, the exception is printed and the object is returned with the fields set
        // so far.
        try {
            request.put("message", action);
            request.put("language", LanguageUtils.getLanguage(context));
            request.put("userid", SpUtils.getString(context, "phone"));
            request.put("appcode", SpUtils.getString(context, "token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * True for code "0000". Otherwise the code's message is shown, and a rejected session ("3001")
     * is reported to the activity stack, whose callback opens the login screen.
     */
    public boolean isSuccess(String reply, String action) {
        String code = "";
        try {
            // optString gives a blank code when the field is missing, and a reply that is not JSON
            // leaves code blank too; either way the method returns false.
            code = new JSONObject(reply).optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every reply is logged under its action before its code is checked, whether it succeeded
        // or not.
        LogUtils.log(action, reply);
        if ("0000".equals(code)) {
            return true;
        }
        ErrorMessages.showError(code);
        if ("3001".equals(code)) {
            AppManager.getInstance().reportTopActivity();
        }
        return false;
    }

    /**
     * Sends the request; the reply reaches the handler as what 153 with "json" and "action".
     */
    public void request(final String action, JSONObject body, final Handler handler) {
        HttpClient.post(HANDLE_URL, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Bundle data = new Bundle();
                data.putString("json", response);
                data.putString("action", action);
                // obtainMessage ties the message to this handler, so sendMessage delivers it on
                // that handler's thread.
                Message msg = handler.obtainMessage(153);
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; the handler gets no message, so a screen
                // waiting on it receives nothing.
                LogUtils.log(action, "request failed: " + e);
            }
        }, body);
    }

    /**
     * Logs in again with the stored phone and token and stores the token the server returns;
     * showResult tells the user the outcome.
     */
    public void login(final Context context, final boolean showResult) {
        JSONObject body = createRequest(HttpMethod.LOGIN.getValue());
        try {
            // The body then carries the stored phone twice, as userid and as phone.
            body.put("phone", SpUtils.getString(context, "phone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(HANDLE_URL, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The token is replaced only after a successful code, so a failed login keeps the
                // old token.
                if (isSuccess(response, HttpMethod.LOGIN.getValue())) {
                    // The reply is parsed a second time, with Gson into BaseBean, to take its
                    // result as the new token.
                    SpUtils.putString(context, "token", new Gson().fromJson(response, BaseBean.class).getResult());
                    if (showResult) {
                        ToastUtils.show("登录成功");
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (showResult) {
                    ToastUtils.show("登录失败，请检查网络");
                }
            }
        }, body);
    }

    /**
     * Asks for the newest version; a newer one is downloaded (DownLoadCompleteReceiver installs
     * it). A manual check also says when the app is up to date.
     */
    public void checkUpdate(final Context context, final boolean manual) {
        HttpClient.post(HANDLE_URL, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isSuccess(response, HttpMethod.GET_APP_VERSION.getValue())) {
                    return;
                }
                // Starts empty so that, if the result object cannot be read, optString below
                // yields empty strings instead of failing.
                JSONObject result = new JSONObject();
                try {
                    result = new JSONObject(response).getJSONObject("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: server version 1.10 against installed 1.9 gives 1 and starts a
                // download. Equal versions give 0, and an unreadable version parses as 0 and
                // compares lower; neither starts a download.
                if (compareVersion(result.optString("version"), AppUtils.getVersionName(context)) > 0) {
                    download(context, result.optString("url"));
                } else if (manual) {
                    ToastUtils.show("已是最新版本");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (manual) {
                    ToastUtils.show("检查更新失败，请检查网络");
                }
            }
        }, createRequest(HttpMethod.GET_APP_VERSION.getValue()));
    }

    /**
     * Compares dot-separated versions part by part, padding the shorter one with zeros. Example:
     * 2.0 against 2 reads b as [2] and then a padded 0, so it returns 0; 1.2.1 against 1.2 returns
     * 1.
     */
    private static int compareVersion(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a whole number, such as 3b, counts as 0, so the comparison does not throw
     * on it.
     */
    private static int parseNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void download(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the app's own external downloads folder under the fixed name bike.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "bike.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the system DownloadManager runs the download and reports
        // completion by broadcast, not here.
        manager.enqueue(request);
        ToastUtils.show("正在下载新版本");
    }
}
