package com.jalnevik.wwk;

import com.jalnevik.wwk.api.Const;

import org.robolectric.Robolectric;

import cn.jalnevik.common.ui.Cfg;

/** Steps of the order tests: a saved place, the confirm screen opened from MainActivity. */
public abstract class PayFlowTestBase extends AppTestBase {

    /** A saved place (type 3, no phone) of the signed-in user, as a star on a row stores it. */
    static void savePlace(String name, double lat, double lng) {
        post("/v1/my-address/save-address", "token", Cfg.getString("token"), "lat", "" + lat, "lng", "" + lng,
                "position_desc", name, "address", name + "路1号", "address_type", "3");
    }

    static PayConfirmActivity openPayConfirm(String phone) {
        return openPayConfirm(phone, "");
    }

    /** Signs in, waits for MainActivity's city and position, types the goods and taps 呼叫汪汪家人 (下单). */
    static PayConfirmActivity openPayConfirm(String phone, String goods) {
        login(phone, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("city and position", () -> Const.BUSS != null && main.myAddress != null);
        main.etBuyGoods.setText(goods);
        click(main.findViewById(R.id.btn_call_wwhome));
        return open(PayConfirmActivity.class);
    }
}
