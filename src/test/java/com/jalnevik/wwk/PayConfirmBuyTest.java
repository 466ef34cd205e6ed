/*
 * Drives a buy order through PayConfirmActivity's PayBuyViewHelp. The goods text, the start
 * address picked on SelectAddressActivity, the tip and a service tag each lead to a fresh backend
 * quote held in mBuyFeeBean. Commit creates the order, opens PayDialog, and the stored order is
 * compared field by field with the screen. A second test passes the Api a goods price and tags
 * directly, which the screen itself never does. A third checks that BuyFeeDetailActivity lists
 * every quote line and that the amounts add up to the shown total.
 */
package com.jalnevik.wwk;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.ComputeFeeBean;
import com.jalnevik.wwk.api.bean.OrderCreateBean;
import com.jalnevik.wwk.dialog.PayDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jalnevik.common.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 25: a buy order on PayConfirmActivity, quoted by the backend, and its fee detail. */
public class PayConfirmBuyTest extends PayFlowTestBase {

    @Test
    public void buyOrderIsQuotedFromGoodsRouteTipAndServiceThenCreated() {
        PayConfirmActivity pc = openPayConfirm(PHONE, "两瓶水");
        PayConfirmActivity.PayBuyViewHelp buy = pc.pbvh;
        assertEquals("两瓶水", buy.etBuyGoods.getText().toString());
        // The three service tags come from the backend in this order. Index 1, 大件物品, is the one
        // chosen later.
        waitFor("service tags", () -> buy.tagLayout.getChildCount() == 3);
        assertEquals("保温箱 大件物品 专人直送", texts(buy.tagLayout));

        buy.etBuyGoods.setText("");
        click(pc.findViewById(R.id.tv_commit));
        // Empty goods stop the commit with a toast before any order is made.
        waitForToast("请填写要购买的商品");

        buy.etBuyGoods.setText("两瓶水");
        click(buy.flBuyInput);
        click(buy.llFromAddress);
        SelectAddressActivity sa = open(SelectAddressActivity.class);
        sa.searchViewHelper.etKeyword.setText("汉口火车站");
        // The search must return exactly one result, which is taken as the start address and
        // confirmed with the title's right button.
        waitFor("search", () -> sa.searchViewHelper.lvResult.getCount() == 1);
        shadowOf(sa.searchViewHelper.lvResult).performItemClick(0);
        idle();
        click(sa.findViewById(R.id.tv_right));
        assertEquals("汉口火车站", buy.tvFromAddress.getText().toString());
        // Waits for a quote with a line starting 超出3公里部分, which needs a long enough route. The
        // stored distance checked below is over 5000.
        waitFor("quote of the route", () -> pc.mBuyFeeBean != null
                && lines(pc.mBuyFeeBean.data.details).stream().anyMatch(l -> l.startsWith("超出3公里部分")));
        buy.etFee.setText("4");
        // Typing a tip of 4 triggers a new quote that has a 小费 line.
        waitFor("quote with the tip", () -> lines(pc.mBuyFeeBean.data.details).contains("小费"));
        click(buy.tagLayout.getChildAt(1));
        waitFor("quote with the service", () -> lines(pc.mBuyFeeBean.data.details).containsAll(Arrays.asList("小费", "服务：大件物品")));
        String total = buy.tv_total_money.getText().toString();
        // The shown total must equal the quote's price compared as text, and the same text is
        // expected later as the order's pay_amount.
        assertEquals(pc.mBuyFeeBean.data.price + "", total);

        click(pc.findViewById(R.id.tv_commit));
        PayDialog pay = dialog(PayDialog.class);
        Map<String, Object> order = server.order(pc.orderId);
        // The created order carries the quoted total, and the pay dialog shows it followed by 元.
        assertEquals(total, order.get("pay_amount"));
        assertEquals(total + "元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1", order.get("order_status"));
        assertEquals("两瓶水", order.get("remark"));
        assertEquals("汉口火车站", order.get("start_address"));
        assertEquals(pc.myAddress.getPosition_desc(), order.get("end_address"));
        assertEquals("4", order.get("fee"));
        // The chosen tag, at index 1, is stored as service "2".
        assertEquals("2", order.get("service"));
        assertEquals("多云", order.get("weather"));
        assertTrue(Integer.parseInt((String) order.get("distance")) > 5000);

        // payment stopped, the goods changed: the next commit makes an order of the new goods
        String first = pc.orderId;
        // After closing the pay dialog and answering the stop prompt, changing the goods makes the
        // next commit create a new order id instead of reusing the first.
        click(pay.findViewById(R.id.iv_close));
        click(shown(R.id.tv_title, "是否中止支付").findViewById(R.id.tv_cancel));
        buy.etBuyGoods.setText("三瓶水");
        click(pc.findViewById(R.id.tv_commit));
        waitFor("a new order", () -> !first.equals(pc.orderId));
        assertEquals("三瓶水", server.order(pc.orderId).get("remark"));
    }

    /** PayConfirmActivity gives 0 and no tags; the Api sends what it is given, as a quote and an order of goods bought ahead. */
    @Test
    public void goodsPriceAndTagsGivenToTheApiReachTheQuoteAndTheOrder() {
        login(registerNewUser(), "123456");
        // A quote asked for with a goods price includes a 商品垫付 line.
        ComputeFeeBean quote = Util.fromJson(call(Api.ComputeFee(Util.getDateStr(), "" + System.currentTimeMillis() / 1000,
                2000, 30, "0", "", "晴", "1", "")), ComputeFeeBean.class);
        assertTrue(lines(quote.data.details).contains("商品垫付"));
        String s = call(Api.createOrder(true, false, OrderTestBase.address(30.5860, 114.2920, "江汉路超市", "13911112222"),
                OrderTestBase.address(30.5795, 114.2882, "江汉路步行街", PHONE), 30, "", "0", "", "", "易碎", "两瓶水", "1", "",
                "晴", "2000", "", Util.getDateStr()));
        // The order keeps goods_price "30" and tags "易碎" exactly as they were passed to
        // createOrder.
        Map<String, Object> order = server.order(Util.fromJson(s, OrderCreateBean.class).getData().getId());
        assertEquals("30", order.get("goods_price"));
        assertEquals("易碎", order.get("tags"));
    }

    @Test
    public void feeDetailListsTheQuoteLines() {
        PayConfirmActivity pc = openPayConfirm(PHONE);
        pc.pbvh.etBuyGoods.setText("一份热干面");
        waitFor("quote", () -> pc.mBuyFeeBean != null);
        click(pc.pbvh.tv_fee_detail);
        BuyFeeDetailActivity detail = open(BuyFeeDetailActivity.class);

        List<ComputeFeeBean.DetailsBean> quote = pc.mBuyFeeBean.data.details;
        ListView lv = detail.findViewById(R.id.lv_detail);
        assertEquals(quote.size(), lv.getCount());
        int sum = 0;
        for (int i = 0; i < quote.size(); i++) {
            // Each row shows the line's des and its amount followed by 元. The amounts are parsed
            // as integers, so a non-integer amount throws NumberFormatException.
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(quote.get(i).des, ((TextView) row.findViewById(R.id.tv_line_title)).getText().toString());
            assertEquals(quote.get(i).amount + "元", ((TextView) row.findViewById(R.id.tv_line_value)).getText().toString());
            sum += Integer.parseInt(quote.get(i).amount);
        }
        assertTrue(quote.get(0).des.startsWith("起步价"));
        // The total on the pay screen must be the integer sum of the lines; for example, lines of
        // 10 and 3 would need "13".
        assertEquals("" + sum, pc.pbvh.tv_total_money.getText().toString());
    }

    /**
     * Collects each quote line's des, in order, for the contains checks.
     */
    static List<String> lines(List<ComputeFeeBean.DetailsBean> details) {
        List<String> l = new ArrayList<>();
        for (ComputeFeeBean.DetailsBean d : details) l.add(d.des);
        return l;
    }

    /**
     * Joins the children's texts with single spaces. Every child must be a TextView, or the cast
     * fails.
     */
    static String texts(android.view.ViewGroup g) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) sb.append(i == 0 ? "" : " ").append(((TextView) g.getChildAt(i)).getText());
        return sb.toString();
    }
}
