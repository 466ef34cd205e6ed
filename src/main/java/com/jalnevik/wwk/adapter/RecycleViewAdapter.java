/*
 * Binds a list of OrderInfo to rows that show the business name and a label for the order status
 * code, and reports row clicks with their position to a listener. One adapter-wide click listener
 * is attached to each inflated row; onBindViewHolder stores the position in the row's tag and
 * onClick reads it back. setData swaps in a new list and redraws every row.
 */
package com.jalnevik.wwk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevik.wwk.R;
import com.jalnevik.wwk.api.bean.OrderInfo;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHoler> implements View.OnClickListener {
    Context mContext;
    List<OrderInfo> mData;

    public RecycleViewAdapter(Context context, List<OrderInfo> list) {
        this.mContext = context;
        this.mData = list;
    }

    @Override
    public void onBindViewHolder(MyViewHoler holder, int position) {
        // getItemCount returns the list size, so this check mainly protects against a null list.
        if (mData != null && position < mData.size()) {
            OrderInfo bean = mData.get(position);
            holder.tv_status.setText(bean.getBuss_name());
            holder.tv_thing.setText(getDesc(bean.getOrder_status()));
            // The tag holds the position at bind time; onClick reads it to tell the listener which
            // row was tapped.
            holder.itemView.setTag(position);
        }
    }

    /**
     * Codes "1" to "6" map to fixed status labels; any other code gives "". value must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    String getDesc(String value) {
        String thing = "";
        switch (value) {
            case "1":
                thing = "待支付";
                break;
            case "2":
                thing = "待接单";
                break;
            case "3":
                thing = "家人正在路上";
                break;
            case "4":
                thing = "待收货";
                break;
            case "5":
                thing = "已完成";
                break;
            case "6":
                thing = "已取消";
                break;
        }
        return thing;
    }

    /**
     * Keeps the given list object itself; notifyDataSetChanged makes every visible row rebind from
     * it.
     */
    public void setData(List<OrderInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview, parent, false);
        view.setOnClickListener(this);
        return new MyViewHoler(view);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        //这里说明一下：在activity或者fragment中设置这个监听器，然后再实现里面的方法即可
        if (mOnItemClickListener != null) {
            // The cast expects the Integer tag that onBindViewHolder stored for this row.
            mOnItemClickListener.OnItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnRecycleViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecycleViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Finds the row's views once per inflated row so binding does not search the layout again.
     */
    class MyViewHoler extends RecyclerView.ViewHolder {

        private final TextView tv_status;
        private final TextView tv_thing;
        private final ImageView iv_runner;

        public MyViewHoler(View itemView) {
            super(itemView);
            iv_runner = (ImageView) itemView.findViewById(R.id.iv_runner);
            tv_thing = (TextView) itemView.findViewById(R.id.tv_thing);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int position);
    }

}
