/*
 * Recharge, opened from the drawer. It shows the stored balance and the amounts of
 * Api.getRechargePara; tapping an amount opens PayDialog in its recharge mode (an empty order id,
 * so it calls Api.recharge and offers Alipay and WeChat only). When the dialog reports a payment,
 * the balance is read again with Api.getUserInfo.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.UserInfoApiBean;
import com.jalnevik.wwk.dialog.PayDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity stays registered on the default EventBus from onCreate to onDestroy so the payment
 * result can come back from the dialog.
 */
public class RechargeActivity extends AppCompatActivity {
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.lv_amount)
    ListView lvAmount;

    /**
     * The reply of get-money-param: the amounts that can be recharged,
     * {"data":[{"id":"1","money":"50"},...]}.
     */
    public static class RechargeParaBean extends CommonBean {
        /**
         * May be absent in the reply; getRechargePara then uses an empty list.
         */
        public List<MoneyBean> data;

        public static class MoneyBean implements Serializable {
            public String id;
            public String money;
        }
    }

    /**
     * Same order and length as rows: a tap at list position i pays amounts.get(i).money, so both
     * lists are rebuilt together. Both are empty until the reply arrives, so no row can be tapped
     * before then.
     */
    List<RechargeParaBean.MoneyBean> amounts = new ArrayList<>();
    List<Map<String, String>> rows = new ArrayList<>();
    /**
     * Holds the rows list itself, so rows is cleared and refilled in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    SimpleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_recharge);
        ButterKnife.bind(this);
        // Registered before any request is sent and unregistered in onDestroy; without the
        // unregister the bus would keep the finished activity and still deliver events to it.
        EventBus.getDefault().register(this);
        showBalance();

        // Each row map's "title" value goes into tv_line_title of item_account_line; for example,
        // money "50" shows as "50元".
        adapter = new SimpleAdapter(this, rows, R.layout.item_account_line,
                new String[]{"title"}, new int[]{R.id.tv_line_title});
        lvAmount.setAdapter(adapter);
        lvAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A new dialog is made for every tap, carrying only the chosen amount.
                PayDialog py = new PayDialog(RechargeActivity.this, R.style.ActionSheetDialogStyle);
                py.setMoney(amounts.get(i).money, "", "", null);
                py.show();
            }
        });
        getRechargePara();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Integer event) {
        // Receives every Integer posted on the default bus, on the main thread; values other than
        // the success code are ignored.
        if (event == PayDialog.EVENT_PAY_SUCCESS) {
            Util.toast(getApplication(), "充值成功");
            // The balance is reloaded from the server rather than computed from the amount paid.
            getUserInfo();
        }
    }

    void showBalance() {
        // Shows whatever was last stored under "balance", passed through Util.notNullZero first.
        tvBalance.setText("账户余额：￥" + Util.notNullZero(Cfg.getString("balance")));
    }

    void getRechargePara() {
        Api.getRechargePara().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A null exception still gets a generic network message.
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                RechargeParaBean rb = Util.fromJson(s, RechargeParaBean.class);
                // A null from fromJson is treated as an unreadable reply.
                if (rb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (rb.isResult()) {
                    // A missing data list becomes empty, so the loop and later taps never see
                    // null.
                    amounts = rb.data == null ? new ArrayList<RechargeParaBean.MoneyBean>() : rb.data;
                    // Cleared first so repeated calls replace the rows rather than append a second
                    // copy.
                    rows.clear();
                    for (RechargeParaBean.MoneyBean mb : amounts) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", mb.money + "元");
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Util.toast(getApplication(), rb.getMsg());
                }
            }
        });
    }

    void getUserInfo() {
        Api.getUserInfo().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                UserInfoApiBean clb = Util.fromJson(s, UserInfoApiBean.class);
                if (clb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (clb.isResult() && clb.data != null) {
                    // Stored as a string by concatenation so showBalance can read it back through
                    // Cfg.
                    Cfg.set("balance", clb.data.balance + "");
                    showBalance();
                } else {
                    Util.toast(getApplication(), clb.getMsg());
                }
            }
        });
    }
}
