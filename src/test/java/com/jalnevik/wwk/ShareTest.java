/*
 * Tests the WeChat invite and WeChat's reply. From MainActivity's drawer, the share dialog fetches
 * the share and hands it on, and without WeChat installed a toast asks the user to install it. The
 * second test builds a share response the way the WeChat SDK sends one back and captures the
 * activity intent it starts. It then runs WXEntryActivity on that intent, which toasts the result
 * and finishes.
 */
package com.jalnevik.wwk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.jalnevik.wwk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: inviting friends through WeChat from the drawer, and WeChat's answer. */
public class ShareTest extends OrderTestBase {

    @Test
    public void inviteFetchesTheShareAndWithoutWeChatAsksToInstallIt() {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_award));
        Dialog share = shown(R.id.tv_wx, null);
        click(share.findViewById(R.id.tv_wx));
        // The dialog closes once the share is fetched and handed on, and the install toast is read
        // only after that.
        waitFor("share handed on", () -> !share.isShowing());
        assertEquals("请先安装微信，再重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsAnswerToAShareIsToasted() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The bundle carries the response plus a token key, and the content marks it as a send
        // response. MMessageActV2.send starts an activity in the target package, and Robolectric
        // records that start instead of running it.
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.jalnevik.wwk";
        args.content = "weixin://sendresp";
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An ERR_OK response must produce the success toast and finish the entry activity straight
        // away.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
