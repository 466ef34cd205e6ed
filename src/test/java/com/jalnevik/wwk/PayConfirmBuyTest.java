package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.jalnevik.wwk.api.Const;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PayConfirmBuyTest extends AppTestBase {
    @Test
    public void explore() {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("city", () -> Const.BUSS != null && main.mbaMy != null);
        main.findViewById(R.id.btn_call_wwhome).performClick();
        idle();
        Intent i = shadowOf(main).getNextStartedActivityForResult().intent;
        PayConfirmActivity pc = Robolectric.buildActivity(PayConfirmActivity.class, parcelled(i)).setup().get();
        waitFor("tags", () -> pc.pbvh.tagLayout.getChildCount() > 0);
        System.out.println("tags " + pc.pbvh.tagLayout.getChildCount() + " send " + pc.psvh.tagLayout.getChildCount());
        pc.pbvh.etBuyGoods.setText("两瓶水");
        waitFor("quote", () -> pc.mBuyFeeBean != null);
        System.out.println("total " + pc.pbvh.tv_total_money.getText() + " coupon " + pc.pbvh.tv_buy_promtion.getText() + " weather " + pc.weather);
    }

    static Intent parcelled(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }
}
