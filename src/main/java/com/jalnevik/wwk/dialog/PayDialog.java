/*
 * A bottom-anchored dialog that pays for an order, or recharges the account, by WeChat, Alipay or
 * account balance. The caller passes the amount, tip text, order id and order bean to setMoney
 * before calling show, and an empty order id switches the dialog into recharge mode. The pay
 * button asks the server through Api.pay or Api.recharge with the chosen type. For Alipay the
 * signed order runs on a worker thread and its result returns through mHandler. For WeChat the
 * request is sent and completion arrives later as an Integer event on processEvent, while balance
 * payment finishes at once. Each success path posts EVENT_PAY_SUCCESS or an Event carrying
 * payOrderInfo, then dismisses, which undoes the EventBus registration made in init.
 */
package com.jalnevik.wwk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnevik.wwk.R;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.AuthResult;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.PayResult;
import com.jalnevik.wwk.api.bean.AliPayBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.UserInfoApiBean;
import com.jalnevik.wwk.api.bean.WxPayBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends Dialog {
    @BindView(R.id.iv_weixin_pay)
    ImageView ivWeinPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    /**
     * Serves both as the balance payment selector and as the marker shown only when the cached
     * balance covers the amount.
     */
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_my_money)
    LinearLayout llMyMoney;
    @BindView(R.id.tv_balance_less)
    TextView tv_balance_less;

    public PayDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PayDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Every constructor calls this, so the dialog listens on EventBus from creation until dismiss.
     * The owner activity is set only for Activity contexts, and aliPay and wxPay hand it to the
     * payment SDKs.
     */
    void init(Context ctx) {
        if (ctx instanceof Activity)
            setOwnerActivity((Activity) ctx);
        EventBus.getDefault().register(this);
    }

    /**
     * Message codes that tell mHandler which SDK result a message carries.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Without an order bean the bare success code is posted; with one,
                        // listeners receive the order inside an Event.
                        if (payOrderInfo == null) {
                            EventBus.getDefault().post(EVENT_PAY_SUCCESS);
                        } else {
                            EventBus.getDefault().post(new Event(EVENT_PAY_SUCCESS_PAY, payOrderInfo));
                        }
                        dismiss();
                        return;
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    // A failed payment leaves the dialog open, so the user can pick another method
                    // and press pay again.
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Toast.makeText(getContext(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                    Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getContext(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the payment UI finishes, so it runs on a new thread. orderInfo is the
     * data string from the server's AliPayBean response.
     */
    void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getOwnerActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("ABC", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    void wxPay(WxPayBean.DataBean db) {
        // Overwrites the shared static app id with the one from the server response before
        // registering with WeChat.
        Const.WX_APP_ID = db.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(getOwnerActivity(), null);
        api.registerApp(Const.WX_APP_ID);
        // With WeChat missing, only a toast is shown; no event is posted and the dialog stays
        // open.
        if (!api.isWXAppInstalled()) {
            Util.toast(getContext(), "请先安装微信，再重试！");
        } else {
            PayReq pr = new PayReq();
            pr.appId = Const.WX_APP_ID;
            pr.partnerId = db.getPartnerid();
            pr.prepayId = db.getPrepayid();
            pr.packageValue = db.getPackageX();
            pr.nonceStr = db.getNoncestr();
            // The numeric timestamp is turned into the String field by concatenation.
            pr.timeStamp = db.getTimestamp() + "";
            pr.sign = db.getSign();
            Log.e("PayDialog", "pr.sign:" + pr.sign);
            // sendReq only hands the request to WeChat; completion is expected later through
            // processEvent.
            api.sendReq(pr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must follow setContentView so the @BindView fields resolve; before onCreate runs
        // they are null.
        setContentView(R.layout.dialog_pay);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Alipay is preselected to match the default type of 1.
        ivAlipay.setSelected(true);
        // Back press and outside taps are disabled, so the close button, which posts
        // EVENT_PAY_CANCEL, is the only way out before payment.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvBalance.setText("账户余额：￥" + Cfg.getString("balance"));
    }

    String money;
    String tip;
    String orderId;
    OrderInfo payOrderInfo = null;
    boolean isRecharge = false;

    /**
     * Must be called before show, which reads these fields. A null or empty orderId makes show
     * treat the payment as a recharge.
     */
    public void setMoney(String money, String tip, String orderId, OrderInfo bean) {
        payOrderInfo = bean;
        this.money = money;
        this.tip = tip;
        this.orderId = orderId;
    }

    /**
     * Runs on the main thread. Only the Integer value 9437184 is acted on; it is handled exactly
     * like a successful Alipay result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Integer event) {
        if (event == 9437184) {
            if (payOrderInfo == null) {
                EventBus.getDefault().post(EVENT_PAY_SUCCESS);
            } else {
                EventBus.getDefault().post(new Event(EVENT_PAY_SUCCESS_PAY, payOrderInfo));
            }
            dismiss();
        }
    }

    /**
     * Posted on EventBus as boxed Integers; EVENT_PAY_SUCCESS_PAY is instead wrapped in an Event
     * together with the order bean.
     */
    public static final int EVENT_PAY_SUCCESS = 0x00009527;
    public static final int EVENT_PAY_SUCCESS_PAY = 0x00009526;
    public static final int EVENT_PAY_CANCEL = 0x00009528;

    @Override
    public void dismiss() {
        // Unregistering here ties the EventBus subscription to the dialog's visible life.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        // super.show runs first because the first show triggers onCreate, which binds the views
        // used below.
        super.show();
        tvTip.setText(tip);
        tvMoney.setText(String.format("%s元", money));
        // Recharge mode hides the whole balance row, since balance cannot top itself up.
        if (TextUtils.isEmpty(orderId)) {
            tvLable.setText("充值金额");
            isRecharge = true;
            llMyMoney.setVisibility(View.GONE);
        } else {
            llMyMoney.setVisibility(View.VISIBLE);
            try {
                // Example: money "30" with cached balance "50.5" gives 50.5 >= 30, so the balance
                // selector shows and the shortfall label hides. A missing or non-numeric value
                // makes parseFloat throw, leaving the layout's default visibility.
                float payMoney = Float.parseFloat(money);
                if(Float.parseFloat(Cfg.getString("balance"))>=payMoney){
                    tv_balance_less.setVisibility(View.GONE);
                    iv_balance.setVisibility(View.VISIBLE);
                }else{
                    tv_balance_less.setVisibility(View.VISIBLE);
                    iv_balance.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Payment method sent to the server and used by doPay: 0 WeChat, 1 Alipay, 2 balance.
     */
    int type = 1;

    @OnClick({R.id.iv_close, R.id.iv_weixin_pay, R.id.iv_alipay, R.id.iv_balance, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                EventBus.getDefault().post(EVENT_PAY_CANCEL);
                dismiss();
                break;
            case R.id.iv_weixin_pay:
                ivWeinPay.setSelected(true);
                ivAlipay.setSelected(false);
                iv_balance.setSelected(false);
                type = 0;
                break;
            case R.id.iv_alipay:
                ivWeinPay.setSelected(false);
                ivAlipay.setSelected(true);
                iv_balance.setSelected(false);
                type = 1;
                break;
            case R.id.iv_balance:
                ivWeinPay.setSelected(false);
                ivAlipay.setSelected(false);
                iv_balance.setSelected(true);
                type = 2;
                break;
            case R.id.btn_pay:
                doPay();
                break;
        }
    }

    private void doPay() {
        (isRecharge ? Api.recharge(type, money) : Api.pay(orderId, money, type)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toastDebug(getContext(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("PayDialog", "onSuccess：" + s);
                // The body is parsed once as CommonBean for the result flag, then parsed again
                // into the type-specific bean for its payload.
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toastDebug(getContext(), "服务器数据异常");
                } else if (cb.isResult()) {
                    if (type == 1) {
                        AliPayBean apb = Util.fromJson(s, AliPayBean.class);
                        aliPay(apb.getData());

                    } else if (type == 0) {
                        WxPayBean wpb = Util.fromJson(s, WxPayBean.class);
                        wxPay(wpb.getData());
                    } else {
                        // Balance payment needs no client SDK, so success is posted at once. The
                        // balance refresh is asynchronous and may finish after the dismiss below.
                        if (type == 2) {
                            getUserInfo();
                        }
                        if (payOrderInfo == null) {
                            EventBus.getDefault().post(EVENT_PAY_SUCCESS);
                        } else {
                            EventBus.getDefault().post(new Event(EVENT_PAY_SUCCESS_PAY, payOrderInfo));
                        }
                        dismiss();
                    }
                } else {
                    Util.toast(getContext(), cb.getMsg());
                }
            }
        });

    }

    /**
     * Fetches the user record and stores its balance as a string under "balance", the key onCreate
     * and show read. Errors are only logged.
     */
    void getUserInfo() {
        Api.getUserInfo().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("PayDialog", "onError");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("PayDialog", "onSuccess：" + s);
                UserInfoApiBean clb = Util.fromJson(s, UserInfoApiBean.class);
                if (clb == null) {
                    Util.toast(getContext(), "服务器数据异常");
                } else if (clb.isResult() && clb.data != null) {
                    Cfg.set("balance", clb.data.balance + "");
                    Util.toast(getContext(), "余额支付成功");
                } else {
                    Util.toast(getContext(), clb.getMsg());
                }
            }
        });
    }
}
