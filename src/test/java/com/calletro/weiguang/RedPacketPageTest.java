/*
 * Robolectric tests of the red packet page RedPacketInfo2Activity, built by page() with a packet
 * id and an optional FLAG extra, and of the details and comment screens reached from it. The tests
 * create accounts and packets with HomeRedPacketTest's helpers and call use(token) before building
 * a page; expected counts, amounts and collections come from direct Stub.get requests. The
 * view-time test advances the main looper's clock to run the countdown out.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static com.calletro.weiguang.HomeRedPacketTest.idOf;
import static com.calletro.weiguang.HomeRedPacketTest.newUser;
import static com.calletro.weiguang.HomeRedPacketTest.row;
import static com.calletro.weiguang.HomeRedPacketTest.send;
import static com.calletro.weiguang.HomeRedPacketTest.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calletro.weiguang.view.activity.CommentActivity;
import com.calletro.weiguang.view.activity.LinkActivity;
import com.calletro.weiguang.view.activity.RedPacketInfo2Activity;
import com.calletro.weiguang.view.activity.RedPacketInfoActivity;
import com.calletro.weiguang.view.activity.ShowPhotoActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/** The packet page (RedPacketInfo2Activity) with its forced view time, the packet's info and claimers. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPageTest {
    @Before
    public void server() throws Exception {
        Stub.start();
    }

    @Test
    public void packetPageShowsThePacketTakesCommentsRepliesAndCollectsAndOpensPhotosLinkAndShare() throws Exception {
        // A fresh account, so the collection check below can expect exactly one entry.
        String token = newUser();
        use(token);
        // seeded packet 1: a shop's, within one km, two photos and a website
        RedPacketInfo2Activity page = page("1", false);
        Stub.waitFor("the packet", () -> text(page, R.id.tv_info).startsWith("星光小店开业大吉"));
        assertEquals("0.50", text(page, R.id.tv_money));
        assertEquals("一公里", text(page, R.id.tv_area));
        // The claimer count comes straight from the server, so the label and the icon list are
        // checked against the same number.
        int claimers = Stub.get("Hongbao/hbOpenList", "token", token, "id", "1").getJSONArray("data").length();
        assertEquals(claimers + "人已领取", text(page, R.id.tv_gets));
        RecyclerView icons = page.findViewById(R.id.rv_icon);
        Stub.waitFor("the claimers", () -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == claimers);

        RecyclerView photos = page.findViewById(R.id.rv_photo);
        // Counts the laid-out children, so the wait ends only once both photos are on screen.
        Stub.waitFor("the photos", () -> photos.getChildCount() == 2);
        photos.getChildAt(0).performClick();
        Intent show = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(2, show.getStringArrayListExtra("photo_list").size());
        click(page, R.id.linear_like);
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://shop.example/xingguang", link.getStringExtra("LINK"));

        // nanoTime makes the text unique, so row() finds only this comment.
        String comment = "评论 " + System.nanoTime();
        EditText input = page.findViewById(R.id.et_send);
        input.setText(comment);
        // The comment is sent through the keyboard's send action; after it is sent the input must
        // be empty.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        Stub.waitFor("the comment in the list", () -> row(comments, comment) != null);
        assertEquals("", input.getText().toString());

        row(comments, comment).performClick();
        // The page expects a result from the comment screen, so the intent is read from the
        // for-result queue.
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommentActivity.class.getName(), open.intent.getComponent().getClassName());
        CommentActivity replyScreen = Robolectric.buildActivity(CommentActivity.class, open.intent).setup().get();
        Stub.waitFor("the comment", () -> text(replyScreen, R.id.tv_content).equals(comment));
        String reply = "回复 " + System.nanoTime();
        ((EditText) replyScreen.findViewById(R.id.et_reply)).setText(reply);
        click(replyScreen, R.id.btn_send);
        RecyclerView replies = replyScreen.findViewById(R.id.rv_reply);
        Stub.waitFor("the reply in the list", () -> row(replies, reply) != null);
        assertEquals(Activity.RESULT_OK, shadowOf(replyScreen).getResultCode());
        // Handing RESULT_OK back makes the page reload its comments, which the wait below detects
        // by the reply showing under the comment.
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, null);
        Stub.waitFor("the reply under the comment", () -> row(comments, comment) != null
                && text(row(comments, comment), R.id.tv_reply).equals(reply));
        // with three replies the row previews the first two
        String cid = open.intent.getStringExtra("ID");
        Stub.get("Reply/addReply", "token", token, "cid", cid, "content", "第二条回复");
        Stub.get("Reply/addReply", "token", token, "cid", cid, "content", "第三条回复");
        shadowOf(page).receiveResult(open.intent, Activity.RESULT_OK, null);
        Stub.waitFor("three replies", () -> text(row(comments, comment), R.id.tv_all_reply).equals("查看全部3条评论"));
        assertEquals(reply, text(row(comments, comment), R.id.tv_reply));
        assertEquals("第二条回复", text(row(comments, comment), R.id.tv_reply1));

        click(page, R.id.linear_collection);
        // The new account had no collections, so exactly one entry of type "1" with cid "1" shows
        // that the tap collected this packet.
        Stub.waitFor("the packet among the collections", () -> {
            try {
                JSONArray mine = Stub.get("Collection/collectionList", "token", token, "type", "1").getJSONArray("data");
                return mine.length() == 1 && mine.getJSONObject(0).getString("cid").equals("1");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        click(page, R.id.linear_share);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_to_wechat).performClick();
        assertFalse(share.isShowing());
        // Picking the share target closes the popup, and the first log line under that tag must
        // contain this user's token.
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").get(0).msg.contains("token=" + token));
    }

    @Test
    public void backIsRefusedWhileTheViewTimeRunsUnlessFlagIsFalse() throws Exception {
        use(newUser());
        // No FLAG extra means the view time is enforced: the back label counts seconds, and both
        // the back button and the back key are refused.
        RedPacketInfo2Activity forced = page("2", null);
        assertTrue(text(forced, R.id.tv_back).endsWith("秒"));
        click(forced, R.id.linear_back);
        assertEquals("请在当前页面观看7秒", ShadowToast.getTextOfLatestToast());
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(forced.isFinishing());
        // Advancing the main looper by 7 seconds runs the countdown out; the label then reads "返回"
        // and back finishes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("返回", text(forced, R.id.tv_back));
        click(forced, R.id.linear_back);
        assertTrue(forced.isFinishing());

        // With FLAG false, the back key finishes the page at once.
        RedPacketInfo2Activity free = page("2", false);
        free.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(free.isFinishing());
    }

    @Test
    public void infoScreenShowsTheDetailsAndWhoOpenedItForHowMuch() throws Exception {
        // A fresh packet from send, found again by its unique intro through idOf.
        String intro = send("领取详情 " + System.nanoTime(), 3, 2);
        String id = idOf(intro);
        String opener = newUser();
        // Another account claims the packet directly; got is the amount it received, as a string.
        String got = Stub.get("Hongbao/open", "token", opener, "id", id).getJSONObject("data").getString("money");
        String who = Stub.get("User/getUserInfo", "token", opener).getJSONObject("data").getString("nickname");
        use(opener);
        RedPacketInfo2Activity page = page(id, false);
        click(page, R.id.tv_look);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(RedPacketInfoActivity.class.getName(), open.getComponent().getClassName());
        RedPacketInfoActivity info = Robolectric.buildActivity(RedPacketInfoActivity.class, open).setup().get();
        assertEquals("0.50", text(info, R.id.tv_money));
        // The remaining amount is 0.95 minus what was claimed: for got "0.40", left is "0.55" and
        // the line must read 已领取1份,共0.55/1.00元(服务费5%).
        String left = new BigDecimal("0.95").subtract(new BigDecimal(got)).toPlainString();
        Stub.waitFor("the details", () -> text(info, R.id.tv_info).equals("已领取1份,共" + left + "/1.00元(服务费5%)"));
        assertEquals("全区", text(info, R.id.tv_area));
        assertEquals("星光小店", text(info, R.id.tv_nickname));
        RecyclerView claimers = info.findViewById(R.id.rv_get);
        Stub.waitFor("the claimer", () -> row(claimers, who) != null);
        assertEquals(1, claimers.getAdapter().getItemCount());
        assertEquals(got, text(row(claimers, who), R.id.tv_money));

        // tv_check must lead back to the packet page, passing on the id and the 0.50 amount.
        click(info, R.id.tv_check);
        Intent back = shadowOf(info).getNextStartedActivity();
        assertEquals(RedPacketInfo2Activity.class.getName(), back.getComponent().getClassName());
        assertEquals(id, back.getStringExtra("RED_PACKET_ID"));
        assertEquals("0.50", back.getStringExtra("money"));
    }

    /** The packet page as the home list opens it (money 0.50); flag: the FLAG extra, null for none. */
    private static RedPacketInfo2Activity page(String id, Boolean flag) {
        // The money extra is always "0.50"; FLAG is added only for a non-null flag, so null builds
        // a page without that extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketInfo2Activity.class)
                .putExtra("RED_PACKET_ID", id).putExtra("money", "0.50");
        if (flag != null) {
            intent.putExtra("FLAG", flag);
        }
        return Robolectric.buildActivity(RedPacketInfo2Activity.class, intent).setup().get();
    }

}
