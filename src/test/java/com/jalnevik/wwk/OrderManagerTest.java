/*
 * Checks the orders screen, which has five fragment pages in frgs, each with a ListView of
 * OrderInfo, switched by the spi titles and the vp pager. Tab 0 lists every order, and tabs 1 to 4
 * list the statuses "1", "2", "3" and "5". The test produces those statuses by creating orders and
 * advancing them on the test server. A pull reloads a tab from the backend, a tapped row opens
 * that order on OrderGoingDetailActivity, and a recreated screen must still fill its pages.
 */
package com.jalnevik.wwk;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.OrderInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Job 17: the orders screen from the drawer. */
public class OrderManagerTest extends OrderTestBase {

    /**
     * The fragment's view is null until its page has been built, which is why the waits check
     * getView() first.
     */
    static ListView list(OrderManagerActivity m, int tab) {
        return m.frgs[tab].getView().findViewById(R.id.lv_order);
    }

    /** The ids of the orders listed on a tab, after tapping its title; each one's status must be the tab's. */
    static List<String> tab(OrderManagerActivity m, int tab, String status) {
        // Tapping a title must also move the pager to that tab, which is checked right away.
        click(m.spi.getChildAt(tab));
        assertEquals(tab, m.vp.getCurrentItem());
        ListView lv = list(m, tab);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            OrderInfo o = (OrderInfo) lv.getAdapter().getItem(i);
            // A null status skips the per-row check, which tab 0 needs because it mixes all
            // statuses.
            if (status != null) assertEquals(status, o.getOrder_status());
            ids.add(o.getId());
        }
        return ids;
    }

    @Test
    public void recreatedScreenFillsTheShownPages() {
        login(PHONE, PASSWORD);
        OrderInfo unpaid = newOrder(false);
        // recreate() rebuilds the activity after setup, so the pages must be filled by the new
        // instance's fragments.
        OrderManagerActivity m = Robolectric.buildActivity(OrderManagerActivity.class).setup().recreate().get();
        waitFor("orders", () -> m.frgs[0].getView() != null && list(m, 0).getAdapter().getCount() > 0);
        assertTrue(tab(m, 1, "1").contains(unpaid.getId()));
    }

    @Test
    public void fiveTabsListOrdersByStatusPullReloadsAndARowOpensItsOrder() {
        login(PHONE, PASSWORD);
        OrderInfo unpaid1 = newOrder(false), unpaid2 = newOrder(false), paid = newOrder(true),
                accepted = newOrder(true), done = newOrder(true);
        server.acceptOrder(accepted.getId(), "runner3");
        server.acceptOrder(done.getId(), "runner3");
        server.pickUp(done.getId());
        server.complete(done.getId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_order_manager));
        OrderManagerActivity m = open(OrderManagerActivity.class);
        // The wait is for at least five rows because the same user also has orders from earlier
        // tests.
        waitFor("orders", () -> m.frgs[0].getView() != null && list(m, 0).getAdapter().getCount() >= 5);

        assertTrue(tab(m, 0, null).containsAll(Arrays.asList(unpaid1.getId(), unpaid2.getId(),
                paid.getId(), accepted.getId(), done.getId())));
        List<String> toPay = tab(m, 1, "1");
        assertTrue(toPay.contains(unpaid1.getId()) && toPay.contains(unpaid2.getId()));
        assertTrue(tab(m, 2, "2").contains(paid.getId()));
        assertTrue(tab(m, 3, "3").contains(accepted.getId()));
        List<String> finished = tab(m, 4, "5");
        assertTrue(finished.contains(done.getId()));
        // Builds the real row view for the finished order, so the status label is checked as well
        // as the data.
        View row = list(m, 4).getAdapter().getView(finished.indexOf(done.getId()), null, list(m, 4));
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());

        // An order made after loading is missing from tab 1 until a pull reloads it.
        OrderInfo added = newOrder(false);
        assertFalse(tab(m, 1, "1").contains(added.getId()));
        pull(m.frgs[1].getView().findViewById(R.id.srl_order));
        waitFor("reloaded", () -> tab(m, 1, "1").contains(added.getId()));

        ListView lv = list(m, 1);
        int at = tab(m, 1, "1").indexOf(added.getId());
        // The click passes the row's own view, with its position used for both the position and
        // the id.
        lv.performItemClick(lv.getAdapter().getView(at, null, lv), at, at);
        OrderGoingDetailActivity d = open(OrderGoingDetailActivity.class);
        waitFor("order shown", () -> added.getOrder_no().equals(text(d, R.id.tv_order_no_info)));

        // The paid and accepted orders would otherwise stay active for later tests, so they are
        // cancelled here.
        call(Api.cancelOrder(paid.getId(), "", "测试结束"));
        call(Api.cancelOrder(accepted.getId(), "", "测试结束"));
    }
}
