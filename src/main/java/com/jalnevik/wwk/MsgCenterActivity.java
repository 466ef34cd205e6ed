/*
 * The message center, opened from the main screen's right title icon. It lists the user's notices
 * from Api.getNotices, reloads them on pull-to-refresh, and shows ll_no_data when there are none.
 * Tapping a notice marks it read with Api.setNoticeRead. The fields and the back click are bound by
 * the hand-written MsgCenterActivity_ViewBinding.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.MsgBean;
import com.jalnevik.wwk.api.bean.NoticeReadBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * details is the model and rows is the adapter's copy of it. Every path that changes details, or a
 * notice in it, ends with refreshUI, which rebuilds rows so the list, the unread labels and the
 * empty view stay in step.
 */
public class MsgCenterActivity extends AppCompatActivity {
    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.lv_detail)
    ListView lv_detail;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    List<MsgBean.DataBean> details = new ArrayList<>();
    /**
     * One row per notice: its name, its text, and "未读" while is_read is "0".
     */
    List<Map<String, String>> rows = new ArrayList<>();
    /**
     * Built over rows itself, so refreshUI refills rows in place; assigning a new list to rows
     * would leave the adapter showing the old one.
     */
    SimpleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_msg_center);
        ButterKnife.bind(this);

        // The three keys fill the item's three TextViews in order, so refreshUI must put exactly
        // these keys into each row.
        adapter = new SimpleAdapter(this, rows, R.layout.item_account_line,
                new String[]{"title", "desc", "value"},
                new int[]{R.id.tv_line_title, R.id.tv_line_desc, R.id.tv_line_value});
        lv_detail.setAdapter(adapter);
        lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes details directly. This holds because refreshUI builds rows
                // from details in the same order and the shown code adds no list headers. Tapping
                // a notice that is already read sends the request again.
                setRead(details.get(i));
            }
        });

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNotices();
            }
        });
        getNotices();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }

    void getNotices() {
        Api.getNotices(0, 100).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                // Failure ends the pull as failed and redraws from the unchanged details, so the
                // last good list stays on screen.
                smartRefreshLayout.finishRefresh(false);
                refreshUI();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                // The pull is marked successful as soon as any body arrives, before parsing, so a
                // malformed or refused reply still stops the spinner.
                smartRefreshLayout.finishRefresh(true);
                MsgBean mb = Util.fromJson(s, MsgBean.class);
                // An unparsable body or a refused result shows a toast and keeps the old details.
                // An accepted result replaces details; a missing data or data.data becomes an
                // empty list, so the empty view shows and refreshUI never iterates null.
                if (mb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (mb.isResult()) {
                    details = (mb.data == null || mb.data.data == null) ? new ArrayList<MsgBean.DataBean>() : mb.data.data;
                } else {
                    Util.toast(getApplication(), mb.getMsg());
                }
                refreshUI();
            }
        });
    }

    /**
     * db is the object held in details, so setting is_read on it changes that row on the next
     * refreshUI. If a refresh has replaced details before the reply arrives, the change lands on
     * an object that is no longer listed.
     */
    void setRead(final MsgBean.DataBean db) {
        Api.setNoticeRead(db.id).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                NoticeReadBean nb = Util.fromJson(s, NoticeReadBean.class);
                if (nb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (nb.isResult()) {
                    db.is_read = "1";
                    refreshUI();
                } else {
                    Util.toast(getApplication(), nb.getMsg());
                }
            }
        });
    }

    void refreshUI() {
        rows.clear();
        for (MsgBean.DataBean db : details) {
            Map<String, String> row = new HashMap<>();
            row.put("title", db.notice_name);
            row.put("desc", db.notice_content);
            // Example: is_read "0" gives 未读, while "1" or null gives an empty value. The
            // constant-first equals keeps a null is_read from throwing.
            row.put("value", "0".equals(db.is_read) ? "未读" : "");
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        ll_no_data.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
        lv_detail.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
