/*
 * Turns user and lock events into POST requests to one backend and routes each parsed reply back
 * to a BikeView. Each public method builds a JSON body, usually with ApiHelper.createRequest plus
 * fields from the first stored BikeOrderBean, and passes it to sendRequest with its HttpMethod.
 * The callback checks for success and hands the raw reply to dispatchResponse, which parses it
 * according to that method. The local database is the shared state: handleUserInfo replaces the
 * stored user and order, the lock reports read that order, and a closed-lock reply deletes it. The
 * bleState field records which lock report went out last, so the common UP_BLE_STATE reply can be
 * told apart.
 */
package com.xm.nokelock.bike.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.coolu.blelibrary.config.BleConfig;
import com.fitsleep.sunshinelibrary.utils.HexUtils;
import com.fitsleep.sunshinelibrary.utils.DeviceUtils;
import com.fitsleep.sunshinelibrary.utils.BitmapUtils;
import com.fitsleep.sunshinelibrary.utils.LogUtils;
import com.fitsleep.sunshinelibrary.utils.StorageUtils;
import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.fitsleep.sunshinelibrary.utils.ContextUtils;
import com.fitsleep.sunshinelibrary.utils.LanguageUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.bean.BaseBean;
import com.xm.nokelock.bike.bean.BikeOrderBean;
import com.xm.nokelock.bike.bean.CarListBean;
import com.xm.nokelock.bike.bean.LineBean;
import com.xm.nokelock.bike.bean.MacBean;
import com.xm.nokelock.bike.bean.MessageBean;
import com.xm.nokelock.bike.bean.OrderMoneyBean;
import com.xm.nokelock.bike.bean.StartPage;
import com.xm.nokelock.bike.bean.StopPointBean;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.bean.UserInfo;
import com.xm.nokelock.bike.view.callback.BikeView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BikeRequestPresenter extends BasePresenter<BikeView> {

    /**
     * Receiver of every parsed result and status code; it is set once in the constructor and never
     * replaced.
     */
    private BikeView view;
    /**
     * Kind of the last lock report sent: 0 is a close, 1 is an open and 2 is a failed unlock. It
     * starts at 1, so an UP_BLE_STATE reply before any report is shown as plain text.
     */
    private int bleState = 1;

    public BikeRequestPresenter(BikeView view) {
        this.view = view;
    }


    /**
     * Every request goes to the same endpoint; the method travels inside the body and is also
     * captured here, so the reply is parsed the way its request expects.
     */
    private void sendRequest(final HttpMethod method, JSONObject jsonObject) {
        HttpClient.post("https://203.0.113.1:16888/Handle", new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A reply that arrives but fails ApiHelper's check for this method's value is
                // reported as -2 and is not parsed.
                if (!ApiHelper.getInstance().isSuccess(response, method.getValue())) {
                    view.onRequestStatus(method, -2);
                    return;
                }
                dispatchResponse(response, method);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network or I/O failure is reported as -1, which keeps it apart from the -2 of a
                // rejected reply.
                view.onRequestStatus(method, -1);
            }
        }, jsonObject);
    }

    /**
     * Stores the server's view of the current user and of any ride in progress, then tells the
     * view. Both tables are cleared first, so each holds at most the one row written here.
     */
    private void handleUserInfo(String response, Gson gson) {
        UserInfo entity = gson.fromJson(response, UserInfo.class);
        // Clearing the orders table also discards a ride left from an earlier session; the report
        // methods find no order until one is inserted below.
        App.getInstance().getDaoSession().getUseBeanDao().deleteAll();
        App.getInstance().getDaoSession().getBikeOrderBeanDao().deleteAll();
        UseBean useBean = new UseBean();
        useBean.setBalance(entity.getResult().getBalance());
        useBean.setDeposit(entity.getResult().getDeposit());
        useBean.setEndtime(entity.getResult().getEndtime());
        useBean.setLockid(entity.getResult().getLockid());
        useBean.setMoney(entity.getResult().getMoney());
        useBean.setDepositDefault(entity.getResult().getDepositDefault());
        useBean.setPicurl(entity.getResult().getPicurl());
        useBean.setStarttime(entity.getResult().getStarttime());
        useBean.setState(entity.getResult().getState());
        useBean.setUserstate(entity.getResult().getUserstate());
        useBean.setData(entity.getResult().getData());
        useBean.setLockmac(entity.getResult().getLockmac());
        useBean.setLocktype(entity.getResult().getLocktype());
        useBean.setNickname(entity.getResult().getNickname());
        useBean.setOrdernum(entity.getResult().getOrdernum());
        useBean.setState(entity.getResult().getState());
        useBean.setIdealmoney(entity.getResult().getIdealmoney());
        useBean.setXinyong(entity.getResult().getXinyong());
        useBean.setYaoqing(entity.getResult().getYaoqing());
        useBean.setIdcard(entity.getResult().getIdcard());
        useBean.setUsername(entity.getResult().getUsername());
        // The same UseBean is both persisted and kept in memory on App, so later readers see it
        // without a database query.
        App.getInstance().getDaoSession().getUseBeanDao().insert(useBean);
        App.getInstance().setCurrentUse(useBean);
        // Base64 data as a hex string: the last 12 characters are kept apart from the rest
        String data = entity.getResult().getData();
        // With empty data no order row is written and no BLE key is set, so later lock reports,
        // error uploads and GPS reports send nothing.
        if (!TextUtils.isEmpty(data)) {
            // Example: a 22-byte decoded value gives 44 hex characters, so the key is the first 32
            // (16 bytes) and the password the last 12 (6 bytes). Fewer than 12 hex characters
            // makes substring throw StringIndexOutOfBoundsException.
            String target = HexUtils.bytesToHexString(Base64.decode(data, 0));
            BleConfig.key = HexUtils.hexStringToBytes(target.substring(0, target.length() - 12));
            BleConfig.password = HexUtils.hexStringToBytes(target.substring(target.length() - 12, target.length()));
            // The current time in milliseconds is the row's first constructor argument. The order
            // stores the same key and password hex strings that were just written to BleConfig,
            // along with the lock and order identifiers the report methods read back.
            BikeOrderBean bikeOrderBean = new BikeOrderBean(System.currentTimeMillis(), entity.getResult().getOrdernum(),
                    entity.getResult().getLockmac(), entity.getResult().getLocktype(),
                    entity.getResult().getStarttime(), entity.getResult().getEndtime(), entity.getResult().getBarcode(),
                    target.substring(0, target.length() - 12), target.substring(target.length() - 12, target.length()),
                    entity.getResult().getShebeiid());
            App.getInstance().getDaoSession().getBikeOrderBeanDao().insert(bikeOrderBean);
        }
        view.onUse(useBean);
    }

    /**
     * Parses the reply into the bean that matches the request's method and calls the matching view
     * callback. Methods without a case, such as UP_CID and UP_ERROR_MEG, are ignored once they
     * pass the success check.
     */
    private void dispatchResponse(String response, HttpMethod method) {
        Gson gson = new Gson();
        switch (method) {
            case GET_INFO:
                handleUserInfo(response, gson);
                break;
            case GEt_CAR:
                CarListBean carListBean = gson.fromJson(response, CarListBean.class);
                view.onCarList(carListBean);
                break;
            case GET_MAC:
                MacBean macBean = gson.fromJson(response, MacBean.class);
                view.onMac(macBean);
                break;
            // All three lock reports share UP_BLE_STATE, so the reply is told apart only by
            // bleState as it stands when the reply arrives. A report sent before an earlier reply
            // comes back decides how that earlier reply is handled.
            case UP_BLE_STATE:
                if (bleState == 2) {//开锁失败
                    view.onWarning(gson.fromJson(response, BaseBean.class).getResult());
                } else if (bleState == 0 || bleState == 3) {//关锁成功
                    handleOrderMoney(response, gson);
                } else {
                    view.onText(gson.fromJson(response, BaseBean.class).getResult());
                }
                break;
            case GET_START_PIC:
                handleStartPic(response, gson);
                break;
            case GET_STOP_POINT:
                StopPointBean stopPointBean = gson.fromJson(response, StopPointBean.class);
                view.onStopPoint(stopPointBean);
                break;
            case GET_LINE:
                LineBean lineBean = gson.fromJson(response, LineBean.class);
                view.onLine(lineBean);
                break;
            case GET_FORCED_MONEY:
                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                // The result must be a whole-number string; anything else makes parseInt throw
                // NumberFormatException. The value is stored on App and the view gets no callback.
                App.getInstance().setForcedMoney(Integer.parseInt(baseBean.getResult()));
                break;
            case GPS_OPEN:
                // The server's text for a GPS report is shown through the error callback.
                view.onError(gson.fromJson(response, BaseBean.class).getResult());
                break;
            case GET_NEW_MESSAGE:
                MessageBean messageBean = gson.fromJson(response, MessageBean.class);
                LogUtils.info(BikeRequestPresenter.class.getSimpleName(), "entity:" + messageBean.toString());
                // Only the first message is shown; a null or empty list produces no callback.
                if (messageBean.getResult() != null && messageBean.getResult().size() > 0)
                    view.onMessage(messageBean.getResult().get(0));
                break;
        }
    }

    /**
     * Keeps a cached launch image in step with the URL the server returns. The cached URL is
     * stored under the GET_START_PIC method value as the preference key, and the image's local
     * path is stored under "startPage".
     */
    private void handleStartPic(String response, Gson gson) {
        StartPage entity = gson.fromJson(response, StartPage.class);
        final String url = entity.getResult().getUrl();
        // An empty URL clears the cached URL, so the next non-empty URL always counts as new.
        if (TextUtils.isEmpty(url))
            SpUtils.putString(ContextUtils.getContext(), HttpMethod.GET_START_PIC.getValue(), "");
        else {
            // An unchanged URL skips the download entirely, so the image is fetched once per
            // distinct URL.
            if (!SpUtils.getString(ContextUtils.getContext(), HttpMethod.GET_START_PIC.getValue()).equals(url)) {
                String path = StorageUtils.getSdCardPath() + "/AppCache";
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                // The file is named after the last path segment of the URL; for example, a URL
                // ending in "/img/a.jpg" gives AppCache/a.jpg. A stale file with that name is
                // removed before the new download.
                final File picFile = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                if (picFile.exists()) {
                    picFile.delete();
                }
                // The download runs off the calling thread, and this method returns before it
                // finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.getBitmapFromUrl(url);
                        if (bitmap != null) {
                            // The URL and path are saved only after the JPEG has been written. A
                            // failed fetch or save leaves the old URL in place, so the next call
                            // tries again.
                            if (BitmapUtils.saveBitmap(bitmap, picFile, Bitmap.CompressFormat.JPEG)) {
                                SpUtils.putString(ContextUtils.getContext(), HttpMethod.GET_START_PIC.getValue(), url);
                                SpUtils.putString(ContextUtils.getContext(), "startPage", picFile.getAbsolutePath());
                            }
                        }
                    }
                }).start();
            }

        }
    }

    /**
     * Ends the ride after the server confirms the lock closed: it drops the BLE connection and the
     * stored order, then shows a four-line receipt of duration, fee, discount and amount paid.
     */
    private void handleOrderMoney(String response, Gson gson) {
        App.getInstance().getBleManager().disconnect();
        // With the order gone, later lock, GPS and error reports find no row and send nothing
        // until getInfo stores a new order.
        App.getInstance().getDaoSession().getBikeOrderBeanDao().deleteAll();
        OrderMoneyBean entity = gson.fromJson(response, OrderMoneyBean.class);
        StringBuffer sb = new StringBuffer();
        sb.append("骑行时长:").
                append(entity.getResult().getEndtime()).
                append("分钟\n").
                append("骑行费用:").
                append(entity.getResult().getMoney()).
                append("元\n").
                append("优惠金额:").
                append(entity.getResult().getYouhui()).
                append("元\n").
                append("实际支付:").
                append(new DecimalFormat("######0.00").format(Double.parseDouble(entity.getResult().getMoney()) -
                        Double.parseDouble(entity.getResult().getYouhui())) + "元\n");
        view.onTip(sb.toString());
    }

    /**
     * Lets callers see which lock report was sent most recently.
     */
    public int getBleState() {
        return bleState;
    }

    /**
     * Asks for bikes around the given point; the coordinates are passed in rather than taken from
     * App's stored location.
     */
    public void getCarList(Double lat, Double lng) {
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GEt_CAR.getValue());
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            sendRequest(HttpMethod.GEt_CAR, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getMac2(String barcode) {
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GET_MAC.getValue());
            jsonObject.put("barcode", barcode);
            // Without a known location, empty strings are sent in place of latitude and longitude;
            // the same fallback is used by every request that reports position.
            jsonObject.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
            jsonObject.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
            sendRequest(HttpMethod.GET_MAC, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an error text and code tied to the current ride. Nothing is sent when no order is
     * stored, and only the first stored row is used.
     */
    public void upErrorMessage(String message, String errorCode) {
        try {
            List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
            if (bikeOrderBeanList.size() > 0) {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.UP_ERROR_MEG.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                jsonObject.put("ordernum", bikeOrderBeanList.get(0).getOrderNumber());
                jsonObject.put("shebeiid", bikeOrderBeanList.get(0).getShebeiid());
                // Comma-joined client description: platform, phone model, system version and app
                // version name.
                jsonObject.put("apptype", "android," + DeviceUtils.getPhoneModel() + "," + DeviceUtils.getSystemVersion() + "," + AppUtils.getVersionName(ContextUtils.getContext()));
                jsonObject.put("data", message);
                jsonObject.put("code", errorCode);
                sendRequest(HttpMethod.UP_ERROR_MEG, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the user and ride state; its reply is the only path that stores the order and BLE
     * key used by the lock reports.
     */
    public void getInfo() {
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GET_INFO.getValue());
            jsonObject.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
            jsonObject.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
            sendRequest(HttpMethod.GET_INFO, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getStopPoints(Double lat, Double lng) {
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GET_STOP_POINT.getValue());
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            sendRequest(HttpMethod.GET_STOP_POINT, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports a successful close. Setting bleState to 0 before sending makes the reply go to
     * handleOrderMoney, which settles and clears the ride.
     */
    public void reportLockClose(String mac) {
        bleState = 0;
        try {
            List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
            if (bikeOrderBeanList.size() > 0) {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.UP_BLE_STATE.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                jsonObject.put("ordernum", bikeOrderBeanList.get(0).getOrderNumber());
                jsonObject.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
                jsonObject.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
                jsonObject.put("lockstate", "close");
                jsonObject.put("power", App.getInstance().getPower());
                jsonObject.put("result", "ok");
                jsonObject.put("locktype", bikeOrderBeanList.get(0).getLockType());
                // The MAC comes from the caller here, while the open and fail reports use the MAC
                // saved on the stored order.
                jsonObject.put("mac", mac);
                // The timestamp is sent in whole seconds since the epoch.
                jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
                jsonObject.put("shebeiid", bikeOrderBeanList.get(0).getShebeiid());
                sendRequest(HttpMethod.UP_BLE_STATE, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no extra fields, so nothing is put that could throw JSONException and no try block is
     * used.
     */
    public void getNewMessage() {
        JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GET_NEW_MESSAGE.getValue());
        sendRequest(HttpMethod.GET_NEW_MESSAGE, jsonObject);
    }

    /**
     * Registers this device's push client id with the backend; the reply is not parsed further.
     */
    public void uploadCid() {
        try {
            JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.UP_CID.getValue());
            jsonObject.put("cid", PushManager.getInstance().getClientid(ContextUtils.getContext()));
            sendRequest(HttpMethod.UP_CID, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a successful unlock. bleState 1 sends the reply's text to the view's text callback.
     */
    public void reportLockOpen() {
        bleState = 1;
        try {

            List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
            if (bikeOrderBeanList.size() > 0) {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.UP_BLE_STATE.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                jsonObject.put("ordernum", bikeOrderBeanList.get(0).getOrderNumber());
                jsonObject.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
                jsonObject.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
                jsonObject.put("lockstate", "open");
                jsonObject.put("power", App.getInstance().getPower());
                jsonObject.put("result", "ok");
                jsonObject.put("locktype", bikeOrderBeanList.get(0).getLockType());
                jsonObject.put("mac", bikeOrderBeanList.get(0).getMac());
                jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
                jsonObject.put("shebeiid", bikeOrderBeanList.get(0).getShebeiid());
                sendRequest(HttpMethod.UP_BLE_STATE, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a failed unlock: lockstate is still "open" but result is "fail". bleState 2 routes
     * the reply to the warning callback.
     */
    public void reportUnlockFail() {
        bleState = 2;
        try {
            List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
            if (bikeOrderBeanList.size() > 0) {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.UP_BLE_STATE.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                jsonObject.put("ordernum", bikeOrderBeanList.get(0).getOrderNumber());
                jsonObject.put("lat", App.getInstance().location == null ? "" : App.getInstance().location.getLatitude());
                jsonObject.put("lng", App.getInstance().location == null ? "" : App.getInstance().location.getLongitude());
                jsonObject.put("lockstate", "open");
                jsonObject.put("power", App.getInstance().getPower());
                jsonObject.put("result", "fail");
                jsonObject.put("locktype", bikeOrderBeanList.get(0).getLockType());
                jsonObject.put("mac", bikeOrderBeanList.get(0).getMac());
                jsonObject.put("timestamp", System.currentTimeMillis() / 1000);
                jsonObject.put("shebeiid", bikeOrderBeanList.get(0).getShebeiid());
                sendRequest(HttpMethod.UP_BLE_STATE, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports GPS activity for the stored ride, identified by barcode, order number and shebeiid.
     */
    public void reportGpsOpen() {
        try {
            List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
            if (bikeOrderBeanList.size() > 0) {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GPS_OPEN.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                jsonObject.put("ordernum", bikeOrderBeanList.get(0).getOrderNumber());
                jsonObject.put("shebeiid", bikeOrderBeanList.get(0).getShebeiid());
                sendRequest(HttpMethod.GPS_OPEN, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds its body by hand instead of through createRequest, with the user id taken from the
     * saved "phone" preference and a fixed 720*1280 size request.
     */
    public void getStartPic() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", HttpMethod.GET_START_PIC.getValue());
            jsonObject.put("language", LanguageUtils.getLanguage(ContextUtils.getContext()));
            jsonObject.put("userid", SpUtils.getString(ContextUtils.getContext(), "phone"));
            jsonObject.put("apptype", "android");
            jsonObject.put("picsize", "720*1280");
            sendRequest(HttpMethod.GET_START_PIC, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the forced-lock charge for the stored bike. The order lookup runs outside the try
     * block, and nothing is sent when no order is stored.
     */
    public void getForcedMoney() {
        List<BikeOrderBean> bikeOrderBeanList = App.getInstance().getDaoSession().getBikeOrderBeanDao().loadAll();
        if (bikeOrderBeanList.size() > 0)
            try {
                JSONObject jsonObject = ApiHelper.getInstance().createRequest(HttpMethod.GET_FORCED_MONEY.getValue());
                jsonObject.put("barcode", bikeOrderBeanList.get(0).getBarcode());
                sendRequest(HttpMethod.GET_FORCED_MONEY, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

}
