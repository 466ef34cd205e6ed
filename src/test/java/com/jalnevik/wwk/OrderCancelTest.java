/*
 * Covers three ways of cancelling an order, each on an order made through OrderTestBase and
 * checked by the status the test server stores. The order screen's button cancels a paid, waiting
 * order and takes it off MainActivity's strip. For an unpaid order, the same button first asks in
 * a dialog that quotes the fee. CancelReasonActivity needs a chosen reason before sending, and the
 * backend refuses a second cancel.
 */
package com.jalnevik.wwk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalnevik.wwk.api.bean.OrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Job 14: cancelling an order, on the order screen and on CancelReasonActivity. */
public class OrderCancelTest extends OrderTestBase {

    /**
     * This is the exact text of the fee dialog. shown() finds the dialog by this tv_desc text, so
     * any change in the wording breaks both lookups.
     */
    static final String FEE = "距离接单时间已经超过3分钟，将扣除5元空跑费，确定取消订单？";

    /**
     * Reads the status straight from the test server, not through the app's Api.
     */
    static String status(OrderInfo o) {
        return (String) server.order(o.getId()).get("order_status");
    }

    @Test
    public void cancelOnTheOrderScreenCancelsOnTheBackendAndTakesTheOrderOffTheMainStrip() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(true);
        MainActivity main = mainWithSocket();
        // Handing the order back as a pay-confirm result is what puts it on MainActivity's strip,
        // which then holds exactly one item.
        main.onActivityResult(MainActivity.REQ_PAY_CONFIRM, Activity.RESULT_OK, new Intent().putExtra("order", o));
        RecyclerView strip = main.findViewById(R.id.recycleView);
        assertEquals(1, strip.getAdapter().getItemCount());
        OrderGoingDetailActivity d = open(OrderGoingDetailActivity.class);
        waitFor("order shown", () -> "待接单".equals(text(d, R.id.tv_title)));

        click(d.findViewById(R.id.tv_cancel_order));
        waitFor("cancelled", () -> "订单取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", status(o));
        assertTrue(d.isFinishing());
        // The cancel also empties the strip of the MainActivity that is still open.
        assertEquals(0, strip.getAdapter().getItemCount());
    }

    @Test
    public void cancellingAnOrderWithoutAPaymentInTheLastThreeMinutesAsksAboutTheFeeFirst() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(false);
        freshSocket();
        OrderGoingDetailActivity d = detail(o);
        waitFor("order shown", () -> "待支付".equals(text(d, R.id.tv_title)));

        click(d.findViewById(R.id.tv_cancel_order));
        Dialog ask = shown(R.id.tv_desc, FEE);
        // Declining the dialog sends nothing, so the order stays at status "1".
        click(ask.findViewById(R.id.tv_cancel));
        assertFalse(ask.isShowing());
        assertEquals("1", status(o));

        click(d.findViewById(R.id.tv_cancel_order));
        // A second tap shows the dialog again. Confirming it cancels the order and finishes the
        // screen.
        click(shown(R.id.tv_desc, FEE).findViewById(R.id.tv_ok));
        waitFor("cancelled", () -> d.isFinishing());
        assertEquals("6", status(o));
    }

    @Test
    public void reasonScreenNeedsAReasonAndSendsTheChosenOne() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(false);
        Intent withId = new Intent().putExtra(CancelOrderActivity.KEY_ORDER_ID, o.getId());
        CancelReasonActivity r = Robolectric.buildActivity(CancelReasonActivity.class, withId).setup().get();
        // With no reason chosen, the screen only toasts and leaves the order at status "1".
        click(r.findViewById(R.id.btn_ok));
        assertEquals("请告知我们您取消订单的原因。", ShadowToast.getTextOfLatestToast());
        assertEquals("1", status(o));

        LinearLayout reasons = r.findViewById(R.id.ll_reason);
        // The third reason is selected, and its text is what the server stores as cancel_reason.
        click(reasons.getChildAt(2));
        assertTrue(reasons.getChildAt(2).isSelected());
        click(r.findViewById(R.id.btn_ok));
        waitFor("cancelled", () -> r.isFinishing());
        assertEquals("6", status(o));
        assertEquals("暂时不需要配送了", server.order(o.getId()).get("cancel_reason"));

        // A second reason screen for the same id, this time with only a remark typed. The backend
        // answers that the order is already cancelled, and the screen stays open.
        CancelReasonActivity twice = Robolectric.buildActivity(CancelReasonActivity.class, withId).setup().get();
        ((EditText) twice.findViewById(R.id.et_remark)).setText("再取消一次");
        click(twice.findViewById(R.id.btn_ok));
        waitFor("refused", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
    }
}
