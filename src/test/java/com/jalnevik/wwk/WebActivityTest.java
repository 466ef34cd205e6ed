/*
 * Tests WebActivity by recording every URL passed to WebView.loadUrl through a shadow registered
 * with @Config, including javascript: calls. The record is static and is cleared before each test.
 * The first test reaches the page through CouponActivity's rule link, then fires onPageFinished by
 * hand and expects the token and city calls after the page. The other two build WebActivity
 * directly with web(): a null URL makes the activity load the backend's page for the title, and an
 * empty one gets a refusal toast with nothing loaded.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.webkit.WebView;

import com.jalnevik.wwk.api.Const;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: WebActivity loads its page and hands the page the token and the city. */
@Config(shadows = WebActivityTest.RecordingWebView.class)
public class WebActivityTest extends OrderTestBase {

    /** Robolectric's WebView, keeping every URL it was asked to load (pages and javascript: calls). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so the test can read what the shadow of any WebView recorded; forget() empties
         * it before each test.
         */
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before delegating to ShadowWebView, whose own handling of the URL is kept.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    @Before
    public void forget() {
        RecordingWebView.loaded.clear();
    }

    static WebActivity web(String title, String url) {
        // The token comes from Cfg and the city from Const as the signed-in session left them, so
        // each test must log in first.
        Intent i = new Intent().putExtra(WebActivity.KEY_TITLE, title).putExtra(WebActivity.KEY_URL, url)
                .putExtra(WebActivity.KEY_TOKEN, Cfg.getString("token"))
                .putExtra(WebActivity.KEY_CITY_NAME, Const.CURRENT_CITY).putExtra(WebActivity.KEY_CITY_CODE, Const.CITY_CODE);
        return Robolectric.buildActivity(WebActivity.class, i).setup().get();
    }

    @Test
    public void theCouponRulePageGetsTheTokenAndTheCityOnceLoaded() {
        login(PHONE, PASSWORD);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        click(coupons.findViewById(R.id.tv_rule));
        WebActivity w = open(WebActivity.class);
        assertEquals("使用说明", text(w, R.id.tv_title));
        assertEquals(Arrays.asList("http://shop.example/couponDesc.html"), RecordingWebView.loaded);

        WebView page = w.findViewById(R.id.webView);
        // Robolectric loads no page, so the client's onPageFinished is called directly; only then
        // does WebActivity send setToken and setCity.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://shop.example/couponDesc.html");
        assertEquals(Arrays.asList("http://shop.example/couponDesc.html",
                "javascript:setToken(\"" + Cfg.getString("token") + "\")",
                "javascript:setCity(\"" + Const.CURRENT_CITY + "\",\"" + Const.CITY_CODE + "\")"), RecordingWebView.loaded);
    }

    @Test
    public void aTitleWithoutUrlLoadsTheBackendsPageForIt() {
        login(PHONE, PASSWORD);
        web("常见问题", null);
        // With no URL, the page's address comes from a backend reply, so loading happens only
        // after waiting.
        waitFor("page", () -> !RecordingWebView.loaded.isEmpty());
        assertEquals(Arrays.asList(server.httpUrl() + "/pages/question.html"), RecordingWebView.loaded);
    }

    @Test
    public void aTitleTheBackendHasNoPageForLoadsNothingAndSaysSo() {
        login(PHONE, PASSWORD);
        web("消息", "");
        // An empty URL with a title the backend has no page for ends in this toast, and loadUrl is
        // never called.
        waitFor("refusal", () -> "参数不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RecordingWebView.loaded.isEmpty());
    }
}
