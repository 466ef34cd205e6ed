/*
 * Starts a WeChat Pay request as soon as the activity is created. It reads the prepared payment
 * data from the intent extra "bean", copies each field into a PayReq with the app id from Const,
 * and sends it through an IWXAPI made for that same app id.
 */
package com.jalnevik.wwk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.WxPayBean;

public class PayActivity extends Activity {
    private IWXAPI api;
    WxPayBean.DataBean payBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        api = WXAPIFactory.createWXAPI(this, Const.WX_APP_ID);
        payBean = (WxPayBean.DataBean) getIntent().getSerializableExtra("bean");
        PayReq pr = new PayReq();
        pr.appId = Const.WX_APP_ID;
        pr.partnerId = payBean.getPartnerid();
        pr.prepayId = payBean.getPrepayid();
        pr.packageValue = payBean.getPackageX();
        pr.nonceStr = payBean.getNoncestr();
        // Concatenation turns the numeric timestamp into the string that PayReq expects.
        pr.timeStamp = "" + payBean.getTimestamp();
        pr.sign = payBean.getSign();
        pr.extData = "app data"; //额外数据项，原样返回
        Log.e("fornia", "pr.sign:" + pr.sign);
        api.sendReq(pr);
    }
}
