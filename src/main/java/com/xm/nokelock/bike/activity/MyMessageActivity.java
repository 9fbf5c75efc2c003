/*
 * Shows the user's messages in a pull-to-refresh list and opens a tapped message in an H5 page.
 * onCreate binds the views, then initViews builds the RecyclerView and adapter and fires the first
 * requestMessages. Every response goes through onMessagesLoaded, which stores the parsed
 * MessageBean and gives its result list to the adapter. onItemClick reads that stored bean by
 * position, sends a mark-as-read request and starts BaseH5Activity with the message's fields, so
 * list items and clicks exist only after a successful load.
 */
package com.xm.nokelock.bike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.google.gson.Gson;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.adapter.MessageAdapter;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.api.HttpClient;
import com.xm.nokelock.bike.api.HttpMethod;
import com.xm.nokelock.bike.base.BaseActivity;
import com.xm.nokelock.bike.base.BaseH5Activity;
import com.xm.nokelock.bike.bean.MessageBean;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * <p>描述：---------我的消息---------<br>
 */
public class MyMessageActivity extends BaseActivity implements OnItemClickListener {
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
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout srRefresh;

    private MessageAdapter adapter;
    private MessageBean messageBean;

    /**
     * Only a response that ApiHelper accepts for GET_ALL_MESSAGE replaces messageBean and the
     * adapter's list. A rejected response leaves the previous list on screen.
     */
    private void onMessagesLoaded(String response) {
        if (ApiHelper.getInstance().isSuccess(response, HttpMethod.GET_ALL_MESSAGE.getValue())) {
            Gson gson = new Gson();
            messageBean = gson.fromJson(response, MessageBean.class);

            adapter.setMessages(messageBean.getResult());
            // The listener is this activity, so taps arrive in onItemClick with positions into
            // messageBean's result list.
            adapter.setListener(this);
        }
    }
    /**
     * Sends the update request for a single message id and ignores the reply. Both callbacks are
     * empty, and any exception while building the request is only printed.
     */
    private void markAsRead(String showid){
        try {
            JSONObject requestObj = ApiHelper.getInstance().createRequest(HttpMethod.UP_ONE_MESSAGE.getValue());
            requestObj.put("xiaoxiid", showid);
            HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
                @Override
                public void onSuccess(String string) {
                }
                @Override
                public void onFailure(Call call, IOException e) {
                }
            }, requestObj);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        tvTitleBar.setText(R.string.message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);

        srRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner shows before the first load, and both callbacks in requestMessages turn it
        // off whether the request succeeds or fails.
        srRefresh.setRefreshing(true);
        srRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reuses the same request, so refreshed data passes through
                // onMessagesLoaded just like the first load.
                requestMessages();
            }
        });
        requestMessages();
    }

    private void requestMessages() {
        JSONObject requestObj = ApiHelper.getInstance().createRequest(HttpMethod.GET_ALL_MESSAGE.getValue());
        HttpClient.post("https://203.0.113.10:16888/Handle", new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String string) {
                srRefresh.setRefreshing(false);
                onMessagesLoaded(string);
            }
            @Override
            public void onFailure(Call call, IOException e) {
                srRefresh.setRefreshing(false);
            }
        }, requestObj);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // position indexes messageBean's result list, which is the same list given to the adapter
        // in onMessagesLoaded.
        final String showid = messageBean.getResult().get(position).getShowid();
        markAsRead(showid);
        Bundle bundle = new Bundle();
        bundle.putString("name", "消息详情");
        bundle.putString("content", messageBean.getResult().get(position).getTitle());
        // The message id goes under the key "url" and the upid under "shareId". These are the
        // bundle keys the started activity receives.
        bundle.putString("url", showid);
        bundle.putString("shareId",messageBean.getResult().get(position).getUpid());
        ActivityUtils.startActivity(MyMessageActivity.this, BaseH5Activity.class, bundle);
    }

    @OnClick({R.id.iv_break})
    void back() {
        ActivityUtils.finishActivity(MyMessageActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Binding must happen before initViews, which uses tvTitleBar, recyclerView and srRefresh.
        ButterKnife.bind(this);
        initViews();
    }
}
