package com.jalnevik.wwk;

import android.content.Intent;

import com.amap.api.maps.model.Marker;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CommonAddressBean.DataBean.AddressBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.OrderBean;
import com.jalnevik.wwk.api.bean.OrderCreateBean;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.manager.WSManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jalnevik.common.Util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders made through the app's own Api calls, the order screen, its dialogs and the screens started. */
public abstract class OrderTestBase extends AppTestBase {

    static AddressBean address(double lat, double lng, String name, String tel) {
        AddressBean a = new AddressBean();
        a.setLat(lat);
        a.setLng(lng);
        a.setPosition_desc(name);
        a.setAddress(name);
        a.setAddress_name(name);
        a.setTel(tel);
        return a;
    }

    /** A buy order (business 1 of 武汉市) from a shop to 江汉路, made as PayConfirmActivity makes it; paid from the balance if asked. */
    static OrderInfo newOrder(boolean paid) {
        String s = call(Api.createOrder(true, false, address(30.5860, 114.2920, "江汉路超市", "13911112222"),
                address(30.5795, 114.2882, "江汉路步行街", PHONE), 0, "", "0", "少冰", "", "", "两瓶水", "1", "", "晴", "", "", ""));
        OrderInfo o = Util.fromJson(s, OrderCreateBean.class).getData().getOrder();
        if (paid) {
            String r = call(Api.pay(o.getId(), o.getPay_amount(), 2));
            assertTrue(r, Util.fromJson(r, CommonBean.class).isResult());
        }
        return order(o.getId());
    }

    static OrderInfo order(String id) {
        return Util.fromJson(call(Api.getOrderById(id)), OrderBean.class).getData();
    }

    /** Closes a socket an earlier test left open (it may be signed in as someone else). */
    static void freshSocket() {
        if (WSManager.getInstance().isConnected()) WSManager.getInstance().disConnect();
    }

    /** MainActivity with the city's businesses loaded and its socket open, as the signed-in user. */
    static MainActivity mainWithSocket() {
        freshSocket();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("businesses and socket", () -> Const.BUSS != null && WSManager.getInstance().isConnected());
        return main;
    }

    static OrderGoingDetailActivity detail(OrderInfo o) {
        return Robolectric.buildActivity(OrderGoingDetailActivity.class,
                new Intent().putExtra(OrderGoingDetailActivity.KEY_ORDER, o)).setup().get();
    }

    static boolean markerAt(OrderGoingDetailActivity d, double lat, double lng) {
        for (Marker m : d.aMap.getMarkers()) {
            if (Math.abs(m.getPosition().latitude - lat) < 1e-5 && Math.abs(m.getPosition().longitude - lng) < 1e-5) return true;
        }
        return false;
    }

    /** The screens started since the last look. */
    static List<Intent> started() {
        List<Intent> all = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) all.add(i);
        return all;
    }
}
