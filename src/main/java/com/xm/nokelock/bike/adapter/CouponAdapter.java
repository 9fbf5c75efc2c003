/*
 * Shows coupons and reports row taps through an OnItemClickListener. setCoupons replaces the held
 * list and refreshes the whole view. Each holder is built with the listener present at that moment
 * and fills title, expiry, weekday and value text from one entry. Coupons whose type contains
 * "money" show an amount; the others show a discount derived from the same money field.
 */
package com.xm.nokelock.bike.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表适配
 */
public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the count is zero until setCoupons is called.
     */
    private List<CouponBean.ResultEntity> coupons = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((CouponHolder) holder, position);
    }

    /**
     * Must be called before rows are created: each holder copies the listener when it is built, so
     * later calls do not reach existing holders.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindCouponHolder(CouponHolder holder, int position) {
        holder.bindCoupon(coupons.get(position));
    }

    public void setCoupons(List<CouponBean.ResultEntity> couponList) {
        // The entries are copied into this adapter's own list; later changes to the caller's list
        // are not shown until setCoupons runs again.
        coupons.clear();
        coupons.addAll(couponList);
        notifyDataSetChanged();
    }

    public CouponHolder createCouponHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder sets its own layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, null);
        return new CouponHolder(view, listener);
    }

    class CouponHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        OnItemClickListener listener;
        TextView moneyView;
        TextView timeView;
        TextView titleView;
        TextView typeView;

        public CouponHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            moneyView = (TextView) itemView.findViewById(R.id.tv_money_coupon);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_coupon);
            titleView = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            typeView = (TextView) itemView.findViewById(R.id.tv_type_coupon);
            itemView.setOnClickListener(this);
            // Full width and wrapped height replace the XML params lost by inflating without a
            // parent.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public void bindCoupon(CouponBean.ResultEntity bean) {
            titleView.setText(bean.getTitle());
            timeView.setText("有效期至" + bean.getEndday());
            typeView.setText("仅限于每周的" + bean.getDays());
            // A substring test, so any type containing "money" counts as a fixed amount.
            if (bean.getType().contains("money")) {
                moneyView.setText("¥" + bean.getMoney());
            } else {
                // The money string is parsed and multiplied by ten, e.g. "0.8" becomes "8.0折". A
                // non-numeric value throws NumberFormatException.
                moneyView.setText(Double.parseDouble(bean.getMoney()) * 10 + "折");
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a row is being removed, and
                // that value is passed on unchanged.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
