/*
 * Lists ride records with the ride time, duration in minutes, cost in 元 and lock id, and reports
 * row taps through an OnItemClickListener. The list is passed in at construction and kept by
 * reference. Holders keep whichever listener was set when they were created, so setListener must
 * come before the rows are built.
 */
package com.xm.nokelock.bike.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.bean.StrokeBean;

import java.util.List;

public class StrokeAdapter extends RecyclerView.Adapter {

    private List<StrokeBean.ResultEntity> strokes;
    private OnItemClickListener listener;

    /**
     * The caller owns this list; after changing it, the caller must notify the adapter for the
     * rows to update.
     */
    public StrokeAdapter(List<StrokeBean.ResultEntity> strokes) {
        this.strokes = strokes;
    }

    @Override
    public int getItemCount() {
        return strokes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStrokeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStrokeHolder((StrokeHolder) holder, position);
    }

    /**
     * Only holders created after this call receive the listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindStrokeHolder(StrokeHolder holder, int position) {
        holder.bindStroke(strokes.get(position));
    }

    public StrokeHolder createStrokeHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_stroke_list, null);
        return new StrokeHolder(view, listener);
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener listener;
        TextView dateView;
        TextView durationView;
        TextView moneyView;
        TextView bikeNumberView;

        public StrokeHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            dateView = (TextView) itemView.findViewById(R.id.tv_by_date);
            durationView = (TextView) itemView.findViewById(R.id.tv_use_time);
            moneyView = (TextView) itemView.findViewById(R.id.tv_money);
            bikeNumberView = (TextView) itemView.findViewById(R.id.tv_bike_number);
            itemView.setOnClickListener(this);
        }

        public void bindStroke(StrokeBean.ResultEntity bean) {
            // usedate must parse as a long, e.g. an epoch value passed to TimeUtils.formatTime; a
            // non-numeric value throws NumberFormatException.
            dateView.setText("骑行时间：" + TimeUtils.formatTime(Long.parseLong(bean.getUsedate())));
            // The minute value is shown as sent, e.g. "12" becomes "骑行时长：12分钟".
            durationView.setText("骑行时长：" + bean.getMinute() + "分钟");
            moneyView.setText("骑行费用：" + bean.getMoney() + "元");
            // The lock id is what the row labels as the bike number.
            bikeNumberView.setText("单车编号:" + bean.getLockid());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position may be NO_POSITION (-1) if the row is being removed when tapped.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
