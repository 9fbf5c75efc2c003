/*
 * Shows four fixed settings rows from string resources and reports taps by position through an
 * OnItemClickListener. The rows are ordered about, xy, check_update, sm, so a listener maps
 * positions 0 to 3 onto those entries.
 */
package com.xm.nokelock.bike.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.xm.nokelock.bike.R;

/**
 * 设置列表适配器
 */
public class SetAdapter extends RecyclerView.Adapter {

    private int[] titles;
    private OnItemClickListener listener;

    public SetAdapter() {
        // This order is the contract with the click listener; reordering it changes which action a
        // given position runs.
        titles = new int[]{R.string.about, R.string.xy, R.string.check_update, R.string.sm};
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSetHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSetHolder((SetHolder) holder, position);
    }

    /**
     * A tap goes through only if the holder's copy of the listener was non-null when it was built;
     * the call itself then goes to the adapter's current listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindSetHolder(SetHolder holder, int position) {
        holder.setTitle(titles[position]);
    }

    public SetHolder createSetHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder supplies full-width layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set, null);
        return new SetHolder(view, listener);
    }

    class SetHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        OnItemClickListener listener;

        public SetHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_set);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public void setTitle(int res) {
            // setText(int) resolves the string resource itself, so no context is needed here.
            titleView.setText(res);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                SetAdapter.this.listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
