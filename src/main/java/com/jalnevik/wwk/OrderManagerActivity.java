/*
 * Shows the user's orders in a five-tab pager, with one OrderFragment per tab, and reloads them
 * from the server. onCreate registers with EventBus and builds the tabs, indicator and pager.
 * Every onResume, and certain bus events, call getOrders. getOrders gives the whole list to the
 * first tab and splits the orders by status across the other four. The indicator and pager keep
 * each other in step, and changeTabScroll keeps the selected tab visible inside the horizontal
 * scroller. The fragment array is filled once in initLayout and must be complete before any
 * request returns, because the callbacks index into it.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.SimpleViewPagerIndicator;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.OrderListBean;
import com.jalnevik.wwk.fragment.OrderFragment;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderManagerActivity extends AppCompatActivity {
    /**
     * Tab labels. Their count fixes the size of frgs and the pager's page count. Index 0 is the
     * unfiltered tab.
     */
    String[] tabs = {"全部", "待支付", "待接单", "进行中", "已完成"};
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.spi)
    SimpleViewPagerIndicator spi;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * One fragment per tab, created in initLayout. The pager adapter returns these exact
     * instances (or, after a recreation, puts the restored ones in their place), and the request
     * callbacks write order lists straight into them.
     */
    OrderFragment[] frgs = new OrderFragment[tabs.length];
    /**
     * Order status codes for tabs 1 to 4, in tab order. They are filled in initLayout, so
     * getOrders depends on initLayout having run.
     */
    List<String> mapStatus = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_order_manager);
        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the activity returns to the foreground, so the lists reload after any
        // screen opened from here closes.
        getOrders();
    }

    void getOrders() {
        Api.getOrders("0", 0, 1000).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                // The fragments are told to stop their refresh indicator on failure as well as on
                // success.
                stopRefresh();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                stopRefresh();
                OrderListBean olb = Util.fromJson(s, OrderListBean.class);
                if (olb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (olb.isResult()) {
                    // Stays 0 if the count string is missing or not a number. In that case, as
                    // when there are no orders, every tab is emptied.
                    int count = 0;
                    try {
                        count = Integer.parseInt(olb.getData().getCount());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (count > 0) {
                        frgs[0].setOrderList(olb.getData().getData());
                        // Groups orders by their status string, creating each list the first time
                        // a status is seen.
                        Map<String, List<OrderInfo>> map = new HashMap<>();
                        for (OrderInfo item : olb.getData().getData()) {
                            String key = item.getOrder_status();
                            List<OrderInfo> orderList = map.get(key);
                            if (orderList == null) {
                                orderList = new ArrayList<>();
                                map.put(key, orderList);
                            }
                            orderList.add(item);
                        }
                        // Tab i+1 gets the orders whose status equals mapStatus[i]: tab 1 gets
                        // status "1", tab 2 "2", tab 3 "3" and tab 4 "5". A status with no orders
                        // yields null from the map, and that null is passed on as is. Orders with
                        // any other status appear only in tab 0.
                        for (int i = 0; i < 4; i++) {
                            List<OrderInfo> orderList = map.get(mapStatus.get(i));
                            if (i + 1 < frgs.length)
                                frgs[i + 1].setOrderList(orderList);
                        }
                    } else {
                        for (OrderFragment item : frgs) {
                            item.setOrderList(null);
                        }
                    }
                } else {
                    Util.toast(getApplication(), olb.getMsg());
                }
            }
        });
    }

    void stopRefresh() {
        // Assumes every slot of frgs is filled. initLayout fills them in onCreate, before onResume
        // starts a request.
        for (OrderFragment item : frgs) {
            item.stopRefresh();
        }
    }

    /**
     * Reloads only when the posted Integer equals 34945. Other integers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Integer event) {
        if (event.intValue() == OrderFragment.EVENT_RELOAD_ORDERS) {
            getOrders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
        // Events without data are dropped before their type is checked, even for the types that
        // would reload.
        if (e.event_data == null)
            return;

        // Types 50, 52 and 53 all just reload the list. Any other type does nothing.
        switch (e.event_type) {
            case Event.WS_TYPE_ACCEPT_ORDER:
                getOrders();
                break;
            case Event.WS_TYPE_GET_GOODS:
                getOrders();
                break;
            case Event.WS_TYPE_COMPLETE_ORDER:
                getOrders();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initLayout() {
        // Order matters: entry i is the status shown on tab i+1.
        mapStatus.add("1");
        mapStatus.add("2");
        mapStatus.add("3");
        mapStatus.add("5");
        for (int i = 0; i < tabs.length; i++) {
            frgs[i] = OrderFragment.newInstance();
        }
        spi.setTitles(tabs);
        // Tapping a tab moves the pager and scrolls the indicator. Swiping the pager checks the
        // matching tab through the listener below, so the two stay in step either way.
        spi.setOnTabClickListener(new SimpleViewPagerIndicator.OnTabClickListener() {
            @Override
            public void tabClick(int position) {
                vp.setCurrentItem(position);
                changeTabScroll(position);
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                spi.checkPos(position);
                changeTabScroll(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Every page is kept, so that after a recreation all of them are in frgs before a list
        // comes (see instantiateItem).
        vp.setOffscreenPageLimit(tabs.length - 1);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return frgs[position];
            }

            // After a recreation the pager gets the restored page fragments, not getItem's:
            // frgs takes them, so that the lists reach the shown pages.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return frgs[position] = (OrderFragment) super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        // Posted rather than called directly, so the first automatic refresh happens after
        // onCreate finishes. It targets whichever page is current, which is normally page 0.
        vp.post(new Runnable() {
            @Override
            public void run() {
                frgs[vp.getCurrentItem()].autoRefresh();
            }
        });
    }

    /**
     * Scrolls the container so the given tab is centred, clamped to the scroll range, and only
     * when the tabs are wider than the container. Example: container 300 px and tabs 500 px, so
     * each tab is 100 px. Position 3 gives dis = 300 + 50 - 150 = 200 with maxOffset 200, so it
     * scrolls to 200. Position 4 gives 300, clamped to 200. Position 0 gives -100, so it scrolls
     * to 0.
     */
    void changeTabScroll(int position) {
        int w = hsv.getMeasuredWidth();
        // Assumes all tabs have equal width. It uses measured sizes, so before layout both are 0
        // and nothing scrolls.
        int tabW = spi.getMeasuredWidth() / tabs.length;
        int childrenW = spi.getMeasuredWidth();
        if (childrenW > w) {
            int maxOffset = childrenW - w;
            int dis = position * tabW + tabW / 2 - w / 2;
            if (dis > 0)
                hsv.scrollTo(Math.min(dis, maxOffset), 0);
            else
                hsv.scrollTo(0, 0);
        }
    }
}
