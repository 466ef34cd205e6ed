/*
 * Drives a send order through PayConfirmActivity from start to finish. It registers a fresh user,
 * saves two places that have no phone, switches the confirm screen to its second tab and fills
 * pickup and drop-off from the saved-address dialog. It then adds a category, a remark, a tip and
 * a service, waiting for a new quote after each change. When the commit opens PayDialog, the test
 * reads back the order the server recorded, field by field. pickSavedPlace waits for exactly two
 * saved rows, so this test saves two places before calling it.
 */
package com.jalnevik.wwk;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevik.wwk.dialog.CommonAddressDialog;
import com.jalnevik.wwk.dialog.PayDialog;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a send order from two saved places (phones asked for), a category and a remark. */
public class PayConfirmSendTest extends PayFlowTestBase {

    @Test
    public void sendOrderCarriesAddressesPhonesCategoryAndRemark() {
        PayConfirmActivity pc = openPayConfirm(registerNewUser());
        savePlace("顺路快递服务点", 30.5924, 114.2689);
        savePlace("汉口江滩", 30.5928, 114.3006);
        // The second child of the spi strip switches the screen to the send form; the send
        // helper's container must be visible before anything is filled.
        click(((ViewGroup) pc.findViewById(R.id.spi)).getChildAt(1));
        PayConfirmActivity.PaySendViewHelp send = pc.psvh;
        assertTrue(send.llContainer.isShown());
        // A commit with no pickup address must be refused with a toast before any order exists.
        click(pc.findViewById(R.id.tv_commit));
        waitForToast("请填写取货地址");

        // The first phone, 123, is refused with a toast while the ask dialog stays open, so the
        // second phone is typed into the same dialog and accepted.
        pickSavedPlace(pc.findViewById(R.id.tv_common_address_up), 0, "123", "13912345678");
        waitForToast("请输入正确的手机号码");
        assertEquals("顺路快递服务点", send.tvUpTitle.getText().toString());
        assertEquals("13912345678", send.tvUpPhone.getText().toString());
        pickSavedPlace(pc.findViewById(R.id.tv_common_address_down), 1, "13987654321");
        assertEquals("汉口江滩", send.tvDownTitle.getText().toString());
        assertEquals("13987654321", send.tvDownPhone.getText().toString());
        // The quote arrives asynchronously, so the test polls mSendFeeBean until its details
        // include the line for the part beyond 3 km.
        waitFor("quote of the route", () -> pc.mSendFeeBean != null
                && PayConfirmBuyTest.lines(pc.mSendFeeBean.data.details).stream().anyMatch(l -> l.startsWith("超出3公里部分")));

        // Tapping the container's third child picks the category that the order is later expected
        // to carry as des.
        click(send.llContainer.getChildAt(2));
        send.etRemark.setText("轻拿轻放");
        // The tip of 3 and then the first service tag each bring a fresh quote. Each wait looks
        // for the line that change adds, so the total read below comes from the final quote.
        send.et_send_fee.setText("3");
        waitFor("quote with the tip", () -> pc.mSendFeeBean != null
                && PayConfirmBuyTest.lines(pc.mSendFeeBean.data.details).contains("小费"));
        click(send.tagLayout.getChildAt(0));
        waitFor("quote with the service", () -> PayConfirmBuyTest.lines(pc.mSendFeeBean.data.details).contains("服务：保温箱"));
        // The shown total must equal the latest quote's price as a string, and the same string is
        // later expected as the order's pay_amount.
        String total = send.tv_total_money.getText().toString();
        assertEquals("" + pc.mSendFeeBean.data.price, total);
        click(pc.findViewById(R.id.tv_commit));
        dialog(PayDialog.class);

        // The order is looked up by the id the activity kept when committing. The start and end
        // fields show which saved place and phone went to each end, and the first service tag is
        // expected as 1.
        Map<String, Object> order = server.order(pc.orderId);
        assertEquals("2", order.get("buss_type"));
        assertEquals(total, order.get("pay_amount"));
        assertEquals("药品", order.get("des"));
        assertEquals("轻拿轻放", order.get("remark"));
        assertEquals("3", order.get("fee"));
        assertEquals("1", order.get("service"));
        assertEquals("顺路快递服务点", order.get("start_address"));
        assertEquals("13912345678", order.get("seller_tel"));
        assertEquals("汉口江滩", order.get("end_address"));
        assertEquals("13987654321", order.get("buyer_tel"));
    }

    /** Opens the saved-address dialog, picks a row that has no phone and types the phones asked for. */
    static void pickSavedPlace(View button, int row, String... phones) {
        click(button);
        CommonAddressDialog d = (CommonAddressDialog) shown(R.id.lv, null);
        ListView lv = d.findViewById(R.id.lv);
        // Saved places load asynchronously, so the list is polled until both rows are present.
        waitFor("saved places", () -> lv.getCount() == 2);
        shadowOf(lv).performItemClick(row);
        idle();
        // Picking a row with no phone opens a second dialog that asks for one. The assertion
        // compares its title with the title the adapter renders for that same row.
        Dialog ask = shown(R.id.et_phone, null);
        assertEquals(((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_address_title)).getText(),
                ((TextView) ask.findViewById(R.id.tv_title)).getText());
        // Each phone is typed and confirmed in turn on the same dialog. Passing a refused value
        // first exercises the dialog's check, and the last value is the one expected to stick.
        for (String phone : phones) {
            ((EditText) ask.findViewById(R.id.et_phone)).setText(phone);
            click(ask.findViewById(R.id.tv_ok));
        }
    }
}
