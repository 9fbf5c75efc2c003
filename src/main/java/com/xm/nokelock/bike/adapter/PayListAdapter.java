/*
 * Shows payment records, each row giving the date, the amount in 元, the source and the state. The
 * list is supplied once at construction and kept by reference, so the caller's later changes
 * appear only after the caller notifies the adapter.
 */
package com.xm.nokelock.bike.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.bean.PayListBean;

import java.util.List;

public class PayListAdapter extends RecyclerView.Adapter {

    private List<PayListBean.ResultEntity> payList;

    public PayListAdapter(List<PayListBean.ResultEntity> payList) {
        this.payList = payList;
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPayHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayHolder((PayHolder) holder, position);
    }

    public void bindPayHolder(PayHolder holder, int position) {
        holder.bindPay(payList.get(position));
    }

    public PayHolder createPayHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context with no root, so the XML root layout params are not
        // applied.
        View view = View.inflate(parent.getContext(), R.layout.item_pay, null);
        return new PayHolder(view);
    }

    class PayHolder extends RecyclerView.ViewHolder {

        TextView statusView;
        TextView dateView;
        TextView typeView;
        TextView moneyView;

        public PayHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.item_pay_status);
            dateView = (TextView) itemView.findViewById(R.id.item_pay_date);
            typeView = (TextView) itemView.findViewById(R.id.item_pay_type);
            moneyView = (TextView) itemView.findViewById(R.id.item_pay_money);
        }

        public void bindPay(PayListBean.ResultEntity bean) {
            // The date string must parse as a long for TimeUtils; a non-numeric value throws
            // NumberFormatException.
            dateView.setText(TimeUtils.formatTime(Long.parseLong(bean.getDate())));
            // The amount is shown as sent with 元 appended, e.g. "5" becomes "5元".
            moneyView.setText(bean.getMoney() + "元");
            typeView.setText(bean.getSource());
            statusView.setText(bean.getState());
        }
    }
}
