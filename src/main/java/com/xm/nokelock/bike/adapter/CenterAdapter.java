/*
 * Lists three fixed entries, each a title and a message string resource, in a RecyclerView. Two
 * parallel arrays hold the resource ids, so position i shows titles[i] with messages[i]. Each
 * holder resolves the ids to text through the adapter's context.
 */
package com.xm.nokelock.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.nokelock.bike.R;

/**
 * 中心列表适配器
 */
public class CenterAdapter extends RecyclerView.Adapter {

    private Context context;
    private int[] titles;
    private int[] messages;

    public CenterAdapter(Context context) {
        this.context = context;
        // The item count follows titles, so messages needs at least as many entries, in the same
        // order.
        titles = new int[]{R.string.stop_bike_title, R.string.yy_money_title, R.string.gz_post_title};
        messages = new int[]{R.string.stop_bike_message, R.string.yy_money_message, R.string.gz_post_messsage};
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCenterHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCenterHolder((CenterHolder) holder, position);
    }

    public void bindCenterHolder(CenterHolder holder, int position) {
        holder.setTexts(titles[position], messages[position]);
    }

    public CenterHolder createCenterHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View view = View.inflate(context, R.layout.item_center_list, null);
        return new CenterHolder(view);
    }

    class CenterHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView messageView;

        public CenterHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title_center);
            messageView = (TextView) itemView.findViewById(R.id.item_message_center);
        }

        public void setTexts(int titleRes, int messageRes) {
            // Reads the outer adapter's context, which is why the holder is an inner class rather
            // than a static one.
            titleView.setText(context.getString(titleRes));
            messageView.setText(context.getString(messageRes));
        }
    }
}
