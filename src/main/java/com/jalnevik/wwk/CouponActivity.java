/*
 * Shows a list of coupons and returns the tapped coupon's id to the caller. The list comes either
 * from the COUPON_EXTRA intent extra, with pull-to-refresh turned off, or from Api.getCoupon,
 * which also runs on each pull-to-refresh. The adapter, the item click handler and refreshUI all
 * read the shared details field. Code that changes the list must replace or edit details, then
 * call notifyDataSetChanged and refreshUI. refreshUI switches between the list and the empty-state
 * view.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CouponBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends AppCompatActivity {
    @BindView(R.id.lv_list_coupon)
    ListView lv_detail;
    @BindView(R.id.ll_no_data_coupon)
    LinearLayout ll_no_data;
    @BindView(R.id.srl_refreshLayout_coupon)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Reads details on every call instead of keeping its own copy.
     */
    Adapter adapter;

    /**
     * Replaced in onCreate by the intent extra, which may be null, and again by each successful
     * fetch.
     */
    List<CouponBean.DataBean> details = new ArrayList<>();

    public static String COUPON_EXTRA = "coupon_list";//传递所有优惠券数据

    /**
     * Key for the result intent that carries the chosen coupon's id.
     */
    public static String COUPON_ID = "coupon_id";//回传优惠券ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_coupon);
        ButterKnife.bind(this);
        // Must run before the branch below, because both paths use adapter or smartRefreshLayout.
        initLayout();

        // Unchecked cast. When the extra is absent this is null, and the list is fetched instead.
        details = (List<CouponBean.DataBean>) getIntent().getSerializableExtra(COUPON_EXTRA);
        if(details == null){
            getDetail();
        }else{
            adapter.notifyDataSetChanged();
            refreshUI();
            // Coupons passed in by the caller are fixed, so both refresh and load-more are turned
            // off.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void initLayout(){
        adapter = new Adapter();
        lv_detail.setAdapter(adapter);

        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position and indexes details directly, the same as in getView.
                if(details != null){
                    Intent intent = new Intent();
                    // The caller receives this id in the RESULT_OK intent under COUPON_ID.
                    intent.putExtra(COUPON_ID,details.get(i).id);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

        // Load-more stays off because getDetail always makes the same request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetail();
            }
        });
    }

    @OnClick({ R.id.iv_back, R.id.tv_rule })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.KEY_URL, "http://shop.example/couponDesc.html");
                intent.putExtra(WebActivity.KEY_TITLE, "使用说明");
                // Passes the stored token and the current city name and code along to the web
                // page.
                intent.putExtra(WebActivity.KEY_TOKEN, Cfg.getString("token"));
                intent.putExtra(WebActivity.KEY_CITY_NAME, Const.CURRENT_CITY);
                intent.putExtra(WebActivity.KEY_CITY_CODE, Const.CITY_CODE);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getDetail(){

        // The arguments are always (0, 10), so each refresh repeats the same request and replaces
        // the list; nothing is appended.
        Api.getCoupon(0,10).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
               if(e != null){
                   Util.toast(CouponActivity.this.getApplication(),e.getDisplayMessage());
               }else{
                   Util.toast(CouponActivity.this.getApplication(), "网络异常");
               }
                // Ends the refresh animation as failed, whether the fetch came from onCreate or
                // from a pull.
                smartRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(String s) {
                Log.e("devlog", "onSuccess：" + s);
                smartRefreshLayout.finishRefresh(true);
                CouponBean clb = Util.fromJson(s, CouponBean.class);
                if (clb == null) {
                    Util.toast(CouponActivity.this.getApplication(), "服务器数据异常");
                    refreshUI();
                } else {
                    // A successful response with data replaces the list. Otherwise, on first load
                    // an empty list is created, and on later loads the old list is cleared so
                    // stale coupons disappear.
                    if(clb.isResult() && clb.data != null){
                        details = clb.data.data;
                    }else if(details == null){
                        details = new ArrayList<>();
                    }else{
                        details.clear();
                    }

                    // Redraws the rows first, then refreshUI switches between the list and the
                    // empty view.
                    adapter.notifyDataSetChanged();
                    refreshUI();
                }
            }
        });
    }


    private void refreshUI(){
        // A null list is treated as empty and shows the empty-state layout.
        if(details == null || details.size() == 0){
            ll_no_data.setVisibility(View.VISIBLE);
            lv_detail.setVisibility(View.GONE);
        }else{
            ll_no_data.setVisibility(View.GONE);
            lv_detail.setVisibility(View.VISIBLE);
        }
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives zero rows.
            return details == null? 0 : details.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the coupon, so callers must read details themselves.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // With no list or a null entry, the incoming view is returned unchanged.
            if(details == null)return view;
            CouponBean.DataBean db = details.get(i);
            if(db == null) return view;

            ViewHolder vh;
            // Recycles rows: the layout is inflated and bound once, and its holder is kept in the
            // view's tag.
            if(view == null){
                // Inflating with a null parent means layout parameters on the item's root element
                // are ignored.
                view = getLayoutInflater().inflate(R.layout.coupon_item, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            }else{
                vh = (ViewHolder)view.getTag();
            }

            vh.tv_money_coupon.setText(db.coupon_value);
            vh.tv_title_coupon.setText(db.coupon_name);
            vh.tv_time_coupon.setText(db.expire_end_time);
            return view;
        }
    }

    /**
     * Holds the row's TextViews, which ButterKnife fills through the generated binding class.
     */
    class ViewHolder{
        @BindView(R.id.tv_money_coupon)
        TextView tv_money_coupon;
        @BindView(R.id.tv_title_coupon)
        TextView tv_title_coupon;
        @BindView(R.id.tv_valid_coupon)
        TextView tv_valid_coupon;
        @BindView(R.id.tv_time_coupon)
        TextView tv_time_coupon;

        public ViewHolder(View v){
            ButterKnife.bind(this,v);
        }
    }
}
