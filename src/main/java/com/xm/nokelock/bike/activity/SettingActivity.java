/*
 * Settings screen. After the layout is inflated and ButterKnife fills the fields, initViews builds
 * a vertical list from SetAdapter and registers this activity as its item listener, so row taps
 * arrive at onItemClick by position. The back arrow closes the screen. The logout button asks for
 * confirmation, then clears the stored session and local tables and finishes every activity.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnConfirmListener;
import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.fitsleep.sunshinelibrary.utils.AppManager;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.SetAdapter;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.application.App;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.helper.ListDivider;
import com.xm.nokelock.bike.helper.ShareHelper;

public class SettingActivity extends BaseActivity implements OnItemClickListener {
	@BindView(R.id.iv_break)
	ImageView ivBreak;
	@BindView(R.id.tv_title_bar)
	TextView tvTitleBar;
	@BindView(R.id.tv_pay_list)
	TextView tvPayList;
	@BindView(R.id.tv_tui)
	TextView tvTui;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.bt_logout)
	Button btLogout;

	@OnClick(R.id.iv_break)
	void back() {
		ActivityUtils.finishActivity(this);
	}

	/**
	 * Must run after ButterKnife.bind, because it uses the bound tvTitleBar and recyclerView
	 * fields.
	 */
	private void initViews() {
		tvTitleBar.setText(R.string.set_app);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ListDivider(this, LinearLayoutManager.VERTICAL));
		SetAdapter setAdapter = new SetAdapter();
		recyclerView.setAdapter(setAdapter);

		// Registering this activity as the listener is what routes the adapter's row taps to
		// onItemClick.
		setAdapter.setListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		initViews();

	}

	@Override
	public void onItemClick(Object object, int position) {
		// Rows are chosen by index only. Position 0 opens AboutActivity, 1 opens BaseH5Activity
		// with a title from R.string.xy and the page "user.html" under "name" and "url", and 2
		// starts an update check. Any other position does nothing, so reordering the adapter's
		// rows changes which action runs.
		if (position == 0) {
			ActivityUtils.startActivity(this, AboutActivity.class);
		} else if (position == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("name", getString(R.string.xy));
			bundle.putString("url", "user.html");
			ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
		} else if (position == 2) {
			ApiHelper.getInstance().checkUpdate(getApplicationContext(), true);
		}
	}

	@OnClick(R.id.bt_logout)
	void logout() {
		ShareHelper.showConfirmDialog(this, getString(R.string.logout_me), R.layout.dialog_post, new OnConfirmListener() {
			@Override
			public void onConfirm() {
				// This runs only when the dialog is confirmed. The BLE link is dropped, then the
				// stored phone, token, start-picture, head and url values are overwritten with
				// empty strings. StrokeActivity.find later reads phone and token back as userid
				// and appcode.
				App.getInstance().getBleManager().disconnect();
				SpUtils.putString(getApplicationContext(), "phone", "");
				SpUtils.putString(getApplicationContext(), "token", "");
				SpUtils.putString(getApplicationContext(), HttpMethod.GET_START_PIC.getValue(), "");
				SpUtils.putString(getApplicationContext(), "head", "");
				SpUtils.putString(getApplicationContext(), "url", "");
				// Cached user and bike order rows are deleted and the current user is cleared
				// before every activity is closed, so no open screen keeps the old session.
				App.getInstance().getDaoSession().getUseBeanDao().deleteAll();
				App.getInstance().getDaoSession().getBikeOrderBeanDao().deleteAll();
				App.getInstance().setCurrentUse(null);

				AppManager.getInstance().finishAllActivity();
			}
		});
	}

}
