/*
 * Runs once when the app process starts and sets up the shared services every screen relies on:
 * crash reporting, the Cfg helper, the chat SDK, Fresco image loading, the EasyHttp client and
 * JPush. The chat SDK is set up only when the current process is the main one, found by matching
 * the process name to the package name. Every EasyHttp request goes through CustomSignInterceptor.
 * It URL-decodes the parameters, adds a timestamp and a nonce, then attaches an RSA signature
 * computed over the non-empty parameters in key order.
 */
package com.jalnevik.wwk.app;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jalnevik.common.RSAUtils;
import cn.jalnevik.common.ui.Cfg;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalnevik.wwk.api.RSAKeyPaire;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.interceptor.BaseDynamicInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication {
    /**
     * Set after the first chat setup so that a second call to initEM on this instance does
     * nothing.
     */
    private boolean isInit = false;
    /**
     * The base URL can be overridden with the system property wwk.host; otherwise the built-in
     * default is used.
     */
    private String HOST = System.getProperty("wwk.host", "http://api.example");
    /**
     * One value, in milliseconds, is used for the read, write and connect timeouts.
     */
    private int TIMEOUT = 15000;  //超时时间（单位为毫秒）

    @Override
    public void onCreate() {
        super.onCreate();
        //腾讯bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        Cfg.init(this);
        //环信
        initEM();
        //图片加载
        Fresco.initialize(this);
        //retrofit初始化
        initEasyHttp();
        //极光推送
        JPushInterface.setDebugMode(true);    //正式版的时候设置false，关闭调试
        JPushInterface.init(this);
    }

    /**
     * Application.onCreate runs in every process the app starts. Comparing the process name with
     * the package name limits chat setup to the main process. If the name cannot be found (null),
     * setup is skipped as well.
     */
    void initEM() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        if (!isInit) {
            isInit = true;
            EMOptions options = new EMOptions();
            //初始化
            options.setAutoLogin(true);
            options.setAcceptInvitationAlways(true);
            options.setAutoAcceptGroupInvitation(true);
            options.setDeleteMessagesAsExitGroup(false);
            options.allowChatroomOwnerLeave(true);
            EaseUI.getInstance().init(this, options);
            EMClient.getInstance().setDebugMode(true);
        }
    }

    /**
     * Scans the running processes of this app for the given pid and returns its name, or null when
     * no entry matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate, so classes stored in them can be
        // loaded by the setup code that follows.
        MultiDex.install(this);
    }

    /**
     * EasyHttp.init must come before any getInstance configuration. 50 * 1024 * 1024 gives a
     * 52,428,800-byte cache limit.
     */
    void initEasyHttp() {
        Gson gson = new Gson();
        EasyHttp.init(this);//默认初始化,必须调用
        EasyHttp.getInstance()
                .setBaseUrl(HOST)//设置全局URL
                .debug("EasyHttp", true)
                .setReadTimeOut(TIMEOUT)
                .setWriteTimeOut(TIMEOUT)
                .setConnectTimeout(TIMEOUT)//超时时间为15s
                .setRetryCount(1)//网络不好自动重试1次
                .setCacheMode(CacheMode.NO_CACHE)//全局缓存模式
                .setCacheTime(-1L)//全局缓存过期时间,永不过期
                .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小为50M
                .setCacheVersion(1)//缓存版本为1
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addInterceptor(new CustomSignInterceptor());//添加参数签名拦截器
    }

    /**
     * EasyHttp calls dynamic with the request parameters in a TreeMap and sends the map that is
     * returned.
     */
    class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {
        PublicKey pk;

        @Override
        public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
            //此处为加签参数字段的统一处理的逻辑
            Iterator<String> it = dynamicMap.keySet().iterator();
            // Decodes each non-empty value in place, so "a%20b" becomes "a b" and the signature
            // covers the decoded text. Replacing the value of a key that already exists does not
            // change the map's structure, so the iteration is not disturbed.
            while (it.hasNext()) {
                String key = it.next();
                if (!TextUtils.isEmpty(dynamicMap.get(key))) {
                    try {
                        dynamicMap.put(key, URLDecoder.decode(dynamicMap.get(key), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Timestamp and nonce are inserted before signing, so they are covered by the
            // signature. "sign" is added after sign() returns, so it never signs itself.
            dynamicMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
            dynamicMap.put("nonce", getNonce());
            dynamicMap.put("sign", sign(dynamicMap));

            // Null values become "" only after signing. Empty values were already skipped by
            // sign(), so this does not change the signature.
            for (String key : dynamicMap.keySet()) {
                if (dynamicMap.get(key) == null) {
                    dynamicMap.put(key, "");
                }
            }
            return dynamicMap;
        }

        /**
         * Builds a four-digit decimal string such as "0837". Leading zeros are kept, which gives
         * 10,000 possible values.
         */
        private String getNonce() {
            SecureRandom r = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 4; i++) {
                sb.append(r.nextInt(10));
            }
            return sb.toString();
        }


        /**
         * Joins key=value pairs with "&" in ascending String.compareTo order and skips null or
         * empty values, so {b=2, a=1, c=""} gives "a=1&b=2". The UTF-8 bytes of that string are
         * signed with RSAKeyPaire.privateKey.
         */
        private String sign(TreeMap<String, String> dynamicMap) {

            StringBuffer sb = new StringBuffer();
            {
                TreeMap<String, String> tmpMap = new TreeMap<String, String>(new Comparator<String>() {
                    //                    创建一个比较器，运用字符串底层的compareTo方法
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });

                tmpMap.putAll(dynamicMap);

                Iterator<String> it = tmpMap.keySet().iterator();
                // Counts the pairs written so far, so that only the first pair goes in without a
                // leading "&".
                int i = 0;
                while (it.hasNext()) {
                    String key = it.next();
                    if (!TextUtils.isEmpty(tmpMap.get(key))) {
                        if (i == 0) {
                            sb.append(key + "=" + tmpMap.get(key));
                        } else {
                            sb.append("&" + key + "=" + tmpMap.get(key));
                        }
                        i++;
                    }
                }
            }
            String s = "";
            try {
                Log.e("fornia", "加签前：" + sb);
                // Swaps '+' for '-' and '/' for '_' in the signature text so those characters
                // cannot change meaning inside a URL or form value.
                s = RSAUtils.sign(sb.toString().getBytes("UTF-8"), RSAKeyPaire.privateKey).replace('+', '-').replace('/', '_');
                Log.e("fornia", "加签后：" + s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns "" when signing throws, and the request is then sent with an empty sign.
            return s;
        }
    }
}
