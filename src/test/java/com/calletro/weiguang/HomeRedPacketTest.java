/*
 * Sends red packets through the server as the seeded sender and checks the home list of a newly
 * registered user. It covers a new packet appearing, a reload on the refreshRedPacket event, an
 * open that credits the share and starts the packet page, the refusals of a second open or of an
 * emptied packet, and which packets each location sees by reach type. Each packet's text ends with
 * System.nanoTime, so packets left from earlier runs on the same server do not match. Rows are
 * found by text among the laid-out children only, so a packet has to be on screen to be found. The
 * static helpers at the bottom send packets, look up ids, log users in and store the token the app
 * reads.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.bean.MessageEvent;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.RedPacketInfo2Activity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home list of visible packets, opening one; the reach rule and the refused opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeRedPacketTest {
    @Before
    public void server() throws Exception {
        // Runs before each test, so every test starts against a running server.
        Stub.start();
    }

    @Test
    public void homeListsThePacketsAroundTheUserAndRefreshesOnTheEvent() throws Exception {
        // The packet is sent before MainActivity is built, so it exists when the home list first
        // loads.
        String mine = send("城内红包 " + System.nanoTime(), 1, 5);
        // A new user has opened nothing and has a balance of 0.
        use(newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_red_packet);
        Stub.waitFor("the new packet on the home list", () -> row(list, mine) != null);

        String later = send("刚发的红包 " + System.nanoTime(), 1, 5);
        // The second packet exists only after setup, so seeing it confirms that the event made the
        // list reload.
        EventBus.getDefault().post(new MessageEvent("refreshRedPacket"));
        Stub.waitFor("the list reloaded by refreshRedPacket", () -> row(list, later) != null);
    }

    @Test
    public void tappingAPacketOpensItAddsTheShareToTheBalanceAndShowsThePage() throws Exception {
        String intro = send("打开的红包 " + System.nanoTime(), 1, 3);
        String token = newUser();
        use(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_red_packet);
        Stub.waitFor("the packet on the home list", () -> row(list, intro) != null);

        row(list, intro).performClick();
        // `peek` leaves the intent queued, so the next line can take it.
        Stub.waitFor("the packet page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(RedPacketInfo2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(idOf(intro), page.getStringExtra("RED_PACKET_ID"));
        // The user started at a balance of 0, so the money extra, the balance from the server and
        // this user's entry in the open list must all be the same single share.
        String money = page.getStringExtra("money");
        assertEquals(money, Stub.get("User/getUserInfo", "token", token).getJSONObject("data").getString("money"));
        assertEquals(money, Stub.get("Hongbao/hbOpenList", "token", token, "id", idOf(intro))
                .getJSONArray("data").getJSONObject(0).getString("money"));
    }

    @Test
    public void aPacketOpenedTwiceOrEmptiedIsRefusedWithTheServersMessage() throws Exception {
        String twice = send("打开两次 " + System.nanoTime(), 1, 3);
        // With one share, a single open by another user empties this packet.
        String emptied = send("被抢完 " + System.nanoTime(), 1, 1);
        String other = newUser();
        use(newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_red_packet);
        Stub.waitFor("both packets on the home list", () -> row(list, twice) != null && row(list, emptied) != null);

        row(list, twice).performClick();
        // The first open's intent is consumed here, so the final `assertNull` sees only what the
        // refused taps started.
        Stub.waitFor("the first open", () -> shadowOf(main).getNextStartedActivity() != null);
        row(list, twice).performClick();
        Stub.waitFor("the refusal", () -> "您已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast()));

        // Code 0 means success, as `send` also asserts, so the packet is empty before this user
        // taps it.
        assertEquals(0, Stub.get("Hongbao/open", "token", other, "id", idOf(emptied)).getInt("code"));
        row(list, emptied).performClick();
        Stub.waitFor("the refusal", () -> "手慢了,红包已被抢完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPacketReachesTheSameCityWithinOneKmOrTheSameDistrict() throws Exception {
        String city = send("全市可见 " + System.nanoTime(), 1, 5);
        // Area types 1, 2 and 3 are the city, one-km and district reaches the test name gives.
        // Each packet has 5 shares.
        String km = send("一公里可见 " + System.nanoTime(), 2, 5);
        String district = send("全区可见 " + System.nanoTime(), 3, 5);
        // A city-wide packet sent from another city. It serves as the marker for the last place
        // checked.
        String chongqing = send("重庆全市 " + System.nanoTime(), 1, 5, "29.557", "106.577", "重庆市", "渝中区");
        use(newUser());
        // where the user is: sees the city-wide, the one-km and the district packets
        assertSeen(null, null, null, city, city, km, district);
        // 2 km north, still 武侯区
        assertSeen("30.5928", "104.0668", "武侯区", city, city, null, district);
        // 成华区 of the same city
        assertSeen("30.66", "104.101", "成华区", city, city, null, null);
        // another city: only its own packet
        assertSeen("29.557", "106.577", "渝中区", chongqing, null, null, null);
    }

    /**
     * Runs the home tab at the given place (null: the stand-in's default) until it lists the marker, then checks
     * which of the three packets it lists.
     */
    private void assertSeen(String lat, String lon, String district, String marker, String... expected) {
        // A null latitude leaves the properties unset, so the location used when none are set
        // applies.
        if (lat != null) {
            System.setProperty("location.latitude", lat);
            System.setProperty("location.longitude", lon);
            System.setProperty("location.district", district);
            // The city is chosen by longitude: a longitude starting with 106 gives the other city,
            // anything else gives the sender's city.
            System.setProperty("location.city", lon.startsWith("106") ? "重庆市" : "成都市");
        }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.rv_red_packet);
            // Waiting for the marker shows the list has loaded before any packet is asserted to be
            // absent.
            Stub.waitFor("the home list at " + lat, () -> row(list, marker) != null);
            String[] intros = {"全市可见", "一公里可见", "全区可见"};
            for (int i = 0; i < 3; i++) {
                View row = row(list, intros[i]);
                // `row` matches by prefix, so it could find a packet from an earlier run.
                // Comparing the full text with the nanoTime-tagged intro confirms it found this
                // test's packet.
                assertEquals(intros[i] + " at " + lat, expected[i], row == null ? null : text(row, R.id.tv_content));
            }
        } finally {
            // The properties are cleared in finally, so later activities in the same JVM do not
            // inherit this location.
            for (String key : new String[]{"latitude", "longitude", "district", "city"}) {
                System.clearProperty("location." + key);
            }
        }
    }

    // ------------------------------------------------------------------ shared by the red packet tests

    static final String SENDER = "13800000001";

    /** A packet of 1 yuan sent by the merchant at the default place; returns its text. */
    static String send(String intro, int areaType, int num) throws Exception {
        return send(intro, areaType, num, "30.5728", "104.0668", "成都市", "武侯区");
    }

    static String send(String intro, int areaType, int num, String lat, String lon, String city, String district)
            throws Exception {
        // One yuan is split into `num` shares. The district is sent as "country", the latitude as
        // "x" and the longitude as "y". The picture URL is built from Stub.BASE by replacing its
        // path segment.
        JSONObject sent = Stub.get("Hongbao/send", "token", token(SENDER), "money", "1", "num", String.valueOf(num),
                "intro", intro, "intro_pic", Stub.BASE.replace("/V1/", "/Uploads/seed_hb2.png"),
                "area_type", String.valueOf(areaType), "city", city, "country", district, "x", lat, "y", lon, "hb_pay_t", "2");
        // The whole response is the failure message, so a rejected send shows the server's reason.
        assertEquals(sent.toString(), 0, sent.getInt("code"));
        return intro;
    }

    /** The id of the sender's packet with this text. */
    static String idOf(String intro) throws Exception {
        // Returns the id of the first of the sender's packets whose text is equal, not just a
        // prefix match, and throws if none matches.
        JSONArray mine = Stub.get("Hongbao/myHbList", "token", token(SENDER)).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("intro").equals(intro)) {
                return mine.getJSONObject(i).getString("id");
            }
        }
        throw new AssertionError("no packet " + intro);
    }

    static String token(String mobile) throws Exception {
        // Logs in again on every call and returns the token from that login.
        return Stub.get("User/login", "mobile", mobile, "password", "123456", "type", "1")
                .getJSONObject("data").getString("token");
    }

    /** Registers a new user (password 123456, balance 0) and returns its token. */
    static String newUser() throws Exception {
        return token(Stub.newUser());
    }

    /** Signs the app in with this token, as LoginActivity stores it. */
    static void use(String token) {
        // Uses the same "token" key that CircleTest.token reads back.
        SPUtils.put(MyApplication.mContext, "token", token);
    }

    /** The shown row of a list holding a text view whose text starts with the given text, or null. */
    static View row(RecyclerView list, String text) {
        // Only children that are laid out are searched, not adapter items, so a packet scrolled
        // off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // Searches depth-first and returns true at the first text view whose text starts with the
        // given text.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
