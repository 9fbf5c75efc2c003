/*
 * Lists the user's coupons and lets them redeem a code. onCreate binds the views and calls
 * initViews, which sets up the RecyclerView with a CouponAdapter and a SwipeRefreshLayout, then
 * starts loadCoupons with the spinner already showing. loadCoupons posts a GET_COUPON request; the
 * spinner stops whatever the outcome, and on success handleCouponResponse parses a CouponBean into
 * the adapter. The exchange button first reveals the code field, and a later tap sends UP_COUPON
 * with that code via exchangeCoupon, which reloads the list after a successful redemption. The
 * help text opens BaseH5Activity with a title and a page address in a Bundle.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.CouponAdapter;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.bean.CouponBean;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

public class CouponActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.iv_break)
    ImageView ivBreak;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_pay_list)
    TextView tvPayList;
    @BindView(R.id.tv_tui)
    TextView tvTui;
    @BindView(R.id.et_yq)
    EditText etYq;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;

    /**
     * Created once in initViews; every reload hands new data to this same adapter instead of
     * replacing it.
     */
    private CouponAdapter couponAdapter;
    /**
     * Holds the most recently parsed response and is overwritten on each successful load.
     */
    private CouponBean coupon;

    private void initViews() {
        tvTitleBar.setText(R.string.coupon);
        tvPayList.setVisibility(View.VISIBLE);
        tvPayList.setText("帮助");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        couponAdapter = new CouponAdapter();
        recyclerView.setAdapter(couponAdapter);
        srRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner is switched on in code because the first load is started here, not by a
        // swipe.
        srRefresh.setRefreshing(true);
        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and the initial load share the same request path.
                loadCoupons();
            }
        });
        loadCoupons();
    }

    private void loadCoupons() {
        // createRequest builds the common request body for the given method value.
        // handleCouponResponse passes the same value to isSuccess when checking the reply.
        JSONObject json = ApiHelper.getInstance().createRequest(HttpMethod.GET_COUPON.getValue());
        HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The spinner is stopped in both callbacks, so a failed request does not leave it
                // spinning.
                srRefresh.setRefreshing(false);
                handleCouponResponse(response);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srRefresh.setRefreshing(false);
            }
        }, json);
    }

    private void handleCouponResponse(String response) {
        // The body is parsed only after isSuccess accepts it for GET_COUPON; otherwise the user
        // just gets a toast.
        if (ApiHelper.getInstance().isSuccess(response, HttpMethod.GET_COUPON.getValue())) {
            Gson gson = new Gson();
            coupon = gson.fromJson(response, CouponBean.class);
            // The adapter receives the result list from the parsed bean.
            couponAdapter.setCoupons(coupon.getResult());
            couponAdapter.setListener(this);
        } else {
            ToastUtils.show("请求失败，请稍后重试");
        }
    }

    private void exchangeCoupon(String code) {
        try {
            JSONObject json = ApiHelper.getInstance().createRequest(HttpMethod.UP_COUPON
                    .getValue());
            // The code is added to the base request under the key juanhao. put can throw
            // JSONException, which the catch below handles.
            json.put("juanhao", code);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    if (ApiHelper.getInstance().isSuccess(response, HttpMethod
                            .UP_COUPON.getValue())) {
                        ToastUtils.show("兑换成功");
                        // After a successful redemption, the spinner is shown and the list is
                        // reloaded so the new coupon appears.
                        srRefresh.setRefreshing(true);
                        loadCoupons();
                    } else {
                        ToastUtils.show("兑换失败，请检查输入的信息是否正确");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.show("兑换失败，请稍后重试");
                }
            }, json);
        } catch (Exception e) {
            // Any failure while building or posting the request is only logged; no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(Object item, int position) {

    }

    @OnClick(R.id.iv_break)
    void back() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Views must exist before bind, and the fields must be bound before initViews uses them.
        ButterKnife.bind(this);

        initViews();
    }

    @OnClick(R.id.tv_pay_list)
// 帮助列表
    void payList() {
        // Passes a title under the key name and a page address under the key url to
        // BaseH5Activity.
        Bundle bundle = new Bundle();
        bundle.putString("name", "优惠卷使用帮助");
        bundle.putString("url", "http://docs.example:1688/Html/help_yhq" +
                ".html");
        ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
    }

    @OnClick(R.id.tv_dui)
// 兑换优惠卷
    void setTvDui() {
        // A two-step button: the first tap only reveals the hidden code field, and later taps
        // submit its contents. For example, tap once, type " AB12 ", tap again, and exchangeCoupon
        // receives AB12.
        if (etYq.getVisibility() != View.VISIBLE) {
            etYq.setVisibility(View.VISIBLE);
        } else {
            String code = etYq.getText().toString().trim();
            // trim reduces whitespace-only input to empty, so blank codes are rejected here before
            // any request is sent.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("优惠信息不能为空");
            } else {
                exchangeCoupon(code);
            }
        }
    }
}
