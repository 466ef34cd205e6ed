/*
 * Tests the message center against the test backend. Signed in, the screen lists the backend's
 * notices as map rows keyed by title, desc and value. Clicking a row marks it read, and a pull
 * reloads the list so that reads made directly through the Api show up. Signed out, the backend
 * refuses and the screen shows its empty state instead of the list.
 */
package com.jalnevik.wwk;

import android.view.View;
import android.widget.ListView;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.MsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import cn.jalnevik.common.Util;

import static org.junit.Assert.*;

/** Job 19: the message center from MainActivity's right title icon. */
public class MsgCenterTest extends OrderTestBase {

    /**
     * Returns one field of row i. It casts the adapter's item to a Map and the value to a String,
     * so any other item type throws ClassCastException.
     */
    static String row(ListView lv, int i, String key) {
        return (String) ((Map<?, ?>) lv.getAdapter().getItem(i)).get(key);
    }

    @Test
    public void listsTheBackendsNoticesAndAPullShowsReadsMadeElsewhere() {
        smsLoginByApi(freshPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_right));
        MsgCenterActivity msg = open(MsgCenterActivity.class);
        ListView lv = msg.findViewById(R.id.lv_detail);
        // A fresh phone is expected to get exactly three notices. The rows are compared position
        // by position with the Api's own first page of up to 100.
        waitFor("notices", () -> lv.getAdapter().getCount() == 3);
        List<MsgBean.DataBean> notices = Util.fromJson(call(Api.getNotices(0, 100)), MsgBean.class).data.data;
        for (int i = 0; i < 3; i++) {
            assertEquals(notices.get(i).notice_name, row(lv, i, "title"));
            assertEquals(notices.get(i).notice_content, row(lv, i, "desc"));
            assertEquals("未读", row(lv, i, "value"));
        }
        assertEquals(View.GONE, msg.findViewById(R.id.ll_no_data).getVisibility());

        // Clicking row 0 clears that row's value to the empty string once the backend has stored
        // the read.
        lv.performItemClick(null, 0, 0);
        waitFor("read", () -> "".equals(row(lv, 0, "value")));
        // Notice 2 is marked read behind the screen's back, so its row stays unread until the list
        // is reloaded.
        call(Api.setNoticeRead(notices.get(2).id));
        assertEquals("未读", row(lv, 2, "value"));
        pull(msg.findViewById(R.id.srl_refreshLayout));
        waitFor("refreshed", () -> "".equals(row(lv, 2, "value")));
        // After the reload, row 0 keeps its read state and row 1, never touched, is still unread.
        assertEquals("", row(lv, 0, "value"));
        assertEquals("未读", row(lv, 1, "value"));
    }

    @Test
    public void signedOutTheBackendRefusesAndTheEmptyStateShows() {
        MsgCenterActivity msg = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        // Without a token the backend's refusal shows up only as this toast.
        waitForToast("请先登录");
        assertEquals(View.VISIBLE, msg.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, msg.findViewById(R.id.lv_detail).getVisibility());
    }
}
