/*
 * Shows a fixed menu of seven rows in a RecyclerView, each a text label with an icon to its left,
 * taken by position from two parallel resource arrays. Each new row gets a holder that binds its
 * own text and icon. Clicks go from the row view to its holder, which passes the view and adapter
 * position to the listener.
 */
package com.xm.nokelock.bike.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.xm.nokelock.bike.R;

public class ItemAdapter extends RecyclerView.Adapter {

    private Context             context;
    /**
     * Icons are matched to titles by index, so both arrays must keep the same length and order;
     * the item count comes from titles alone.
     */
    private int[]               icons    = {R.mipmap.wallet, R.mipmap.stroke, R.mipmap.fd, R.mipmap.help, R.mipmap.youhui,R.mipmap.about,R.mipmap.logout};
    private int[]               titles   = {R.string.my_wallet, R.string.my_stroke, R.string.friend, R.string.usehelp, R.string.coupon,R.string.message,R.string.set_app};

    private OnItemClickListener clickListener;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Each holder copies the listener when it is built, so setClickListener must run before rows
     * are created; later calls do not reach existing holders.
     */
    public ItemAdapter.ItemHolder createHolder(ViewGroup group, int type) {
        View view = View.inflate(group.getContext(), R.layout.item_use_list, null);
        return new ItemAdapter.ItemHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ItemAdapter.ItemHolder) holder, position);
    }

    public void setClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void bindHolder(ItemAdapter.ItemHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        return this.createHolder(group, type);
    }


    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView                nameText;
        OnItemClickListener listener;

        public ItemHolder(View itemView,OnItemClickListener listener) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_name);
            this.listener = listener;
            itemView.setOnClickListener(this);
            // Inflating with a null parent leaves the row without RecyclerView layout params, so
            // they are set here to fill the width and wrap the height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        public void bind(int position) {
            nameText.setText(titles[position]);
            Drawable nav_up = ItemAdapter.this.context.getResources().getDrawable(icons[position]);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to the
            // icon's minimum size; without them the icon would not show.
            nav_up.setBounds(0,0,nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
            nameText.setCompoundDrawables(nav_up, null, null, null);
        }


        @Override
        public void onClick(View v) {
            // Clicks made while no listener is set are ignored.
            if(listener != null){
                listener.onItemClick(v,this.getAdapterPosition());
            }
        }
    }
}
