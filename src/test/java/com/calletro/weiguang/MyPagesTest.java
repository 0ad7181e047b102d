/*
 * Robolectric tests of the screens opened from the profile tab: follows and fans, collections,
 * system notices and customer service. Each test builds its activity, waits for the lists to fill,
 * and compares the rows shown with data fetched straight from the stub server through
 * ProfileTest's helpers, so the expectations follow whatever the server holds. The list helper
 * digs a RecyclerView out of a pager's fragments, and rows binds every adapter position itself.
 * Stub.start() runs before each test; every test except the service one then logs in through Stub.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.calletro.weiguang.view.activity.CollectActivity;
import com.calletro.weiguang.view.activity.FocusAndFansActivity;
import com.calletro.weiguang.view.activity.LinkActivity;
import com.calletro.weiguang.view.activity.ServiceActivity;
import com.calletro.weiguang.view.activity.SystemNoticeActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pages under the profile tab: follows and fans, collections, system notices, service. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void followsAndFansTabsListBothSides() throws Exception {
        // Logs in as a seeded account; the expected nicknames below hold for this account only.
        Stub.login("13800000002");
        FocusAndFansActivity screen = Robolectric.buildActivity(FocusAndFansActivity.class).setup().get();
        RecyclerView focus = list(screen, R.id.rv_attention);
        RecyclerView fans = list(screen, R.id.rv_fans);
        // The lists fill asynchronously after the server answers, so the rows are read only once
        // this condition holds.
        Stub.waitFor("both lists", () -> focus.getAdapter() != null && fans.getAdapter().getItemCount() > 0);
        // assertEquals on lists compares order as well as content, so the server's order is pinned
        // too.
        assertEquals(Arrays.asList("小红", "星光小店"), rows(focus, R.id.tv_nickname));
        assertEquals(Arrays.asList("阿强", "小红"), rows(fans, R.id.tv_nickname));
    }

    @Test
    public void collectionsTabsListTheCollectedPostsAndPackets() throws Exception {
        // The token is kept so the same collection data can be requested directly and compared
        // with the screen.
        String token = Stub.login("13800000002");
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView posts = list(screen, R.id.rv_merchant);
        RecyclerView packets = list(screen, R.id.rv_red_packet);
        Stub.waitFor("both lists", () -> posts.getAdapter().getItemCount() > 0 && packets.getAdapter().getItemCount() > 0);
        List<String> postIntros = rows(posts, R.id.tv_content);
        List<String> packetIntros = rows(packets, R.id.tv_content);
        // Type "2" is checked against the posts list and type "1" against the packets list; each
        // list must match its request entry for entry, in order.
        assertEquals(intros(data("Collection/collectionList", "token", token, "type", "2")), postIntros);
        assertEquals(intros(data("Collection/collectionList", "token", token, "type", "1")), packetIntros);
        assertTrue(postIntros.contains("新店开业，进店扫码领红包"));
        // indexOf gives -1 when the seeded intro is missing, and the get calls below then throw; a
        // found index addresses the same row in every rows() call, since rows() walks the adapter
        // in position order.
        int seeded = packetIntros.indexOf("星光小店开业大吉，进店消费满50减10！");
        assertEquals("20.00", rows(packets, R.id.tv_reward).get(seeded));
        assertEquals("四川省成都市武侯区", rows(packets, R.id.tv_location).get(seeded));
    }

    @Test
    public void systemNoticesListTheServersNoticesAndATapOpensItsLink() throws Exception {
        String token = Stub.login("13800000003");
        SystemNoticeActivity screen = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        RecyclerView notices = screen.findViewById(R.id.rv_notice);
        Stub.waitFor("the notices", () -> notices.getAdapter() != null);
        // The expected titles are built from the direct request, and the check on the first title
        // also pins which notice sits at position 0.
        JSONArray sent = data("news/newslist", "token", token, "category", "4");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            titles.add(sent.getJSONObject(i).getString("title"));
        }
        assertEquals(titles, rows(notices, R.id.user_nickname));
        assertEquals("提现到账时间调整通知", titles.get(0));
        // Tapping the first row must start LinkActivity with that notice's title and link as
        // extras.
        click(notices.findViewHolderForAdapterPosition(0).itemView);
        Intent link = next(screen, LinkActivity.class);
        assertEquals("提现到账时间调整通知", link.getStringExtra("TITLE"));
        assertEquals("http://notice.example/cash.html", link.getStringExtra("LINK"));
    }

    @Test
    public void serviceDialsTheNumberAndCopiesTheWeChatIds() {
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        click(screen.findViewById(R.id.rela_tel));
        // getNextStartedActivity consumes the intent the dial row queued.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Parallel arrays: tapping rows[i] must put copied[i] on the clipboard and show the same
        // toast.
        int[] rows = {R.id.rela_wx, R.id.rela_number};
        String[] copied = {"example_wechat_id", "示例公众号"};
        for (int i = 0; i < rows.length; i++) {
            click(screen.findViewById(rows[i]));
            // The clipboard is read after every tap, so each row's own copy is checked rather than
            // the last one only.
            assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到剪贴板,快去微信添加吧", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The list of a pager's fragment (the pager keeps both pages). */
    private static RecyclerView list(AppCompatActivity screen, int id) {
        // Searches every fragment the activity's fragment manager holds and returns the first
        // whose view contains the id; this needs both pager pages to have views, and it fails with
        // the id when none does.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no list " + id);
    }

    /**
     * optString yields "" for a missing intro, so such an entry compares as an empty row text.
     */
    private static List<String> intros(JSONArray collected) {
        List<String> intros = new ArrayList<>();
        for (int i = 0; i < collected.length(); i++) {
            intros.add(collected.optJSONObject(i).optString("intro"));
        }
        return intros;
    }
}
