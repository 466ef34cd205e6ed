/*
 * Hands a WeChat prepay, taken from the backend's pay call with method 0, to PayActivity.
 * Robolectric's captured logs then show that the prepay's sign reached the screen and that the
 * WeChat SDK's send failed, since no WeChat app is present. No screen outside the app's own
 * package is started, and PayActivity stays open.
 */
package com.jalnevik.wwk;

import android.content.Intent;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.api.bean.WxPayBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import cn.jalnevik.common.Util;

import static org.junit.Assert.*;

/** Job 31: PayActivity hands a WeChat prepay to the WeChat SDK (WeChat itself is not installed here). */
public class PayActivityTest extends OrderTestBase {

    /**
     * Returns true when any line logged under the tag has exactly this message. Any change in the
     * message text makes it false.
     */
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void theBackendsPrepayGoesToTheSdkWhichWithoutWeChatOpensNothing() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(false);
        WxPayBean.DataBean prepay = Util.fromJson(call(Api.pay(o.getId(), o.getPay_amount(), 0)), WxPayBean.class).getData();
        PayActivity p = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("bean", prepay)).setup().get();

        assertTrue(logged("fornia", "pr.sign:" + prepay.getSign()));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "sendReq failed for wechat app signature check failed"));
        // This drains every screen started so far in the test, not only those started by
        // PayActivity.
        for (Intent i : started()) {
            assertEquals("com.jalnevik.wwk", i.getComponent().getPackageName());
        }
        assertFalse(p.isFinishing());
    }
}
