/*
 * Trip history screen. The user picks a start and an end date, a record query is posted for that
 * range, and the returned trips are listed. onCreate binds the views and calls initViews, which
 * defaults the range to the last three months and calls find once. find reads the range only from
 * the two date text views. A successful response replaces the adapter with a new StrokeAdapter
 * over strokes, and onItemClick indexes that list to open a trip's page.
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

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.LanguageUtils;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.StrokeAdapter;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.bean.StrokeBean;
import com.xm.nokelock.bike.helper.ListDivider;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StrokeActivity extends BaseActivity implements OnItemClickListener {
	@BindView(R.id.tv_start)
	TextView tvStart;
	@BindView(R.id.tv_end)
	TextView tvEnd;
	@BindView(R.id.bt_find)
	Button btFind;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	private StrokeAdapter adapter;
	/**
	 * Dates are shown as yyyy-MM-dd. find appends a time to this text before converting it to a
	 * stamp, so the shown text must keep this form.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set only by loadStrokes. onItemClick indexes it by the adapter's position, so it must hold
	 * the list the current adapter shows.
	 */
	private List<StrokeBean.ResultEntity> strokes;

	@OnClick(R.id.tv_start)
	void start() {
		showDatePicker(tvStart);
	}

	/**
	 * The picker opens on today, not on the date already shown in the view. The chosen date is
	 * written back as yyyy-MM-dd; the calendar keeps the current time of day, but the format drops
	 * it.
	 */
	private void showDatePicker(final TextView view) {
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String date = dateFormat.format(calendar.getTime());
				view.setText(date);
			}
		}, year, month, day).show();
	}

	@OnClick(R.id.tv_end)
	void end() {
		showDatePicker(tvEnd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stroke);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// The back arrow and title are found by id here because this activity's binder binds
		// neither of them.
		findViewById(R.id.iv_break).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtils.finishActivity(StrokeActivity.this);
			}
		});
		((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.my_stroke);
		// 获取当前的日期
		Calendar calendar = Calendar.getInstance();
		tvEnd.setText(dateFormat.format(calendar.getTime()));
		Calendar calendar2 = Calendar.getInstance();
		calendar2.set(Calendar.YEAR, calendar2.get(Calendar.YEAR));
		// Calendar is lenient by default, so a negative month rolls back a year: in February,
		// month 1 - 3 = -2 becomes November of the previous year. A day missing from the target
		// month overflows forward, so May 31 gives February 31, which becomes early March.
		calendar2.set(Calendar.MONTH, calendar2.get(Calendar.MONTH) - 3);
		calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH));
		tvStart.setText(dateFormat.format(calendar2.getTime()));
		tvEnd.setText(dateFormat.format(calendar.getTime()));

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ListDivider(this, LinearLayoutManager.VERTICAL));
		// Loads the default range once on entry. Later loads happen only when btFind is tapped.
		find();
	}

	@OnClick(R.id.bt_find)
	void find() {
		try {
			JSONObject jsonObject = new JSONObject();
			// The body carries the record method name, the current language, and the stored phone
			// and token as userid and appcode.
			jsonObject.put("message", HttpMethod.GET_RECORD.getValue());
			jsonObject.put("language", LanguageUtils.getLanguage(getApplicationContext()));
			jsonObject.put("userid", SpUtils.getString(getApplicationContext(), "phone"));
			// The start is the chosen day at 00:00:00 and the end is the chosen day at 23:59:59,
			// so both days count in full. If the text cannot be converted, the ParseException is
			// only printed and no request is sent.
			jsonObject.put("startdate", TimeUtils.dateToStamp(tvStart.getText().toString().trim() + " 00:00:00"));

			jsonObject.put("enddate", TimeUtils.dateToStamp(tvEnd.getText().toString().trim() + " 23:59:59"));
			jsonObject.put("appcode", SpUtils.getString(getApplicationContext(), "token"));

			// onSuccess hands the raw body to loadStrokes. A network IOException shows a toast and
			// leaves the current list unchanged.
			HttpClient.post("https://203.0.113.1:16888/Handle", new HttpClient.HttpCallback() {
				@Override
				public void onSuccess(String result) {
					loadStrokes(result, HttpMethod.GET_RECORD);
				}

				@Override
				public void onFailure(okhttp3.Call call, IOException e) {
					ToastUtils.show("获取行程记录失败，请检查网络");
				}
			}, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void loadStrokes(String result, HttpMethod method) {
		Gson gson = new Gson();
		// The list is replaced only when ApiHelper accepts the result for this method and the
		// parsed status is "ok". Otherwise the previous adapter and strokes stay as they were.
		if (ApiHelper.getInstance().isSuccess(result, method.getValue())) {

			StrokeBean strokeBean = gson.fromJson(result, StrokeBean.class);
			if ("ok".equals(strokeBean.getStatus())) {
				strokes = strokeBean.getResult();

				// Each successful load builds a new adapter instead of updating the old one, so
				// the listener has to be attached again.
				adapter = new StrokeAdapter(strokes);
				recyclerView.setAdapter(adapter);
				adapter.setListener(this);

			}
		}
	}

	@Override
	public void onItemClick(Object object, int position) {
		// Passes the trip's order number under "url" with a fixed title under "name".
		// BaseH5Activity therefore receives an order number here, where SettingActivity passes a
		// page name.
		StrokeBean.ResultEntity bean = strokes.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("name", "我的骑行");
		bundle.putString("url", bean.getOrdernum());
		ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
	}
}
