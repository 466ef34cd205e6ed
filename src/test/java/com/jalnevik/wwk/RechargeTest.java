/*
 * Covers recharging from RechargeActivity and the list in AccountDetailActivity. The recharge test
 * picks the second amount, tries both payment channels in PayDialog and checks that neither
 * changes the server's balance or the balance label. The detail test first shows that an unpaid
 * recharge alone leaves the list empty. It then signs in as the shared account, pays an order, and
 * expects that payment as the first line.
 */
package com.jalnevik.wwk;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.dialog.PayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.Map;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 23 and 22: recharge (the billing stand-ins answer unpaid) and the account detail's pay list. */
public class RechargeTest extends AccountTestBase {
    @Test
    public void rechargeThroughAlipayOrWeChatLeavesTheBalance() {
        String phone = freshPhone();
        smsLoginThroughScreens(phone);
        String balance = (String) server.user(phone).get("balance");
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity recharge = c.get();
        ListView amounts = recharge.findViewById(R.id.lv_amount);
        // The amounts load asynchronously; there are four, and the one at index 1 is 50元.
        waitFor("amounts", () -> amounts.getAdapter().getCount() == 4);
        assertEquals("50元", ((Map<?, ?>) amounts.getAdapter().getItem(1)).get("title"));
        // Position 1 and id 1 pick the 50元 row, which opens PayDialog for that amount.
        amounts.performItemClick(null, 1, 1);
        idle();

        PayDialog dialog = dialog(PayDialog.class);
        assertEquals("充值金额", ((TextView) dialog.findViewById(R.id.tv_lable)).getText().toString());
        assertEquals("50元", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        // A recharge cannot be paid from the balance, so the balance row is gone.
        assertEquals("no balance option", View.GONE, dialog.findViewById(R.id.ll_my_money).getVisibility());
        dialog.findViewById(R.id.btn_pay).performClick();
        idle();
        waitForToast("支付失败");
        dialog.findViewById(R.id.iv_weixin_pay).performClick();
        idle();
        dialog.findViewById(R.id.btn_pay).performClick();
        idle();
        waitForToast("请先安装微信，再重试！");
        assertTrue(dialog.isShowing());
        // The balance string is checked as the server stores it and as the label prints it after
        // ￥, so both failed attempts leave both unchanged.
        assertEquals(balance, server.user(phone).get("balance"));
        assertEquals("账户余额：￥" + balance, text(recharge, R.id.tv_balance));
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        c.pause().stop().destroy();
    }

    @Test
    public void accountDetailListsThePaymentsThatWentThroughInWords() throws Exception {
        smsLoginThroughScreens(freshPhone());
        call(Api.recharge(1, "30"));
        AccountDetailActivity empty = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        waitFor("empty state: the unpaid recharge is not listed", () -> empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        // Clearing the token ends the fresh account's session before signing in as PHONE.
        Cfg.set("token", "");
        login(PHONE, PASSWORD);
        // paidOrder leaves one paid order for this account; the recharge made after it stays
        // unpaid and is not expected as the first line.
        String id = WebSocketTest.paidOrder();
        call(Api.recharge(1, "30"));
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        ListView lines = detail.findViewById(R.id.lv_detail);
        waitFor("pay list", () -> lines.getAdapter().getCount() > 0);
        Map<?, ?> line = (Map<?, ?>) lines.getAdapter().getItem(0);
        assertEquals("支付", line.get("title"));
        // setScale(2) turns a pay_amount of 12.5 into 12.50, the two-decimal form the list shows
        // after ￥.
        assertEquals("￥" + new BigDecimal((String) server.order(id).get("pay_amount")).setScale(2), line.get("value"));
        // The description must end in two spaces and 余额, the balance channel the order was paid
        // with.
        assertTrue(line.get("desc").toString().endsWith("  余额"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_no_data).getVisibility());
    }
}
