/*
 * Opens the life circle, either from the circle tab or directly, and checks the shop list for the
 * selected type near the user. It covers paging by ten, refresh, the end of the data, a type tab
 * that starts again from its first page, and the location client stopping on destroy. It then
 * checks the details screen for one shop: its fields and photos, dial and address copy, a visitor
 * list that puts this visit first, and a post found by its day label. The list helpers come from
 * CircleTest, and each test starts the server and logs in before building any screen.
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
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.calletro.weiguang.view.activity.LifeCircleActivity;
import com.calletro.weiguang.view.activity.LifeDetailsActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.ShowPhotoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The life circle by type tab near the user, and a shop's details, visitors and daily posts. */
@RunWith(RobolectricTestRunner.class)
public class LifeCircleTest {

    @Test
    public void tileListsShopsNearbyByTypeAndARowOrItsPhotoOpensTheDetails() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        MainActivity main = circleTab();
        click(main.findViewById(R.id.con_life));
        LifeCircleActivity life = Robolectric.buildActivity(LifeCircleActivity.class,
                next(main, LifeCircleActivity.class)).setup().get();
        RecyclerView list = life.findViewById(R.id.rv_life);
        Stub.waitFor("the shops nearby", () -> count(list) > 0);
        // The shop in row 0 shows that the list is ordered by distance.
        assertEquals("星光小店", text(row(list, 0), R.id.tv_title)); // the nearest first

        // This tab lists exactly three shops, in the order asserted below.
        click(life.findViewById(R.id.linear_food)); // 酒店/住宿
        Stub.waitFor("the hotels", () -> count(list) == 3);
        assertEquals("天府酒店", text(row(list, 0), R.id.tv_title));
        assertEquals("锦城青旅", text(row(list, 1), R.id.tv_title));
        assertEquals("锦江宾馆", text(row(list, 2), R.id.tv_title));
        assertTrue(life.findViewById(R.id.linear_food).isSelected());

        click(row(list, 1));
        // Row 1 opens shop 4. A tap on row 0's first photo opens shop 3, the same id that row
        // would open.
        assertEquals("4", next(life, LifeDetailsActivity.class).getStringExtra("LIFE_ID"));
        click(row((RecyclerView) row(list, 0).findViewById(R.id.rv_photo), 0));
        assertEquals("3", next(life, LifeDetailsActivity.class).getStringExtra("LIFE_ID"));
    }

    @Test
    public void shopsPageByTenRefreshStopAtTheEndAndATabStartsOver() throws Exception {
        Stub.start();
        Stub.login("13800000003");
        // Built directly, not through the circle tab. The controller is kept so the activity can
        // be destroyed at the end.
        ActivityController<LifeCircleActivity> screen = Robolectric.buildActivity(LifeCircleActivity.class).setup();
        LifeCircleActivity life = screen.get();
        RecyclerView list = life.findViewById(R.id.rv_life);
        ViewGroup refresh = life.findViewById(R.id.srl_life);
        Stub.waitFor("page 1", () -> count(list) == 10);
        list.scrollBy(0, 100000);
        // The default tab has 11 shops in all, so page 2 adds one.
        Stub.waitFor("page 2", () -> count(list) == 11); // the first tab's 美食 shops, as it is shown selected
        assertEquals("星光小店", text(row(list, 0), R.id.tv_title));
        // Row 10 is the last of the 11, the farthest shop.
        assertEquals("兔头老店", text(row(list, 10), R.id.tv_title)); // the farthest last
        assertLoadMoreStopped(list, refresh);
        pullDown(refresh);
        Stub.waitFor("the refresh", () -> count(list) == 10);

        list.scrollBy(0, 100000);
        Stub.waitFor("page 2 again", () -> count(list) == 11);
        // Changing tab after page 2 shows three rows, not 11 plus more, so the new tab loads from
        // its first page.
        click(life.findViewById(R.id.linear_live)); // 超市/百货: from its first page
        Stub.waitFor("the shops of the tab", () -> count(list) == 3);
        assertEquals("好邻居", text(row(list, 0), R.id.tv_title));
        screen.destroy();
        // Reads the activity's private location client by reflection and requires that destroy
        // stopped it.
        assertFalse("location stopped", ((LocationClient) ReflectionHelpers.getField(life, "mLocationClient")).isStarted());
    }

    @Test
    public void detailsShowTheShopItsVisitorsAndItsPostsByDay() throws Exception {
        Stub.start();
        // A freshly registered user makes this visit the newest one for the shop.
        Stub.login(Stub.newUser());
        LifeDetailsActivity details = Robolectric.buildActivity(LifeDetailsActivity.class,
                new Intent().putExtra("LIFE_ID", "1")).setup().get();
        View screen = details.getWindow().getDecorView();
        Stub.waitFor("the shop", () -> text(screen, R.id.tv_name).equals("星光小店"));
        assertEquals("川菜馆，招牌水煮鱼、回锅肉", text(screen, R.id.tv_intro));
        assertEquals("成都市武侯区天府大道北段1690号", text(screen, R.id.tv_address));

        RecyclerView photos = details.findViewById(R.id.rv_environment);
        assertEquals(3, count(photos));
        click(row(photos, 2));
        // Tapping the third photo passes all three photos to the viewer.
        assertEquals(3, next(details, ShowPhotoActivity.class).getStringArrayListExtra("photo_list").size());
        click(details.findViewById(R.id.iv_phone));
        assertEquals("tel:028-85550001", next(details, i -> Intent.ACTION_DIAL.equals(i.getAction())).getDataString());
        click(details.findViewById(R.id.tv_address));
        ClipboardManager clip = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("成都市武侯区天府大道北段1690号", clip.getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView visitors = details.findViewById(R.id.rv_icon);
        Stub.waitFor("the visitors", () -> count(visitors) >= 2);
        // The heading's count must equal the number of visitor rows.
        assertEquals("最近访客" + count(visitors) + "人", text(screen, R.id.tv_visitor));
        // this visit is recorded: the next look at the visitors has this user first
        JSONArray seen = Stub.get("Life/visitList", "token", CircleTest.token(), "cid", "1").getJSONArray("data");
        assertEquals(Stub.get("User/getUserInfo", "token", CircleTest.token()).getJSONObject("data").getString("pic"),
                seen.getJSONObject(0).getString("pic"));

        RecyclerView posts = details.findViewById(R.id.rv_circle);
        Stub.waitFor("the posts by day", () -> count(posts) >= 3);
        boolean found = false;
        // Posts are scanned by content because their position is not fixed. The matched post must
        // carry the expected day label.
        for (int i = 0; i < count(posts); i++) {
            View post = row(posts, i);
            if (text(post, R.id.tv_content).equals("星光小店本周特惠：招牌水煮鱼8折")) {
                assertEquals("12月14日", text(post, R.id.tv_day));
                found = true;
            }
        }
        assertTrue("the post of 14 December", found);
    }
}
