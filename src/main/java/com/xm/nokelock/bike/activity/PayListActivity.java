/*
 * Shows the user's payment records between two dates chosen on screen. initViews sets the title
 * and back button, fills the end date with today and the start date with three months earlier,
 * sets up the list and calls find() once. start() and end() open a date picker that rewrites one
 * date field. find() reads both fields, turns them into timestamps that cover whole days, posts
 * the query and passes a successful response to handlePayList, which replaces the list's adapter.
 * The two date TextViews are the only state shared between the pickers and the query.
 */
package com.xm.nokelock.bike.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.LanguageUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.PayListAdapter;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.bean.PayListBean;
import com.xm.nokelock.bike.helper.ListDivider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：---------缴费记录---------<br>
 */
public class PayListActivity extends BaseActivity {
    @BindView(R.id.recycler_view_pay)
    RecyclerView recyclerViewPay;
    @BindView(R.id.tv_start_pay)
    TextView tvStartPay;
    @BindView(R.id.tv_end_pay)
    TextView tvEndPay;
    @BindView(R.id.bt_find_pay)
    Button btFindPay;

    /**
     * Formats dates as yyyy-MM-dd. find() appends a time to this text before converting it to a
     * timestamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The dialog opens at today's date, not at the date already in the field. On confirm, the
     * chosen year, month and day are written into the captured calendar and formatted into the
     * given field.
     */
    private void showDatePicker(final TextView view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, which matches Calendar.MONTH, so it is stored
                // without adjustment.
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String dateString = dateFormat.format(calendar.getTime());
                view.setText(dateString);
            }
        }, year, month, day).show();
    }

    private void handlePayList(String response, HttpMethod method) {
        Gson gson = new Gson();
        // Only a response accepted for this method is parsed. A rejected one leaves the current
        // adapter and list unchanged.
        if (ApiHelper.getInstance().isSuccess(response, method.getValue())) {
            PayListBean payListBean = gson.fromJson(response, PayListBean.class);
            // Each result gets a new adapter instead of updating the old one, so every search
            // replaces the whole list.
            adapter = new PayListAdapter(payListBean.getResult());
            recyclerViewPay.setAdapter(adapter);
        }
    }

    private void initViews() {
        ((TextView)findViewById(R.id.tv_title_bar)).setText(this.getString(R.string.pay_list));
        // The back button is wired here with findViewById because this activity has no field for
        // it.
        findViewById(R.id.iv_break).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(PayListActivity.this);
            }
        });
        Calendar calendar = Calendar.getInstance();
        tvEndPay.setText(dateFormat.format(calendar.getTime()));
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, calendar2.get(Calendar.YEAR));
        // Calendar is lenient, so a negative month rolls into the previous year. For example, in
        // month index 1, 1 - 3 = -2, which becomes index 10 of the prior year.
        calendar2.set(Calendar.MONTH, calendar2.get(Calendar.MONTH) - 3);
        calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DATE));
        tvStartPay.setText(dateFormat.format(calendar2.getTime()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewPay.setLayoutManager(layoutManager);
        recyclerViewPay.setHasFixedSize(true);
        recyclerViewPay.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPay.addItemDecoration(new ListDivider(this, LinearLayoutManager.VERTICAL));

        // Runs the first query with the default three-month range as soon as the screen is set up.
        find();
    }

    @OnClick({R.id.tv_start_pay})
    void start() {
        showDatePicker(tvStartPay);
    }

    @OnClick({R.id.tv_end_pay})
    void end() {
        showDatePicker(tvEndPay);
    }

    @OnClick({R.id.bt_find_pay})
    void find() {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject();
            requestObj.put("message", HttpMethod.GET_PAY.getValue());
            requestObj.put("language", LanguageUtils.getLanguage(getApplicationContext()));
            requestObj.put("userid", SpUtils.getString(getApplicationContext(), "phone"));
            // The start date gets 00:00:00 and the end date 23:59:59, so both chosen days fall
            // fully inside the range.
            requestObj.put("startdate", TimeUtils.dateToStamp(tvStartPay.getText().toString().trim() + " 00:00:00"));
            requestObj.put("enddate", TimeUtils.dateToStamp(tvEndPay.getText().toString().trim() + " 23:59:59"));
            requestObj.put("appcode", SpUtils.getString(getApplicationContext(), "token"));
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String string) {
                    handlePayList(string, HttpMethod.GET_PAY);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only shows a toast, and the list keeps its previous
                    // contents.
                    ToastUtils.show("获取支付记录失败，请检查网络");
                }
            }, requestObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by handlePayList, so it stays null until the first successful query.
     */
    private PayListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        // Binding must come before initViews, which reads tvStartPay, tvEndPay and
        // recyclerViewPay.
        ButterKnife.bind(this);
        initViews();
    }
}
