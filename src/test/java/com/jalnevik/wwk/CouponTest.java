/*
 * Checks the coupon list as it comes from two places. From the drawer, CouponActivity loads a new
 * user's coupons from the backend and links to the rule page. From PayConfirmActivity, the list
 * comes from the order's quote and the pick is returned as an activity result. The second test
 * follows the picked coupon id from the result intent, through a requote after the tip changes,
 * into the order the backend stores.
 */
package com.jalnevik.wwk;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;

import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.ComputeFeeBean;
import com.jalnevik.wwk.dialog.PayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the coupon list from the backend (drawer) or from the order's quote (PayConfirm), the pick and the rule page. */
public class CouponTest extends PayFlowTestBase {

    /**
     * Scans the quote's fee details for the tip entry and returns its amount as a string, or null
     * before any quote has arrived; waiting for a given value shows that the requote with that tip
     * is in.
     */
    static String tip(PayConfirmActivity pc) {
        if (pc.mBuyFeeBean == null) return null;
        for (ComputeFeeBean.DetailsBean d : pc.mBuyFeeBean.data.details) if ("小费".equals(d.des)) return d.amount;
        return null;
    }

    /**
     * Builds the adapter's view for the row afresh, with no view to reuse, so the bound data can
     * be read even for rows that are not laid out.
     */
    static String title(ListView lv, int row) {
        return text(lv.getAdapter().getView(row, null, lv), R.id.tv_title_coupon);
    }

    @Test
    public void drawerListsTheBackendCouponsAndOpensTheRulePage() {
        // A freshly registered user is used because a new account holds exactly one coupon, which
        // the count check relies on.
        login(registerNewUser(), PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        click(header.findViewById(R.id.ll_promotion));
        CouponActivity coupons = open(CouponActivity.class);
        ListView lv = coupons.findViewById(R.id.lv_list_coupon);
        waitFor("coupons", () -> lv.getCount() > 0);
        assertEquals("新人立减5元", title(lv, 0));
        assertEquals("the new user's one coupon", 1, lv.getCount());
        assertEquals("5", text(lv.getAdapter().getView(0, null, lv), R.id.tv_money_coupon));

        click(coupons.findViewById(R.id.tv_rule));
        // The rule page is read right after the tap without waiting; its extras must carry the
        // stored token, the current city and the page title.
        Intent rule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals(Cfg.getString("token"), rule.getStringExtra(WebActivity.KEY_TOKEN));
        assertEquals(Const.CURRENT_CITY, rule.getStringExtra(WebActivity.KEY_CITY_NAME));
        assertEquals("使用说明", rule.getStringExtra(WebActivity.KEY_TITLE));
    }

    @Test
    public void couponPickedFromTheQuoteStaysThroughTheNextQuoteAndGoesIntoTheOrder() {
        PayConfirmActivity pc = openPayConfirm("13800138002", "一箱牛奶");
        pc.pbvh.etFee.setText("15");
        // Setting the tip triggers a new quote; waiting for tip 15 in its details makes sure the
        // promotion text read below comes from that quote.
        waitFor("quote with the tip", () -> "15".equals(tip(pc)));
        assertEquals("满20减5元", pc.pbvh.tv_buy_promtion.getText().toString());
        click(pc.pbvh.tv_buy_promtion);
        // peek leaves the request in the queue, so open can still take the CouponActivity start,
        // and keeps the request intent for delivering the result back to pc.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivityForResult().intent;
        CouponActivity coupons = open(CouponActivity.class);
        ListView lv = coupons.findViewById(R.id.lv_list_coupon);
        assertEquals(2, lv.getCount());
        assertEquals("无门槛3元券", title(lv, 1));
        // Clicking row 1 ends CouponActivity with RESULT_OK and a coupon id, which is compared
        // with the second coupon of pc's own quote; the list order must follow the quote's order.
        shadowOf(lv).performItemClick(1);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent picked = shadowOf(coupons).getResultIntent();
        String id = pc.mBuyFeeBean.data.coupons.get(1).id;
        assertEquals(id, picked.getStringExtra(CouponActivity.COUPON_ID));

        // Hands the picked result to PayConfirmActivity as its activity result, which requotes
        // with that coupon.
        shadowOf(pc).receiveResult(asked, Activity.RESULT_OK, picked);
        waitFor("quote with the picked coupon", () -> "无门槛3元券".equals(pc.pbvh.tv_buy_promtion.getText().toString()));
        // Changing the tip to 16 forces another quote; the check after it shows that the picked
        // coupon is kept across the requote.
        pc.pbvh.etFee.setText("16");
        waitFor("quote with the new tip", () -> "16".equals(tip(pc)));
        assertEquals("无门槛3元券", pc.pbvh.tv_buy_promtion.getText().toString());
        // Commit creates the order and shows PayDialog. The order then stored under pc.orderId
        // must carry the coupon id, the amount 3, and the on-screen total as its pay amount.
        click(pc.findViewById(R.id.tv_commit));
        dialog(PayDialog.class);
        Map<String, Object> order = server.order(pc.orderId);
        assertEquals(id, order.get("coupon"));
        assertEquals("3", order.get("coupon_amount"));
        assertEquals(pc.pbvh.tv_total_money.getText().toString(), order.get("pay_amount"));
    }
}
