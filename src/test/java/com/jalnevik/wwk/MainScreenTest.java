package com.jalnevik.wwk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.BussBean;
import com.jalnevik.wwk.api.bean.CommonAddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the main map screen, its buy panel (issue 9 item 3) and the promotion popup. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void mainMapShowsLocationCityBusinessRunnersNoticeAndSlidesTheBuyPanel() {
        login(PHONE, PASSWORD);
        Const.BUSS = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("business types", () -> Const.BUSS != null && text(main, R.id.tv_runner_num).startsWith("附近有")
                && !text(main, R.id.tv_notice_repeat).isEmpty());

        List<String> buss = new ArrayList<>();
        for (BussBean.DataBean.BussTypeBean b : Const.BUSS) buss.add(b.getName());
        assertEquals(Arrays.asList("帮我买", "帮我送"), buss);
        assertEquals("武汉市", text(main, R.id.tv_curr_city));
        // runner1..5 of the nearby service lie within the 500 km search radius, each with a marker
        assertEquals("附近有5位家人", text(main, R.id.tv_runner_num));
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        assertEquals(5, map.getMarkers().size());
        // the next fix, two seconds on, searches again: its markers replace the last ones
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, map.getMarkers().size());
        assertEquals("汪汪家跑腿：新用户注册即送5元优惠券", text(main, R.id.tv_notice_repeat));
        // the camera went to the device, and the place under the pin is what 下单 hands on
        assertEquals(30.5795, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_loc_pop).getVisibility());
        main.findViewById(R.id.btn_call_wwhome).performClick();
        idle();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(PayConfirmActivity.class.getName(), order.getComponent().getClassName());
        CommonAddressBean.DataBean.AddressBean here = order.getParcelableExtra(PayConfirmActivity.KEY_TO);
        assertEquals("江汉路步行街", here.getPosition_desc());
        assertEquals(114.2882, here.getLng(), 1e-6);
        assertEquals(PHONE, here.getTel());

        // the buy panel slides up over the header and back down, by its arrow and by back
        main.findViewById(R.id.et_buy).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.fl_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBuyShow).getVisibility());
        main.findViewById(R.id.iv_map_buy_dialog_down).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_header).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llBuyShow).getVisibility());
        main.findViewById(R.id.et_buy).performClick();
        idle();
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.llBuyShow).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void promotionPopupOpensItsPageAndIsMarkedRead() {
        login(registerNewUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // this screen's own popup: a late reply to the last test's MainActivity can show that one's too
        waitFor("promotion popup", () -> main.dialog != null && main.dialog.getDialog().isShowing());
        Dialog popup = main.dialog.getDialog();
        assertEquals("5", ((TextView) popup.findViewById(R.id.tv_money)).getText().toString());
        popup.findViewById(R.id.tv_get).performClick();
        idle();
        assertFalse(popup.isShowing());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.httpUrl() + "/pages/promotion.html", page.getStringExtra(WebActivity.KEY_URL));
        assertEquals(Cfg.getString("token"), page.getStringExtra(WebActivity.KEY_TOKEN));
        assertEquals("武汉市", page.getStringExtra(WebActivity.KEY_CITY_NAME));

        // marked read on the backend: it offers the popup no more
        waitFor("set-read", () -> post("/v1/notice/get-notice", "token", Cfg.getString("token"))
                .contains("\"result\":false"));
    }
}
