/*
 * The account detail, opened from the drawer's balance row: the user's payments and recharges from
 * Api.getAccountDetail, one line each (kind, date and pay channel, amount), or ll_no_data when
 * there are none.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.AcountDetailBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountDetailActivity extends AppCompatActivity {
    @BindView(R.id.lv_detail)
    ListView lv_detail;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /** The words shown for the codes of a row's type and pay_type; an unknown code is shown as it is. */
    static final Map<String, String> WORDS = new HashMap<>();
    static {
        WORDS.put("RECHARGE", "充值");
        WORDS.put("PAY", "支付");
        WORDS.put("REFUND", "退款");
        WORDS.put("BALANCE", "余额");
        WORDS.put("ALIPAY", "支付宝");
        WORDS.put("WXPAY", "微信支付");
    }

    /**
     * Checks containsKey before get so a code absent from WORDS comes back unchanged:
     * word("WXPAY") gives "微信支付", word("CARD") gives "CARD".
     */
    static String word(String code) {
        return WORDS.containsKey(code) ? WORDS.get(code) : code;
    }

    /**
     * Filled in place by getDetail: the SimpleAdapter is built over this same list object, so
     * assigning a new list would leave the adapter showing the old one.
     */
    List<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_account_detail);
        ButterKnife.bind(this);
        // Each row map's "title", "desc" and "value" keys fill the line's three TextViews, in that
        // order.
        adapter = new SimpleAdapter(this, rows, R.layout.item_account_line,
                new String[]{"title", "desc", "value"},
                new int[]{R.id.tv_line_title, R.id.tv_line_desc, R.id.tv_line_value});
        lv_detail.setAdapter(adapter);
        // refreshUI runs only when the request answers, so until then both the list and ll_no_data
        // keep the layout's visibility.
        getDetail();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }

    void getDetail() {
        Api.getAccountDetail(0, 100).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failure keeps any rows from an earlier load; refreshUI still runs so the empty
                // view appears when nothing was loaded.
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                refreshUI();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                AcountDetailBean adb = Util.fromJson(s, AcountDetailBean.class);
                if (adb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (adb.isResult()) {
                    // Only a successful result clears the old rows; a parse failure or a false
                    // result leaves the previous rows on screen.
                    rows.clear();
                    // A null data or inner list leaves rows empty, which refreshUI shows as
                    // ll_no_data.
                    if (adb.data != null && adb.data.data != null) {
                        for (AcountDetailBean.DataBean db : adb.data.data) {
                            Map<String, String> row = new HashMap<>();
                            row.put("title", word(db.type));
                            // The date and channel are separated by two spaces, e.g. pay_type
                            // "ALIPAY" appears after the date as "支付宝".
                            row.put("desc", db.pay_date + "  " + word(db.pay_type));
                            // The amount is shown as received after a ￥ sign, with no number
                            // formatting: 12.5 shows as "￥12.5".
                            row.put("value", "￥" + db.pay_amount);
                            rows.add(row);
                        }
                    }
                } else {
                    Util.toast(getApplication(), adb.getMsg());
                }
                // Runs on every reply that parsed or not, so the list and the empty view are
                // brought in line with rows each time.
                refreshUI();
            }
        });
    }

    /**
     * Exactly one of the list and ll_no_data ends up visible, chosen by whether rows is empty.
     */
    void refreshUI() {
        adapter.notifyDataSetChanged();
        ll_no_data.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        lv_detail.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
