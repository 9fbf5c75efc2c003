/*
 * Sets up app-wide services when the application is created: it publishes itself as a static
 * singleton, then builds the Bluetooth manager, registers with the WeChat API, initialises the
 * context helpers and opens a DAO database session. It also holds in-memory state such as the
 * current use record, account, power, forced money and a timestamp, read and written through plain
 * getters and setters. A callback is registered with AppManager for the activity it reports.
 */
package com.xm.nokelock.bike.application;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.amap.api.location.AMapLocation;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.ContextUtils;
import com.sunshine.dao.db.DaoMaster;
import com.sunshine.dao.db.DaoSession;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.nokelock.bike.activity.LoginActivity;
import com.xm.nokelock.bike.api.ApiConstants;
import com.xm.nokelock.bike.bean.UseBean;
import com.xm.nokelock.bike.helper.AppContextHolder;

public class App extends Application {
    /**
     * Set only in onCreate, so getInstance() returns null before the framework creates the
     * application.
     */
    private static App instance;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private DaoMaster.DbOpenHelper dbHelper;
    private IWXAPI wxApi;
    private com.coolu.blelibrary.api.BleManager bleManager;
    /**
     * forcedMoney, timestamp and power start at 0 until a setter runs.
     */
    private int forcedMoney = 0;

    private long timestamp = 0;

    private int power = 0;
    private UseBean currentUse;

    /**
     * Starts at -1; this class never changes it.
     */
    public static int restartFlag = -1;
    public AMapLocation location;

    private String account = null;

    public static App getInstance() {
        return instance;
    }

    /**
     * Runs once from onCreate and reads ApiConstants.wxAppId at that moment, so later changes to
     * that id do not re-register the WeChat API.
     */
    private void initComponents() {
        bleManager = new com.coolu.blelibrary.impl.BleManagerImpl(getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, ApiConstants.wxAppId);
        wxApi.registerApp(ApiConstants.wxAppId);
        AppContextHolder.init(this);
        ContextUtils.init(this);
        initDatabase();
    }

    private void initDatabase() {
        // Opens the "notes-db" database for writing during startup and builds one DaoSession that
        // getDaoSession returns to every caller.
        dbHelper = new DaoMaster.DbOpenHelper(this, "notes-db", null);
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setForcedMoney(int forcedMoney) {
        this.forcedMoney = forcedMoney;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCurrentUse(UseBean currentUse) {
        this.currentUse = currentUse;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public UseBean getCurrentUse() {
        return currentUse;
    }

    public int getForcedMoney() {
        return forcedMoney;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPower() {
        return power;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public com.coolu.blelibrary.api.BleManager getBleManager() {
        // Builds the manager lazily if it is still null, which covers a call made before
        // initComponents has run.
        if (bleManager == null) {
            bleManager = new com.coolu.blelibrary.impl.BleManagerImpl(getApplicationContext());
        }
        return bleManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initComponents so getInstance() is already non-null while components are
        // being set up.
        instance = this;
        initComponents();
        // Sends the user back to the login screen from the reported activity
        AppManager.getInstance().setCallback(new AppManager.ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                // A null activity report is ignored.
                if (activity == null) {
                    return;
                }
                ActivityUtils.startActivity(activity, LoginActivity.class);
            }
        });
    }
}
