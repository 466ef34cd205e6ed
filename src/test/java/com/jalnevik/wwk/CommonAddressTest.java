/*
 * Drives the saved-address dialog opened from PayConfirmActivity through a whole round. It starts
 * with a new user's empty list, then stars a place in SelectAddressActivity's search rows and
 * turns that place into the company address by a direct form POST. It then saves a home address
 * with a contact and picks saved addresses into the order's destination and buy source. The first
 * dialog stays open across these steps and only reloads on a pull, so each check of its list
 * follows a pull or a wait for its text.
 */
package com.jalnevik.wwk;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.CommonAddressBean;
import com.jalnevik.wwk.api.bean.CommonAddressBean.DataBean.AddressBean;

import org.junit.Test;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 16: home and saved places in CommonAddressDialog, set in SelectAddressActivity (mode 3, a star on a row). */
public class CommonAddressTest extends PayFlowTestBase {

    @Test
    public void homeAndStarredPlaceAreSavedListedAndPicked() {
        // A freshly registered user has no saved addresses, which is why the dialog's empty view
        // is expected before anything is saved.
        PayConfirmActivity pc = openPayConfirm(registerNewUser());
        click(pc.findViewById(R.id.tv_to_common_address));
        // A null text matches any showing dialog that holds the list view; lv is kept and read
        // again after later pulls, since this same dialog stays open.
        Dialog d = shown(R.id.lv, null);
        ListView lv = d.findViewById(R.id.lv);
        waitFor("empty list", () -> d.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // a star on a row of the home picker's search list saves the place; the dialog shows it after a pull
        click(d.findViewById(R.id.rl_home));
        // Tapping the home row starts SelectAddressActivity, and open builds it from that started
        // intent after a trip through a parcel.
        SelectAddressActivity picker = open(SelectAddressActivity.class);
        ListView rows = picker.searchViewHelper.lvResult;
        // The search rows fill in asynchronously, so the first row must exist before its title is
        // read or its star tapped.
        waitFor("search rows", () -> rows.getChildCount() > 0);
        String starred = text(rows.getChildAt(0), R.id.tv_address_title);
        click(rows.getChildAt(0).findViewById(R.id.iv_fav));
        waitForToast("地址保存成功");
        // The picker is closed with two back presses, and it is checked to be finishing only after
        // the second.
        picker.onBackPressed();
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // The starred place is not in the dialog's list yet; the list reloads only on the pull
        // below.
        assertEquals(0, lv.getCount());
        pull(d.findViewById(R.id.smartRefreshLayout));
        waitFor("starred place listed", () -> lv.getCount() == 1);
        assertEquals(starred, text(lv.getAdapter().getView(0, null, lv), R.id.tv_address_title));

        // the place made the company address on another device: a pull leaves the list empty
        AddressBean place = Util.fromJson(call(Api.getCommonAddress()), CommonAddressBean.class).getData().getAddress().get(0);
        // Saving the same address_id with address_type 2 under this user's token makes the starred
        // place the company address, as another device would; its id, lat and lng come from the
        // app's own getCommonAddress reply.
        post("/v1/my-address/save-address", "token", Cfg.getString("token"), "address_id", place.getId(), "lat", "" + place.getLat(),
                "lng", "" + place.getLng(), "position_desc", starred, "address_type", "2");
        pull(d.findViewById(R.id.smartRefreshLayout));
        waitFor("company listed", () -> starred.equals(text(d.getWindow().getDecorView(), R.id.tv_company_address)));
        // One more looper pass before the list is counted, since the wait above ends as soon as
        // the company text appears.
        idle();
        assertEquals(0, lv.getCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_empty).getVisibility());

        // home: 设置家的地址 at the user's position, saved with a name and a phone
        click(d.findViewById(R.id.rl_home));
        SelectAddressActivity home = open(SelectAddressActivity.class);
        // Opened from the home row, the picker shows the home-address title.
        assertEquals("设置家的地址", text(home.getWindow().getDecorView(), R.id.tv_title));
        home.onBackPressed();
        // After one back press, the test waits for tvAddressTitle to be filled with the address of
        // the position, which comes in asynchronously.
        waitFor("address of the position", () -> !TextUtils.isEmpty(home.tvAddressTitle.getText()));
        String title = home.tvAddressTitle.getText().toString();
        ((EditText) home.findViewById(R.id.et_name)).setText("张三");
        ((EditText) home.findViewById(R.id.et_phone)).setText("1391111");
        // The seven-digit phone is refused with the phone-number toast; the eleven-digit one set
        // next is accepted and saves the home address.
        click(home.findViewById(R.id.tv_right));
        waitForToast("请输入正确的手机号码");
        ((EditText) home.findViewById(R.id.et_phone)).setText("13911113333");
        click(home.findViewById(R.id.tv_right));
        // Saving finishes the picker, and the still-open dialog shows the title in its home slot.
        waitFor("home listed", () -> title.equals(text(d.getWindow().getDecorView(), R.id.tv_home_address)));
        assertTrue(home.isFinishing());

        // With home now set, tapping its row picks it: the title and phone go into the order's
        // destination fields and the dialog closes.
        click(d.findViewById(R.id.rl_home));
        assertEquals(title, pc.pbvh.tvToAddress.getText().toString());
        assertEquals("13911113333", pc.pbvh.tvToTel.getText().toString());
        assertFalse(d.isShowing());

        // the buy source's button sets the source from a saved address (the company one); the destination stays
        click(pc.pbvh.flBuyInput);
        click(pc.findViewById(R.id.tv_from_common_address));
        // This is a new dialog for the source side, found again by its list view; it loads the
        // company address on its own, so the test waits for it.
        Dialog from = shown(R.id.lv, null);
        waitFor("company listed", () -> starred.equals(text(from, R.id.tv_company_address)));
        click(from.findViewById(R.id.rl_company));
        assertEquals(starred, pc.pbvh.tvFromAddress.getText().toString());
        assertEquals(title, pc.pbvh.tvToAddress.getText().toString());
        assertTrue(pc.pbvh.flBuyInput.isSelected());
    }
}
