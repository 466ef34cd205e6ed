/*
 * Receives WeChat callbacks. On creation and on each new intent, the activity passes the intent to
 * an IWXAPI, which calls onReq or onResp. Both callbacks show a toast and then finish, so the
 * activity never stays open.
 */
package com.jalnevik.wwk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import cn.jalnevik.common.Util;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnevik.wwk.api.Const;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private Button scanBtn, gotoBtn, regBtn, launchBtn,checkBtn;

    private IWXAPI api;

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Const.WX_APP_ID,false);
        // Registers the app with the same app ID the API was created with.
        api.registerApp(Const.WX_APP_ID);
        // A failure while handling the launch intent is only printed, so it does not crash the
        // activity.
        try {
            api.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this,"微信请求 " + req.getType(), Toast.LENGTH_LONG).show();
        // The switch has only a default branch, so every request type ends in finish.
        switch (req.getType()) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only cancel ("share cancelled") and success ("share succeeded") show a message; other
        // codes close without one.
        switch (resp .errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Util.toast(this,"分享取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                Util.toast(this,"分享成功");
                break;
            default:
                break;
        }
        finish();
    }
}
