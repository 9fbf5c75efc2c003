/*
 * Lists messages with a title, a time and an optional image, and reports row taps through an
 * OnItemClickListener. setMessages swaps in a new list and refreshes everything. Holders are built
 * with the listener set at that time and load images with Glide using the adapter's context. A
 * message with an empty url hides its image; any other url shows the image view and loads the
 * picture into it.
 */
package com.xm.nokelock.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Used for the Glide requests, which are tied to this context.
     */
    private Context context;
    private List<MessageBean.ResultEntity> messages;
    private OnItemClickListener listener;

    public MessageAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageHolder((MessageHolder) holder, position);
    }

    /**
     * Set this before rows are created: holders keep the listener they were given at construction.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindMessageHolder(MessageHolder holder, int position) {
        holder.bindMessage(messages.get(position));
    }

    /**
     * The entries are copied, so the caller's list can change later without affecting what is
     * shown.
     */
    public void setMessages(List<MessageBean.ResultEntity> messageList) {
        messages.clear();
        messages.addAll(messageList);
        notifyDataSetChanged();
    }

    public MessageHolder createMessageHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder then sets full-width params itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, null);
        return new MessageHolder(view, listener);
    }


    class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener listener;
        TextView titleView;
        TextView timeView;
        ImageView imageView;

        public MessageHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.tv_message_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_message_time);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            itemView.setOnClickListener(this);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public void bindMessage(MessageBean.ResultEntity bean) {
            timeView.setText(bean.getTime());
            titleView.setText(bean.getTitle());
            // TextUtils.isEmpty treats null and "" alike, so both hide the image.
            if (TextUtils.isEmpty(bean.getUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                // recycled holders may have hidden the image before
                imageView.setVisibility(View.VISIBLE);
                // Loading into a recycled ImageView replaces Glide's earlier request for that
                // view, so an old picture does not land on the wrong row.
                Glide.with(context).load(bean.getUrl()).into(imageView);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position may be NO_POSITION (-1) during removal animations.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
