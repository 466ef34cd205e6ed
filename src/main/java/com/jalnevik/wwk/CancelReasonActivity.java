/*
 * Screen where the user cancels an order by choosing a preset reason, writing a remark, or both.
 * The order id comes from the launching intent. Tapping a reason row selects only that row. On
 * confirm, cancelOrder sends the id, remark and reason to Api.cancelOrder. A successful result
 * posts CANCEL_ORDER_SUCC on the default EventBus and closes the screen.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class CancelReasonActivity extends AppCompatActivity {
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.et_remark)
    EditText etRemark;

    String orderId;
    /**
     * The order of these strings must match the order of the reason rows in ll_reason.
     */
    String[] reasons = {"订单填写错误", "暂时不需要配送了", "其他原因"};
    /**
     * Empty means no row is chosen; cancelOrder uses this to decide whether a remark is required.
     */
    String reason = "";

    View.OnClickListener reasonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = llReason.getChildCount();
            for (int i = 0; i < count; i++) {
                // Only LinearLayout children are reason rows. With rows at child indices 0, 2 and
                // 4, i / 2 gives 0, 1 and 2.
                if (llReason.getChildAt(i) instanceof LinearLayout) {
                    if (v == llReason.getChildAt(i)) {
                        // reason rows alternate with separators
                        reason = reasons[i / 2];
                        v.setSelected(true);
                    } else {
                        llReason.getChildAt(i).setSelected(false);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_cancel_order_reason);
        ButterKnife.bind(this);
        // May be null if the extra is missing; it is passed to the API unchanged.
        orderId = getIntent().getStringExtra(CancelOrderActivity.KEY_ORDER_ID);
        int count = llReason.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = llReason.getChildAt(i);
            // Separators and other non-LinearLayout children get no listener, so they cannot
            // change the reason.
            if (v instanceof LinearLayout) {
                v.setOnClickListener(reasonClick);
            }
        }
    }

    @OnClick({ R.id.iv_back, R.id.btn_cancel, R.id.btn_ok })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                cancelOrder();
                break;
        }
    }

    /**
     * Posted as a boxed Integer on the EventBus, so only subscribers that accept Integer events
     * receive it.
     */
    public static final int CANCEL_ORDER_SUCC = 4496;

    void cancelOrder() {
        String remark = etRemark.getText().toString().trim();
        // Blocks the request only when both the remark and the reason are empty; either one alone
        // is enough.
        if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(reason)) {
            Util.toast(this.getApplication(), "请告知我们您取消订单的原因。");
            return;
        }

        Api.cancelOrder(orderId, remark, reason).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A null exception falls back to a generic network-error message.
                Util.toast(CancelReasonActivity.this.getApplication(), (e==null)?"网络异常":e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("devlog", "onSuccess：" + s);
                // fromJson gives null when the response cannot be parsed, so that case shows a
                // server-data error.
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(CancelReasonActivity.this.getApplication(), "服务器数据异常");
                }else{
                    if (cb.isResult()) {
                        // The result is posted before finish so listeners learn of it while this
                        // screen closes.
                        EventBus.getDefault().post(CANCEL_ORDER_SUCC);
                        finish();
                    }
                    else {
                            // When the server rejects the cancel, its message is shown and the
                            // screen stays open so the user can retry.
                            Util.toast(CancelReasonActivity.this.getApplication(), cb.getMsg());
                    }
                }
            }
        });
    }
}
