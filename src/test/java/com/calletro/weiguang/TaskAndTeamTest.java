/*
 * Checks today's tasks and the baby and team screens against what the server itself reports.
 * Helpers are imported from ProfileTest. newUser is used as the token for a fresh account. next
 * and build open a started screen, and data and money read server values. Each screen value is
 * compared with a direct server read, so the tests do not fix the seeded amounts. The first test
 * covers task counts, the two share taps and the task entries. The second covers reading and
 * claiming rewards, and listing team members by VIP state on both levels.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static com.calletro.weiguang.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.MyBabyActivity;
import com.calletro.weiguang.view.activity.MyTeamActivity;
import com.calletro.weiguang.view.activity.SendRedPacketActivity;
import com.calletro.weiguang.view.activity.TaskActivity;
import com.calletro.weiguang.view.fragment.OneLevelFragment;
import com.calletro.weiguang.view.fragment.TwoLevelFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Today's tasks and my baby and team. */
@RunWith(RobolectricTestRunner.class)
public class TaskAndTeamTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void tasksShowTodaysCountsShareThroughTheStandInAndOpenTheirEntries() throws Exception {
        // A fresh account, so today's completed count starts at 0; the returned value must appear
        // inside both share links.
        String token = newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_message));
        // After the message tab is chosen, its content is the fragment under tag "2", which holds
        // con_task.
        click(main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.con_task));
        TaskActivity task = build(next(main, TaskActivity.class));
        // The counts load asynchronously; waiting on the limit shows the answer has been bound.
        Stub.waitFor("today's counts", () -> text(task, R.id.tv_limit_count).equals("20"));
        assertEquals("0", text(task, R.id.tv_complete));

        click(task.findViewById(R.id.btn_five_friend));
        click(task.findViewById(R.id.btn_share_circle));
        // Each share tap leaves one ShareSDK log entry, in tap order: Wechat first, then
        // WechatMoments. Each entry carries the token in its link.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals(2, shares.size());
        assertTrue(shares.get(0).msg, shares.get(0).msg.startsWith("Wechat ") && shares.get(0).msg.contains("token=" + token));
        assertTrue(shares.get(1).msg, shares.get(1).msg.startsWith("WechatMoments ") && shares.get(1).msg.contains("token=" + token));

        // These taps only check which screen each entry starts.
        click(task.findViewById(R.id.btn_send_message));
        next(task, SendRedPacketActivity.class);
        click(task.findViewById(R.id.con_baby));
        next(task, MyBabyActivity.class);
    }

    @Test
    public void myBabyShowsTheRewardsClaimsThemAndListsBothLevelsOfTheTeam() throws Exception {
        String token = Stub.login("13800000001");
        // Read straight from the server so the screen's figures can be compared with it.
        JSONObject bb = data("User/myBbList", "token", token);
        // BigDecimal keeps the sum exact, and toPlainString avoids exponent notation in the
        // comparison.
        BigDecimal open = new BigDecimal(bb.getString("myNoRecieveBounds"));
        assertTrue(open.signum() > 0);
        BigDecimal before = money(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(myTab(main).getView().findViewById(R.id.con_baby));
        MyBabyActivity baby = build(next(main, MyBabyActivity.class));
        Stub.waitFor("the rewards", () -> text(baby, R.id.tv_money).length() > 0);
        assertEquals(open.toPlainString(), text(baby, R.id.tv_money));
        assertEquals(bb.getString("myBbNoRecieveBounds"), text(baby, R.id.tv_late_money));
        assertEquals(bb.getString("myBb1AllBounds"), text(baby, R.id.tv_all_money_2));
        assertEquals(bb.getString("myBbCount") + "人", text(baby, R.id.tv_person_count1));
        assertEquals(bb.getString("myBb1Count") + "人", text(baby, R.id.tv_person_count2));

        click(baby.findViewById(R.id.btn_get_benefits));
        // The server is read again on each poll until its unclaimed amount reads 0.00.
        Stub.waitFor("the claim", () -> "0.00".equals(((JSONObject) data("User/myBbList", "token", token))
                .optString("myNoRecieveBounds")));
        // The balance must grow by exactly the claimed amount; for example, 10.00 plus 2.50 must
        // equal 12.50. equals also compares scale, so 12.5 would fail.
        assertEquals(before.add(open), money(token));
        Stub.waitFor("the amounts after the claim", () -> text(baby, R.id.tv_money).equals("0.00"));

        click(baby.findViewById(R.id.linear_one_level));
        MyTeamActivity team = build(next(baby, MyTeamActivity.class));
        View one = null;
        View two = null;
        // The two level fragments are picked by type; if several matched, the last one would win.
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            one = f instanceof OneLevelFragment ? f.getView() : one;
            two = f instanceof TwoLevelFragment ? f.getView() : two;
        }
        View[] levels = {one, two};
        String[] paths = {"Team/teamListOne", "Team/teamListTwo"};
        // Each list first shows members whose vip is "0", and tapping tv_vip switches it to those
        // whose vip is "1". Both are compared in server order.
        for (int i = 0; i < 2; i++) {
            RecyclerView list = levels[i].findViewById(R.id.rv_friends);
            Stub.waitFor("the team list", () -> list.getAdapter() != null);
            JSONArray all = data(paths[i], "token", token);
            assertEquals(names(all, "0"), rows(list, R.id.tv_name));
            click(levels[i].findViewById(R.id.tv_vip));
            assertEquals(names(all, "1"), rows(list, R.id.tv_name));
        }
        // Seeded data must hold a VIP on the first level and a non-VIP on the second, or the loop
        // above could pass on empty lists.
        assertTrue("小明 is a VIP on the first level", names(data(paths[0], "token", token), "1").contains("小明"));
        assertTrue(names(data(paths[1], "token", token), "0").contains("小红"));
    }

    /**
     * Keeps server order; an entry without vip reads as "" and so matches neither "0" nor "1".
     */
    private static List<String> names(JSONArray team, String vip) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < team.length(); i++) {
            if (team.optJSONObject(i).optString("vip").equals(vip)) {
                names.add(team.optJSONObject(i).optString("nickname"));
            }
        }
        return names;
    }
}
