/*
 * Screen shown before login. It binds its views, titles itself with R.string.setting, and fills a
 * vertical list from CenterAdapter. Tapping the login text opens LoginActivity, and the back arrow
 * closes this screen.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.CenterAdapter;
import com.xm.nokelock.bike.base.BaseActivity;

public class UnLoginActivity extends BaseActivity {
	@BindView(R.id.iv_head_unlogin)
	ImageView ivHeadUnlogin;
	@BindView(R.id.tv_login_un)
	TextView tvNiceName;
	@BindView(R.id.recycler_view_center)
	RecyclerView recyclerViewCenter;
	@BindView(R.id.activity_open_lock)
	LinearLayout activityOpenLock;

	@OnClick(R.id.tv_login_un)
	void unLogin() {
		// The login screen is opened on top of this one and this activity is not finished, so
		// returning from login comes back here.
		ActivityUtils.startActivity(this, LoginActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_login);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		// The back arrow is found by id because the binder does not bind it. Its visibility is not
		// set here, so it appears only if the layout shows it.
		findViewById(R.id.iv_break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtils.finishActivity(UnLoginActivity.this);
			}
		});
		((TextView) findViewById(R.id.tv_title_bar)).setText(R.string.setting);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerViewCenter.setLayoutManager(linearLayoutManager);
		recyclerViewCenter.setHasFixedSize(true);
		recyclerViewCenter.setItemAnimator(new DefaultItemAnimator());
		// CenterAdapter receives this activity as its argument. No item listener is registered
		// here, unlike SettingActivity's list.
		CenterAdapter centerAdapter = new CenterAdapter(this);
		recyclerViewCenter.setAdapter(centerAdapter);
	}
}
