/*
 * Drives the task-circle tab of MainActivity against the stub server. All server calls come first,
 * so the tab finds this data when it loads: one packet sent through the shared helper, opened by a
 * fresh user, and one packet the user sends. The test then checks the totals, the tab names and
 * the rows; each tapped row must start RedPacketInfo2Activity with that packet's id and money,
 * checked by assertPage.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.HomeRedPacketTest.idOf;
import static com.calletro.weiguang.HomeRedPacketTest.newUser;
import static com.calletro.weiguang.HomeRedPacketTest.row;
import static com.calletro.weiguang.HomeRedPacketTest.send;
import static com.calletro.weiguang.HomeRedPacketTest.use;
import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.RedPacketInfo2Activity;
import com.calletro.weiguang.view.activity.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task circle tab, with the packets I opened and the ones I sent, and the entry to today's tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskCircleTest {
    @Test
    public void taskCircleListsThePacketsIOpenedAndSentAndOpensEachPage() throws Exception {
        Stub.start();
        // System.nanoTime makes the intro unique to this run, so row(got, opened) cannot match a
        // packet with the same text from another run.
        String opened = send("我打开的 " + System.nanoTime(), 1, 1);
        String token = newUser();
        // The 0.95 drawn here is the figure later expected as the received total, the best draw
        // and the opened row's money.
        assertEquals("0.95", Stub.get("Hongbao/open", "token", token, "id", idOf(opened))
                .getJSONObject("data").getString("money"));
        String sent = "我发布的 " + System.nanoTime();
        assertEquals(0, Stub.get("Hongbao/send", "token", token, "money", "0.50", "num", "1", "intro", sent,
                "area_type", "1", "city", "成都市", "country", "武侯区", "x", "30.5728", "y", "104.0668").getInt("code"));
        // Index 0 is taken as the packet just sent; this holds because the user is new and has
        // sent only this one.
        String sentId = Stub.get("Hongbao/myHbList", "token", token).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getString("id");
        use(token);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        // The tab loads after the tap, so the test polls until the sent list exists and both
        // totals show, 0.95 received and 0.50 sent.
        Stub.waitFor("the opened and the sent packets", () -> main.findViewById(R.id.rv_send) != null
                && text(main, R.id.tv_get_all_money).equals("0.95") && text(main, R.id.tv_send_all_money).equals("0.50"));
        assertEquals("任务圈", text(main, R.id.tv_title));
        TabLayout tabs = main.findViewById(R.id.tab_title);
        assertEquals("我打开的红包", tabs.getTabAt(0).getText().toString());
        assertEquals("我发布的红包", tabs.getTabAt(1).getText().toString());
        assertEquals("0.95", text(main, R.id.tv_best));
        assertEquals("0", text(main, R.id.tv_count));

        RecyclerView got = main.findViewById(R.id.rv_get);
        Stub.waitFor("the opened packet's row", () -> row(got, opened) != null);
        row(got, opened).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // page started by the following tap.
        assertPage(shadowOf(main).getNextStartedActivity(), idOf(opened), "0.95");
        RecyclerView mine = main.findViewById(R.id.rv_send);
        Stub.waitFor("the sent packet's row", () -> row(mine, sent) != null);
        row(mine, sent).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), sentId, "0.50");

        click(main, R.id.con_task);
        assertEquals(TaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertPage(Intent page, String id, String money) {
        assertEquals(RedPacketInfo2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(id, page.getStringExtra("RED_PACKET_ID"));
        assertEquals(money, page.getStringExtra("GET_MONEY"));
        // With true as the default, a page started without FLAG fails here; the intent must carry
        // FLAG set to false.
        assertFalse(page.getBooleanExtra("FLAG", true));
    }
}
