package com.jalnevik.wwk;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.jalnevik.wwk.api.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

public class MainScreenTest extends AppTestBase {
    @Test
    public void explore() {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("buss", () -> Const.BUSS != null);
        waitFor("runners", () -> ((TextView) main.findViewById(R.id.tv_runner_num)).getText().toString().startsWith("附近有"));
        System.out.println("city=" + ((TextView) main.findViewById(R.id.tv_curr_city)).getText());
        System.out.println("runners=" + ((TextView) main.findViewById(R.id.tv_runner_num)).getText());
        System.out.println("notice=" + ((TextView) main.findViewById(R.id.tv_notice_repeat)).getText());
        System.out.println("markers=" + ((MapView) main.findViewById(R.id.map)).getMap().getMarkers().size());
        System.out.println("cam=" + ((MapView) main.findViewById(R.id.map)).getMap().getCameraPosition().target);
        System.out.println("pop=" + main.findViewById(R.id.ll_loc_pop).getVisibility());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog=" + d + " " + (d == null ? "" : d.isShowing()));
        main.findViewById(R.id.et_buy).performClick();
        idle();
        System.out.println("after et_buy: header=" + main.findViewById(R.id.fl_header).getVisibility() + " buy=" + main.findViewById(R.id.llBuy).getVisibility() + " show=" + main.findViewById(R.id.llBuyShow).getVisibility()+ " anim="+main.findViewById(R.id.llBuyShow).getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("after 500: header=" + main.findViewById(R.id.fl_header).getVisibility() + " buy=" + main.findViewById(R.id.llBuy).getVisibility() + " show=" + main.findViewById(R.id.llBuyShow).getVisibility());
        main.findViewById(R.id.btn_call_wwhome).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next=" + next + " " + next.getExtras());
    }
}
