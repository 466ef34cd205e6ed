/*
 * Wraps one WeChat SDK API object registered with the app id, and shares web pages through it.
 * getInstance builds the single instance on its first call and keeps only the application context;
 * later calls ignore their context argument. shareWebpage builds the message, its optional
 * thumbnail and the request, then checks that WeChat is installed before sending.
 */
package com.jalnevik.wwk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jalnevik.common.Util;

import com.jalnevik.wwk.api.Const;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through its SDK. The result comes back to wxapi.WXEntryActivity.
 */
public class WXManager {

    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile WXManager instance;

    private Context mContext;
    private IWXAPI api;

    private WXManager(Context context) {
        mContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(mContext, Const.WX_APP_ID);
        api.registerApp(Const.WX_APP_ID);
    }

    public static WXManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WXManager.class) {
                if (instance == null) {
                    instance = new WXManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shares a web page: scene 1 to the moments (timeline), any other value to a chat. The thumb
     * is the given image scaled to 100x100.
     */
    public void shareWebpage(int scene, String url, String title, String description, int thumbResId) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), thumbResId);
        // A resource that does not decode to a bitmap leaves thumbData unset, and the share goes
        // without a thumbnail.
        if (bmp != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make this tag differ between successive shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The install check comes after the message is built, so without WeChat that work is
        // discarded and only a toast shows.
        if (!api.isWXAppInstalled()) {
            Util.toast(mContext, "请先安装微信，再重试！");
            return;
        }
        api.sendReq(req);
    }
}
