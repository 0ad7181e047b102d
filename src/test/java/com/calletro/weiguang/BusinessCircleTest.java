/*
 * Robolectric tests of the business circle against the Stub server. Each test starts the server
 * and logs in as a stubbed user of a given kind (VIP, merchant, plain, or newly made) before
 * building the screens. The list and navigation helpers come from CircleTest: count and row read
 * the RecyclerView, next follows a started intent, and pullDown and assertLoadMoreStopped drive
 * and check the refresh layout. Publishing is checked both on the device and on the server, paging
 * in steps of ten, and a post's details screen through each of its actions.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.CircleTest.assertLoadMoreStopped;
import static com.calletro.weiguang.CircleTest.circleTab;
import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.CircleTest.count;
import static com.calletro.weiguang.CircleTest.next;
import static com.calletro.weiguang.CircleTest.pullDown;
import static com.calletro.weiguang.CircleTest.row;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calletro.weiguang.view.activity.BusinessCircleActivity;
import com.calletro.weiguang.view.activity.BusinessDetailsActivity;
import com.calletro.weiguang.view.activity.BusinessPublishActivity;
import com.calletro.weiguang.view.activity.LinkActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.OpenVipActivity;
import com.calletro.weiguang.view.activity.ShowPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The business circle, its add button, publishing once a day, and a post's details. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCircleTest {

    @Test
    public void vipPublishesFromTheTileOnceADayAndTheListReloads() throws Exception {
        Stub.start();
        Stub.login("13800000002"); // the VIP; the only test that publishes as this user
        // circleTab opens MainActivity on the circle tab, where the business tile sits.
        MainActivity main = circleTab();
        click(main.findViewById(R.id.con_thing));
        // The circle screen is built from the intent the tile started.
        BusinessCircleActivity circle = Robolectric.buildActivity(BusinessCircleActivity.class,
                next(main, BusinessCircleActivity.class)).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_business);
        TextView add = circle.findViewById(R.id.tv_add);
        // The list and the add button's label both load from the server, so the wait needs both.
        Stub.waitFor("the list and the add button", () -> count(list) > 0 && add.getText().length() > 0);
        assertEquals("发布", add.getText().toString());
        list.scrollBy(0, 100000); // the user looks further down first
        // Pages hold ten posts, so more than ten rows means page 2 has arrived.
        Stub.waitFor("page 2", () -> count(list) > 10);

        click(add);
        // The add button starts the publish screen for a result. The next line drains the same
        // start from the plain queue, so later getNextStartedActivity checks see only new starts.
        Intent publishing = shadowOf(circle).getNextStartedActivityForResult().intent;
        shadowOf(circle).getNextStartedActivity(); // the same start
        assertEquals(BusinessPublishActivity.class.getName(), publishing.getComponent().getClassName());
        String words = "二手电动车转让 " + System.nanoTime();
        // publish fills in the content and taps publish; on success the screen finishes with
        // RESULT_OK.
        Activity publish = publish(publishing, words);
        Stub.waitFor("the publish", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Robolectric doesn't deliver results on its own, so the result is handed to the circle by
        // hand. The circle must then reload from page 1 and show the new post on top, even though
        // page 2 had been loaded.
        shadowOf(circle).receiveResult(publishing, Activity.RESULT_OK, null);
        Stub.waitFor("the new post on top", () -> count(list) > 0 && text(row(list, 0), R.id.tv_content).equals(words));
        assertEquals("小明", text(row(list, 0), R.id.tv_title));

        // a second post the same day: the add button says no, and so does the server
        ShadowToast.reset();
        // The button now refuses on the device and starts nothing.
        click(add);
        assertEquals("您一天只能发一次商业圈", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(circle).getNextStartedActivity());
        ShadowToast.reset();
        // Reusing the publish intent goes around the button, to show the server also refuses and
        // the screen stays open.
        Activity again = publish(publishing, "再发一条");
        Stub.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您一天只能发一次商业圈", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void addButtonOffersVipToOthersAndPublishingToMerchants() throws Exception {
        Stub.start();
        // A freshly made user is neither VIP nor merchant, so the button offers to buy VIP.
        Stub.login(Stub.newUser());
        BusinessCircleActivity circle = Robolectric.buildActivity(BusinessCircleActivity.class).setup().get();
        TextView add = circle.findViewById(R.id.tv_add);
        Stub.waitFor("the add button", () -> add.getText().length() > 0);
        assertEquals("开通", add.getText().toString());
        click(add);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("VIP和商家用户才能加入商业圈,现在购买?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt opens the VIP purchase screen.
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        next(circle, OpenVipActivity.class);

        // A new login followed by a new screen shows the label follows each user's role.
        Stub.login("13800000001"); // the merchant
        BusinessCircleActivity merchant = Robolectric.buildActivity(BusinessCircleActivity.class).setup().get();
        TextView publish = merchant.findViewById(R.id.tv_add);
        Stub.waitFor("the add button", () -> publish.getText().length() > 0);
        assertEquals("发布", publish.getText().toString());
    }

    @Test
    public void postsPageByTenRefreshAndStopAtTheEnd() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        // Asked without a page, the server returns every post, giving the total. The later wait
        // for count == all then shows everything fits in two pages.
        int all = Stub.get("Buscircle/busList", "token", CircleTest.token()).getJSONArray("data").length();
        BusinessCircleActivity circle = Robolectric.buildActivity(BusinessCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_business);
        ViewGroup refresh = circle.findViewById(R.id.srl_business);
        // The first page holds exactly ten rows.
        Stub.waitFor("page 1", () -> count(list) == 10);
        String top = text(row(list, 0), R.id.tv_content);
        list.scrollBy(0, 100000);
        Stub.waitFor("page 2", () -> count(list) == all);
        // Loading more appends below, so the newest post stays on top.
        assertEquals(top, text(row(list, 0), R.id.tv_content));
        assertEquals("新店开业，进店扫码领红包", text(row(list, all - 1), R.id.tv_content)); // the oldest last
        // Once every post is in, further load-more must stop.
        assertLoadMoreStopped(list, refresh);
        pullDown(refresh);
        // Pull-to-refresh drops back to the first ten rows with the same post on top.
        Stub.waitFor("the refresh", () -> count(list) == 10);
        assertEquals(top, text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void aRowOpensItsDetailsWithPhotosLinkDialAddressCollectedStateAndShare() throws Exception {
        Stub.start();
        Stub.login("13800000002"); // has collected post 1
        BusinessCircleActivity circle = Robolectric.buildActivity(BusinessCircleActivity.class).setup().get();
        RecyclerView list = circle.findViewById(R.id.rv_business);
        Stub.waitFor("the list", () -> count(list) > 0);
        list.scrollBy(0, 100000); // the oldest post is on page 2
        Stub.waitFor("page 2", () -> count(list) > 10);
        View post = null;
        // The row is found by its text rather than by a fixed position, since posts published
        // elsewhere can shift where it sits.
        for (int i = 0; post == null && i < count(list); i++) {
            if (text(row(list, i), R.id.tv_content).equals("新店开业，进店扫码领红包")) {
                post = row(list, i);
            }
        }
        click(post);
        Intent open = next(circle, BusinessDetailsActivity.class);
        // The row passes the post id as a string extra.
        assertEquals("1", open.getStringExtra("BUSINESS_ID"));

        BusinessDetailsActivity details = Robolectric.buildActivity(BusinessDetailsActivity.class, open).setup().get();
        View screen = details.getWindow().getDecorView();
        // Details load from the server, so the wait keys on the title appearing.
        Stub.waitFor("the details", () -> text(screen, R.id.tv_title).equals("星光小店"));
        assertEquals("新店开业，进店扫码领红包", text(screen, R.id.tv_content));
        assertEquals("图片2张", text(screen, R.id.tv_size));
        assertTrue(text(screen, R.id.tv_read).matches("阅读\\d+人"));
        assertTrue("shown as collected", sameImage(details, R.mipmap.ic_collection));

        // Tapping the second photo opens the viewer with the whole list of photos, not just the
        // tapped one.
        click(row(details.findViewById(R.id.rv_photo), 1));
        assertEquals(2, next(details, ShowPhotoActivity.class).getStringArrayListExtra("photo_list").size());
        click(details.findViewById(R.id.tv_link));
        assertEquals("http://shop.example/xingguang", next(details, LinkActivity.class).getStringExtra("LINK"));
        click(details.findViewById(R.id.tv_phone));
        // This next takes a predicate because a dial intent has no component class to compare.
        assertEquals("tel:028-85550001", next(details, i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        // Tapping the address copies it to the clipboard.
        click(details.findViewById(R.id.tv_address));
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("成都市武侯区天府大道北段1690号", clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(details.findViewById(R.id.iv_share));
        // The share popup is the latest popup window the application has shown.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing WeChat must close the popup. ShareSDK then logs the share, and that log must
        // carry the current user's token.
        click(share.getContentView().findViewById(R.id.share_to_wechat));
        assertFalse(share.isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream()
                .anyMatch(l -> l.msg.startsWith("Wechat") && l.msg.contains("token=" + CircleTest.token())));

        // Same intent, different login: the collected icon follows the user, not the post.
        Stub.login("13800000003"); // has collected nothing
        BusinessDetailsActivity other = Robolectric.buildActivity(BusinessDetailsActivity.class, open).setup().get();
        Stub.waitFor("the details", () -> text(other.getWindow().getDecorView(), R.id.tv_title).equals("星光小店"));
        assertTrue("shown as not collected", sameImage(other, R.mipmap.ic_uncollection));
    }

    /**
     * Builds the publish screen from the given intent, types the words and taps publish. It
     * returns the screen so the caller can see whether it finishes.
     */
    private static Activity publish(Intent intent, String words) {
        BusinessPublishActivity publish = Robolectric.buildActivity(BusinessPublishActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.et_content)).setText(words);
        click(publish.findViewById(R.id.tv_publish));
        return publish;
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so comparing it tells which
     * icon is shown; an unset drawable counts as no match.
     */
    private static boolean sameImage(Activity screen, int drawable) {
        ImageView shown = screen.findViewById(R.id.iv_collection);
        return shown.getDrawable() != null
                && shown.getDrawable().getConstantState() == screen.getResources().getDrawable(drawable).getConstantState();
    }
}
