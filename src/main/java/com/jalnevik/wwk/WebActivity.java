/*
 * Shows a titled web page in a WebView, reading the page URL, token and city name and code from
 * the launching Intent. If a URL was passed it is loaded at once; otherwise the title picks a
 * parameter name that is sent to the global-param endpoint, and the URL it returns is stored in
 * mUrl and loaded. When a page whose URL matches mUrl finishes loading, invokeJs pushes the token
 * and city into it through the page functions setToken and setCity. The page can call back into an
 * object exposed as "android", and a progress bar follows loading until it reaches 100.
 */
package com.jalnevik.wwk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.GlobalParamBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONObject;

public class WebActivity extends AppCompatActivity {
    /**
     * Intent extra keys that callers use when starting this activity; onCreate reads the title,
     * URL, token and city ones.
     */
    public static String KEY_TITLE = "key_title";
    public static String KEY_URL = "key_url";
    public static String KEY_TOKEN = "key_token";
    public static String KEY_CITY_NAME = "key_city_name";
    public static String KEY_CITY_CODE = "key_city_code";
    public static String KEY_AUTH_MODE = "key_auth_mode";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * mUrl is both the page to load and the marker onPageFinished compares against; gotoWeb
     * replaces it with the URL from the server.
     */
    private String mUrl = "";
    private String token = "";
    private String cname = "";
    private String ccode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_web);
        ButterKnife.bind(this);

        // getStringExtra returns null for an absent extra, so these fields can become null despite
        // their "" initial values; every later check goes through TextUtils.isEmpty, which treats
        // null as empty.
        String title = getIntent().getStringExtra(KEY_TITLE);
        mUrl = (getIntent().getStringExtra(KEY_URL));
        token = getIntent().getStringExtra(KEY_TOKEN);
        cname = getIntent().getStringExtra(KEY_CITY_NAME);
        ccode = getIntent().getStringExtra(KEY_CITY_CODE);

        tvTitle.setText(title);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps each link navigation
                // inside this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the starting page receives the token and city: later pages reached by links
                // get them only if their URL equals mUrl ignoring case. A null mUrl never matches,
                // because equalsIgnoreCase(null) returns false.
                if (!TextUtils.isEmpty(url) && url.equalsIgnoreCase(mUrl)) {
                    invokeJs();
                }
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true);//打开页面时， 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);//打开页面时， 自适应屏幕
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setAllowContentAccess(true); // 启用或禁止WebView访问Content Provider的内容，默认启用。
        webSettings.setAllowFileAccess(true); // 启用或禁止WebView访问文件数据，默认启用。
        webSettings.setAllowFileAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript可以访问其他的源，包括其他的文件和http,https等其他的源
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过Javascript打开新窗口，默认false。
        // Every load goes to the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
                // Once a load reaches 100 the bar is set to GONE, and no line here makes it
                // visible again, so later navigations update its progress while it stays hidden.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
        // Page scripts reach this object as window.android; only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new AboutJavaScriptinterface(this), "android");
        // With no URL passed, the title doubles as the key for fetching one from the server.
        if (!TextUtils.isEmpty(mUrl))
            webView.loadUrl(mUrl);
        else getUrl(title);

    }

    /**
     * Posts to the UI thread because the WebView must be driven from it; each value is sent as a
     * javascript: URL run in the current page. The token goes only when non-empty, and the city
     * only when both name and code are non-empty.
     */
    void invokeJs() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(token)) {
                    Util.toastDebug(WebActivity.this, "calljs  javascript:setToken(" + token + ")");
                    // values are passed as quoted JS string literals
                    webView.loadUrl("javascript:setToken(" + JSONObject.quote(token) + ")");
                }
                if (!TextUtils.isEmpty(cname) && !TextUtils.isEmpty(ccode)) {
                    Util.toastDebug(WebActivity.this, "calljs  javascript:setCity(" + cname + "," + ccode + ")");
                    // JSONObject.quote wraps each value in double quotes and escapes it, so a name
                    // a"b becomes "a\"b" and the page receives valid string arguments.
                    webView.loadUrl("javascript:setCity(" + JSONObject.quote(cname) + "," + JSONObject.quote(ccode) + ")");
                }
            }
        });

    }


    /**
     * Only the back icon is bound; it closes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Instance passed to addJavascriptInterface; it keeps the activity as its context, and
     * setNotify only writes a log line.
     */
    public class AboutJavaScriptinterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public AboutJavaScriptinterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void setNotify() {
            Log.e("fornia", "js setNotify");
        }
    }

    /**
     * A null or empty title loads nothing, leaving the WebView blank.
     */
    private void getUrl(String type) {
        if (!TextUtils.isEmpty(type)) {
            gotoWeb(type);
        }
    }

    private void updateWeb(String url) {
        webView.loadUrl(url);
    }

    /**
     * Four fixed titles map to parameter names; any other title leaves value as "" and the request
     * is still sent with an empty param_name. On success the body is parsed as CommonBean: a parse
     * result of null shows a data error, a true result is parsed again as GlobalParamBean whose
     * data is the URL, and a false result shows the server message.
     */
    void gotoWeb(String type) {
        String value = "";
        switch (type) {
            case "常见问题":
                value = "question";
                break;
            case "使用须知":
                value = "useknow";
                break;
            case "服务条款":
                value = "service";
                break;
            case "消息通知":
                value = "notices";
                break;
        }
        Api.getGlobalParam().params("param_name", value)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A null exception falls back to a fixed network-error message.
                        Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("fornia", "onSuccess：" + s);
                        CommonBean cb = Util.fromJson(s, CommonBean.class);
                        if (cb == null) {
                            Util.toast(getApplication(), "服务器数据异常");
                        } else if (cb.isResult()) {
                            // mUrl is set before loading so onPageFinished recognises this page
                            // and injects the token and city into it.
                            mUrl = Util.fromJson(s, GlobalParamBean.class).getData();
                            updateWeb(mUrl);
                        } else {
                            Util.toast(getApplication(), cb.getMsg());
                        }
                    }
                });
    }
}
