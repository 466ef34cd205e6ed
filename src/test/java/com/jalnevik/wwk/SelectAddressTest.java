/*
 * Tests SelectAddressActivity as opened from PayConfirmActivity. The activity shows a nearby tab
 * (frgNear), a saved tab (frgFav), a keyword search and a map, and hands the chosen place back to
 * the confirm screen. list and titles read a tab's list view and the titles of its PoiItem rows.
 * The tests pick a pickup place through search, the saved tab and the contact fields. They also
 * check that a recreated picker still fills its tabs, and that a picker opened on a given address
 * keeps that address.
 */
package com.jalnevik.wwk;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.jalnevik.wwk.fragment.AddressTabFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: picking the pickup address of a send order on the map, in the nearby list, by keyword and from the saved tab. */
public class SelectAddressTest extends PayFlowTestBase {

    static ListView list(AddressTabFragment tab) {
        return tab.getView().findViewById(R.id.lv_list);
    }

    static List<String> titles(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) l.add(((PoiItem) lv.getAdapter().getItem(i)).getTitle());
        return l;
    }

    @Test
    public void pickedAddressGoesBackToPayConfirm() {
        PayConfirmActivity pc = openPayConfirm(registerNewUser());
        savePlace("光谷广场", 30.5066, 114.3986);
        // The second tab of spi switches to the send form, whose pickup row opens the picker
        // labelled for a pickup address.
        click(((ViewGroup) pc.findViewById(R.id.spi)).getChildAt(1));
        click(pc.findViewById(R.id.ll_up));
        SelectAddressActivity sa = open(SelectAddressActivity.class);
        assertEquals("取货地址", ((TextView) sa.findViewById(R.id.tv_address_type)).getText().toString());
        // The camera starts on the confirm screen's own position, compared to within 1e-6 degrees.
        LatLng at = sa.aMap.getCameraPosition().target;
        assertEquals(pc.myAddress.getLat(), at.latitude, 1e-6);
        assertEquals(pc.myAddress.getLng(), at.longitude, 1e-6);
        waitFor("saved tab", () -> titles(list(sa.frgFav)).contains("光谷广场"));
        // A saved row is marked by a distance equal to COMMON_ADDRESS, and no such row may show up
        // in the nearby tab.
        for (int i = 0; i < list(sa.frgNear).getCount(); i++) {
            assertNotEquals("saved addresses stay out of the near tab", AddressTabFragment.COMMON_ADDRESS,
                    ((PoiItem) list(sa.frgNear).getAdapter().getItem(i)).getDistance());
        }

        // The search panel starts open. Choosing the single result for the keyword closes it, sets
        // the title and reloads the nearby tab around that place.
        assertTrue(sa.searchViewHelper.isShow());
        sa.searchViewHelper.etKeyword.setText("万松园小区");
        waitFor("search", () -> sa.searchViewHelper.lvResult.getCount() == 1);
        shadowOf(sa.searchViewHelper.lvResult).performItemClick(0);
        idle();
        assertFalse(sa.searchViewHelper.isShow());
        assertEquals("万松园小区", sa.tvAddressTitle.getText().toString());
        waitFor("places near 万松园小区", () -> titles(list(sa.frgNear)).contains("顺路快递服务点"));
        assertTrue(titles(list(sa.frgNear)).containsAll(java.util.Arrays.asList("万松园小区", "武汉国际广场")));

        // Page 1 of the pager is the saved tab, and its first row is the place saved above.
        sa.vp.setCurrentItem(1);
        shadowOf(list(sa.frgFav)).performItemClick(0);
        idle();
        assertEquals("光谷广场", sa.tvAddressTitle.getText().toString());
        // Confirming needs a contact name; with the name empty it is refused with a toast and the
        // picker stays open.
        click(sa.findViewById(R.id.tv_right));
        waitForToast("姓名不能为空");
        ((EditText) sa.findViewById(R.id.et_name)).setText("王先生");
        ((EditText) sa.findViewById(R.id.et_phone)).setText("13911112222");
        click(sa.findViewById(R.id.tv_right));
        assertTrue(sa.isFinishing());
        // Finishing hands the title and phone back to the confirm screen's send form.
        assertEquals("光谷广场", pc.psvh.tvUpTitle.getText().toString());
        assertEquals("13911112222", pc.psvh.tvUpPhone.getText().toString());
    }

    /** Turning the phone makes the picker anew: its tabs still fill, and a nearby place can be picked. */
    @Test
    public void turnedPickerStillFillsItsTabs() {
        PayConfirmActivity pc = openPayConfirm(registerNewUser());
        // recreate rebuilds the picker the way a rotation would, and the new instance's tabs must
        // still load and accept picks.
        click(pc.findViewById(R.id.ll_to));
        SelectAddressActivity sa = openController(SelectAddressActivity.class).recreate().get();
        waitFor("nearby places", () -> list(sa.frgNear).getCount() > 0);
        shadowOf(list(sa.frgNear)).performItemClick(0);
        idle();
        // Picking the first nearby row sets the picker's title to that row's title.
        assertEquals(titles(list(sa.frgNear)).get(0), sa.tvAddressTitle.getText().toString());
    }

    /** The picker opens on the address it is handed, and the device's position does not replace it. */
    @Test
    public void reopenedPickerKeepsTheAddressItWasGiven() {
        PayConfirmActivity pc = openPayConfirm(registerNewUser());
        savePlace("光谷广场", 30.5066, 114.3986);
        // The drop-off is set first from the saved-address dialog, so the picker later opens with
        // 光谷广场 as its address.
        click(pc.findViewById(R.id.tv_to_common_address));
        ListView lv = shown(R.id.lv, null).findViewById(R.id.lv);
        waitFor("saved places", () -> lv.getCount() == 1);
        shadowOf(lv).performItemClick(0);
        idle();
        assertEquals("光谷广场", pc.pbvh.tvToAddress.getText().toString());

        click(pc.findViewById(R.id.ll_to));
        SelectAddressActivity sa = open(SelectAddressActivity.class);
        // The nearby list is built around the given place, and the title and camera latitude stay
        // on it even after the device position is known.
        waitFor("nearby places", () -> titles(list(sa.frgNear)).contains("光谷广场"));
        assertEquals("光谷广场", sa.tvAddressTitle.getText().toString());
        assertEquals(30.5066, sa.aMap.getCameraPosition().target.latitude, 1e-6);
        // Confirming without changes must leave the same place on the buy form.
        click(sa.findViewById(R.id.tv_right));
        assertEquals("光谷广场", pc.pbvh.tvToAddress.getText().toString());
    }
}
