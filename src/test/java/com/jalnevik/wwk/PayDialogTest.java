/*
 * Tests paying a buy order in PayDialog. payDialogFor types goods on the confirm screen, waits for
 * the buy quote, commits and returns the dialog. Each test then compares the server's balance and
 * order status before and after pressing pay. With enough balance the order is paid and the screen
 * returns it as its result. With too little, the balance option is hidden and the other channels
 * fail without touching the order or the balance.
 */
package com.jalnevik.wwk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.dialog.PayDialog;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: paying a confirmed order in PayDialog. */
public class PayDialogTest extends PayFlowTestBase {

    /** Confirms a near buy order of the signed-in user and returns the pay dialog it opens. */
    static Dialog payDialogFor(PayConfirmActivity pc) {
        pc.pbvh.etBuyGoods.setText("一瓶酱油");
        // The commit needs a quote first, so the helper polls until mBuyFeeBean is set.
        waitFor("quote", () -> pc.mBuyFeeBean != null);
        click(pc.findViewById(R.id.tv_commit));
        return dialog(PayDialog.class);
    }

    static BigDecimal balance(String phone) {
        // Concatenating with an empty string turns whatever type the server map holds into text,
        // which BigDecimal parses exactly.
        return new BigDecimal("" + server.user(phone).get("balance"));
    }

    @Test
    public void balancePaymentIsDeductedAndPaysTheOrder() {
        PayConfirmActivity pc = openPayConfirm(PHONE);
        Dialog pay = payDialogFor(pc);
        BigDecimal before = balance(PHONE);
        String amount = (String) server.order(pc.orderId).get("pay_amount");
        click(pay.findViewById(R.id.iv_balance));
        click(pay.findViewById(R.id.btn_pay));
        // A successful payment finishes the activity, so isFinishing is the sign that the pay call
        // came back.
        waitFor("order paid", pc::isFinishing);

        assertEquals("2", server.order(pc.orderId).get("order_status"));
        // compareTo ignores scale, so a balance of 100.00 minus an amount of 12.5 matches a stored
        // 87.50, where equals would fail on scale alone.
        assertEquals(0, before.subtract(new BigDecimal(amount)).compareTo(balance(PHONE)));
        assertEquals(Activity.RESULT_OK, shadowOf(pc).getResultCode());
        OrderInfo paid = (OrderInfo) shadowOf(pc).getResultIntent().getSerializableExtra("order");
        assertEquals(pc.orderId, paid.getId());
        assertEquals("2", paid.getOrder_status());
    }

    @Test
    public void tooLittleBalanceAlipayAndWechatLeaveTheOrderUnpaid() {
        String poor = "13800138001";
        PayConfirmActivity pc = openPayConfirm(poor);
        Dialog pay = payDialogFor(pc);
        BigDecimal before = balance(poor);
        // This account's balance is below the order amount, so the short-balance label shows and
        // the balance choice is hidden. Pressing pay with no channel changed is expected to fail
        // with a toast.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.tv_balance_less).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.iv_balance).getVisibility());

        click(pay.findViewById(R.id.btn_pay));
        waitForToast("支付失败");
        click(pay.findViewById(R.id.iv_weixin_pay));
        click(pay.findViewById(R.id.btn_pay));
        waitForToast("请先安装微信，再重试！");

        // Neither failure closes the dialog. The order keeps status 1 and the balance is
        // unchanged.
        assertTrue(pay.isShowing());
        assertEquals("1", server.order(pc.orderId).get("order_status"));
        assertEquals(0, before.compareTo(balance(poor)));
    }
}
