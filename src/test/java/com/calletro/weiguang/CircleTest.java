/*
 * Drives MainActivity and the screens it starts under Robolectric against the Stub server, and
 * checks the circle tab: the strategy link, the welfare row actions, the paging of the recommend
 * and welfare lists, and the tiles with their game and mall links. Each test starts the server and
 * logs in before any activity is built, then reads expected values from the same server endpoints
 * rather than hard-coding them. The static helpers at the bottom are shared with LifeCircleTest.
 * `next` takes intents off the activity's started queue until one matches. `row` forces a layout
 * so a view holder exists. `drag` and `pullDown` send finger gestures to a refresh layout, and
 * `assertLoadMoreStopped` uses `drag` to show that paging has ended.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.view.activity.BusinessDetailsActivity;
import com.calletro.weiguang.view.activity.LinkActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.WebView3Activity;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The strategy link, the recommend and welfare pages, the circle tiles; and the paging of those lists. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Test
    public void strategyLinkOpensInLinkActivity() throws Exception {
        // The server runs and the user is logged in before MainActivity is built, so whatever the
        // activity requests during setup sees both.
        Stub.start();
        Stub.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_more));
        // Waits until a LinkActivity intent has been started. Intents for other screens that were
        // queued before it are dropped.
        Intent link = next(main, LinkActivity.class);
        assertEquals("玩转攻略", link.getStringExtra("TITLE"));
        // The expected link is fetched from the endpoint the app reads, so the test keeps working
        // if the server's seed changes.
        assertEquals(Stub.get("News/wzgl").getJSONObject("data").getString("link"), link.getStringExtra("LINK"));

        LinkActivity page = Robolectric.buildActivity(LinkActivity.class, link).setup().get();
        assertEquals("玩转攻略", text(page.getWindow().getDecorView(), R.id.tv_title));
        // The WebView shadow records the last URL passed to it, so the load can be checked without
        // any network.
        assertEquals(link.getStringExtra("LINK"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void welfareRowsCopyTheAddressOpenTheLinkAndDial() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        MainActivity main = circleTab();
        ((TabLayout) main.findViewById(R.id.tab_title)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv_welfare);
        Stub.waitFor("the welfare page", () -> count(list) == 10);
        // `row` lays the list out; `getChildAt` alone could return a view that is not yet bound.
        View first = row(list, 0);
        assertEquals("火锅底料批发，量大从优", text(first, R.id.tv_content));
        assertEquals("老王", text(first, R.id.tv_title));

        // Each of the three areas of the same row is tapped in turn, and each result is read right
        // after its tap.
        click(first.findViewById(R.id.linear_address));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("重庆市渝中区解放碑8号", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板->重庆市渝中区解放碑8号", ShadowToast.getTextOfLatestToast());

        click(first.findViewById(R.id.linear_link));
        assertEquals("http://food.example/diliao", next(main, LinkActivity.class).getStringExtra("LINK"));

        click(first.findViewById(R.id.linear_moblie));
        // A dial intent has no component, so the class-based `next` could never match it; this
        // overload matches on the action instead.
        Intent dial = next(main, i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:13800000005", dial.getDataString());
    }

    @Test
    public void recommendAndWelfareRowsOpenTheirPostAndPagesLoadTenAtATimeRefreshAndStopAtTheEnd() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        MainActivity main = circleTab();
        // Each pair holds a list id and the id of its refresh layout. The loop runs the same
        // checks on the recommend list and then on the welfare list.
        int[][] lists = {{R.id.rv_recommend, R.id.srl_recommend}, {R.id.rv_welfare, R.id.srl_welfare}};
        for (int[] ids : lists) {
            RecyclerView list = main.findViewById(ids[0]);
            ViewGroup refresh = main.findViewById(ids[1]);
            Stub.waitFor("page 1", () -> count(list) == 10);
            View first = row(list, 0);
            String top = text(first, R.id.tv_content);
            // a row and its photo open that same post
            click(first);
            // The row's intent is taken before the photo is tapped, so each `next` call consumes
            // its own intent in order and the two post ids can be compared.
            Intent open = next(main, BusinessDetailsActivity.class);
            click(row(first.findViewById(R.id.rv_photo), 0));
            assertEquals(open.getStringExtra("BUSINESS_ID"), next(main, BusinessDetailsActivity.class).getStringExtra("BUSINESS_ID"));
            // A new details screen is built from the captured intent. Its title matching the row's
            // title shows that it loaded the tapped post.
            View details = Robolectric.buildActivity(BusinessDetailsActivity.class, open).setup().get().getWindow().getDecorView();
            Stub.waitFor("the tapped post", () -> text(details, R.id.tv_title).equals(text(first, R.id.tv_title)));
            assertEquals(top, text(details, R.id.tv_content));

            // 100000 px is far past 10 rows. Reaching the end asks for page 2, which holds a
            // single item, so the count goes from 10 to 11.
            list.scrollBy(0, 100000); // to the end: page 2 is appended
            Stub.waitFor("page 2", () -> count(list) == 11);
            // The first row is unchanged, so page 2 was appended and did not replace page 1.
            assertEquals(top, text(row(list, 0), R.id.tv_content));
            assertLoadMoreStopped(list, refresh);

            // A refresh reloads page 1 alone, so the count falls from 11 back to 10.
            pullDown(refresh); // refresh: page 1 again
            Stub.waitFor("the refresh", () -> count(list) == 10);
            assertEquals(top, text(row(list, 0), R.id.tv_content));
            list.scrollBy(0, 100000);
            // Page 2 loads again after the refresh, which shows that the refresh reset the page
            // counter instead of leaving it at the end.
            Stub.waitFor("page 2 after the refresh", () -> count(list) == 11);
        }
    }

    @Test
    public void tilesShowTheNewestUsersAndThePostersFromTheFirstVisitAndOpenTheGameAndTheMall() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        MainActivity main = circleTab();
        // on the first visit: the newest users on the life tile, the business posters on the other
        JSONArray users = Stub.get("User/newUserList", "token", token()).getJSONArray("data");
        JSONArray posts = Stub.get("Buscircle/busList", "token", token()).getJSONArray("data");
        int[] life = {R.id.icon_1, R.id.icon_2, R.id.icon_3};
        // The business icons are filled in reverse: i = 0 pairs icon_6 with the first post and i =
        // 2 pairs icon_4 with the third.
        int[] business = {R.id.icon_6, R.id.icon_5, R.id.icon_4};
        for (int i = 0; i < 3; i++) {
            shows(main, life[i], users.getJSONObject(i).getString("pic"));
            shows(main, business[i], posts.getJSONObject(i).getString("user_pic"));
        }
        JSONObject params = Stub.get("Params/getParams", "token", token()).getJSONObject("data");
        String game = params.getString("game_url");
        String mall = params.getString("shop_url");
        // the links arrive after the page opens; a tap before that sends none
        Intent[] opened = new Intent[1];
        // Each attempt taps again and consumes one intent. The wait ends on the first intent that
        // carries a LINK extra, that is, once the params have arrived.
        Stub.waitFor("the game link", () -> {
            click(main.findViewById(R.id.linear_ygyx));
            opened[0] = next(main, WebView3Activity.class);
            return opened[0].getStringExtra("LINK") != null;
        });
        assertEquals(game, opened[0].getStringExtra("LINK"));
        // The mall is tapped once with no wait, so the test relies on the mall link being present
        // by the time the game link is.
        click(main.findViewById(R.id.linear_ygsc));
        Intent shop = next(main, WebView3Activity.class);
        assertEquals(mall, shop.getStringExtra("LINK"));
        WebView3Activity web = Robolectric.buildActivity(WebView3Activity.class, shop).setup().get();
        assertEquals(mall, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Waits until the avatar view's controller is set and its `toString` contains the expected
     * picture URL. The image request is made only after the list data arrives, so the controller
     * can still be null at first.
     */
    private static void shows(Activity screen, int icon, String pic) {
        SimpleDraweeView view = screen.findViewById(icon);
        Stub.waitFor("the avatar " + pic, () -> view.getController() != null && view.getController().toString().contains(pic));
    }

    // ------------------------------------------------------------------ helpers shared by the group's tests

    static MainActivity circleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_circle));
        return main;
    }

    static String token() {
        // Reads the token stored in shared preferences under "token", or an empty string when none
        // is stored.
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    static int count(RecyclerView list) {
        // The adapter is null until the first data is bound, so that case counts as 0 instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at an adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // `scrollToPosition` only requests a layout. Measuring and laying out the root at its
        // current size, then idling the main looper, runs that layout so a holder for the position
        // exists.
        list.scrollToPosition(position);
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message instead of with a NullPointerException on the
        // next line.
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    static Intent next(Activity from, Class<?> screen) {
        // Matches on the component's class name; intents without a component never match this
        // overload.
        return next(from, i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()));
    }

    /** The next activity started from the screen that matches, skipping others. */
    static Intent next(Activity from, Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        Stub.waitFor("an activity started", () -> {
            // Every intent read is removed from the queue, including ones that do not match, so a
            // later `next` cannot find them. An empty queue returns false so the wait can try
            // again.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (which.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A finger pull on the refresh layout; returns whether the list followed the finger. */
    static boolean drag(ViewGroup refresh, float dy) {
        // The first child is taken as the content that the refresh layout moves while it is being
        // pulled.
        View content = refresh.getChildAt(0);
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The gesture is a down at the centre, moves to half and then the full dy, and an up, 10
        // ms apart. A positive dy pulls down (refresh) and a negative dy pulls up (load more).
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        // The translation is read before ACTION_UP, because after the release the content may move
        // back.
        boolean followed = content.getTranslationY() != 0;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs whatever the release posted, such as a refresh or a load it started.
        shadowOf(Looper.getMainLooper()).idle();
        return followed;
    }

    static void pullDown(ViewGroup refresh) {
        ((RecyclerView) refresh.getChildAt(0)).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the list did not follow the pull", drag(refresh, 300));
    }

    /**
     * At the end of the data the list no longer follows a pull up (no more can load), also after any load the scroll
     * to the end set off has come back (watched for a second).
     */
    static void assertLoadMoreStopped(RecyclerView list, ViewGroup refresh) throws InterruptedException {
        // The list is scrolled to the end so that a pull up starts at the bottom edge, where
        // load-more would be offered.
        list.scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 1000;
        // Repeats for about one second with 50 ms pauses, idling the looper each time so a load
        // that finishes late is still handled. Any pull that is followed fails at once.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("load-more still offered after the last page", drag(refresh, -300));
            Thread.sleep(50);
        }
    }
}
