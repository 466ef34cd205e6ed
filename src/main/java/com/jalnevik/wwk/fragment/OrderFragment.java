/*
 * Shows one tab's orders in a list with an empty-state layout, and turns a pull into a bus event
 * instead of loading anything itself. The views and adapter exist only between onCreateView and
 * onDestroyView. The orders list and the refreshWhenShown flag outlive them, so setOrderList and
 * autoRefresh calls made while no view exists take effect when onCreateView runs. The adapter
 * reads the shared orders field directly, so assigning that field and then notifying is what
 * redraws the rows.
 */
package com.jalnevik.wwk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevik.wwk.OrderGoingDetailActivity;
import com.jalnevik.wwk.R;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One tab of OrderManagerActivity: a list of orders with pull-to-refresh. A pull posts the Integer
 * EVENT_RELOAD_ORDERS, on which OrderManagerActivity reloads all tabs and hands each its list
 * through setOrderList; a tapped order opens OrderGoingDetailActivity. The activity may call the
 * public methods before this fragment's view exists.
 */
public class OrderFragment extends Fragment {
    /**
     * The Integer event OrderManagerActivity.processEvent(Integer) reloads the orders on.
     */
    public static final int EVENT_RELOAD_ORDERS = 34945;

    /**
     * Tab and title words of order_status 1 to 6, as OrderGoingDetailActivity shows them.
     */
    static final String[] STATUS = {"", "待支付", "待接单", "进行中", "待收货", "已完成", "已取消"};

    SmartRefreshLayout srl;
    ListView lv;
    LinearLayout llEmpty;
    Adapter adapter;
    List<OrderInfo> orders;
    /**
     * Set by autoRefresh while srl is null; onCreateView consumes and clears it, so the deferred
     * refresh starts only once.
     */
    boolean refreshWhenShown = false;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_order, container, false);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl_order);
        lv = (ListView) view.findViewById(R.id.lv_order);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_no_data_order);
        adapter = new Adapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderGoingDetailActivity.class);
                // The tapped position indexes the same orders list the adapter draws from, so the
                // order passed on is the one shown in that row.
                intent.putExtra(OrderGoingDetailActivity.KEY_ORDER, orders.get(position));
                startActivity(intent);
            }
        });
        // Only pull-down is used, because the whole list arrives in one setOrderList call.
        srl.setEnableLoadMore(false);
        srl.setRefreshHeader(new ClassicsHeader(getContext()));
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Nothing here ends the refresh animation; it runs until stopRefresh calls
                // finishRefresh.
                EventBus.getDefault().post(EVENT_RELOAD_ORDERS);
            }
        });
        // Applies the empty-or-list visibility for any orders that arrived before the view
        // existed.
        refreshUI();
        if (refreshWhenShown) {
            refreshWhenShown = false;
            srl.autoRefresh();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks in setOrderList, stopRefresh and autoRefresh rely on these being null
        // whenever no view exists.
        srl = null;
        lv = null;
        llEmpty = null;
        adapter = null;
    }

    /**
     * Shows these orders; null shows the empty state.
     */
    public void setOrderList(List<OrderInfo> list) {
        orders = list;
        // Without a view, only the field is stored; the refreshUI call in onCreateView shows it
        // later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            refreshUI();
        }
    }

    public void stopRefresh() {
        if (srl != null) {
            srl.finishRefresh(true);
        }
    }

    /**
     * Starts a pull-to-refresh as if the user pulled; before the view exists it waits for it.
     */
    public void autoRefresh() {
        if (srl != null) {
            srl.autoRefresh();
        } else {
            refreshWhenShown = true;
        }
    }

    /**
     * Touches the views, so it may only run while they are set. Null and empty lists both count as
     * empty: an empty list shows llEmpty and hides lv.
     */
    void refreshUI() {
        boolean empty = orders == null || orders.isEmpty();
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        lv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    static String statusText(String status) {
        try {
            // Status "3" gives STATUS[3], 进行中, and "0" gives the empty first entry. Null, a
            // non-number, or an out-of-range value such as "7" throws and falls back to the empty
            // string.
            return STATUS[Integer.parseInt(status)];
        } catch (Exception e) {
            return "";
        }
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null orders count as no rows, so the list can be attached before any data arrives.
            return orders == null ? 0 : orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; every field is set again below, so no
            // text from the previous order stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_item, parent, false);
            }
            OrderInfo order = orders.get(position);
            ((TextView) convertView.findViewById(R.id.tv_order_buss)).setText(order.getBuss_name());
            ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(statusText(order.getOrder_status()));
            ((TextView) convertView.findViewById(R.id.tv_order_addr)).setText(order.getEnd_add_detail());
            ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(order.getCreate_date());
            ((TextView) convertView.findViewById(R.id.tv_order_money)).setText("￥" + order.getPay_amount());
            return convertView;
        }
    }
}
