/*
 * Robolectric tests of sending a red packet from SendRedPacketActivity through
 * ChoosePaymentDialog, of SelectLocationActivity's result for each reach, and of
 * PhotoSelectDialog.getPhoto. fill() drives the form as a user would, including picking and
 * uploading a photo and choosing a place, then pay() opens the payment dialog, picks the way to
 * pay and confirms. The outcomes are read back from the stub server: the balance, the user's
 * orders, their own packets and the packets visible to another account.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.HomeRedPacketTest.SENDER;
import static com.calletro.weiguang.HomeRedPacketTest.newUser;
import static com.calletro.weiguang.HomeRedPacketTest.row;
import static com.calletro.weiguang.HomeRedPacketTest.token;
import static com.calletro.weiguang.HomeRedPacketTest.use;
import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calletro.weiguang.bean.SelectLocationParameterBean;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.SelectLocationActivity;
import com.calletro.weiguang.view.activity.SendRedPacketActivity;
import com.calletro.weiguang.view.widget.ChoosePaymentDialog;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/** Sending a red packet (photos, area, audience, amount and count; paid from the balance or by WeChat). */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketTest {
    @Before
    public void server() throws Exception {
        Stub.start();
    }

    @Test
    public void aPacketPaidFromTheBalanceIsDeductedAndGoesLiveInItsArea() throws Exception {
        // The seeded sender pays from the balance; the balance is read first so the deduction can
        // be compared.
        String token = token(SENDER);
        use(token);
        BigDecimal before = balance(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add tab starts SendRedPacketActivity, which is built from that very intent.
        click(main, R.id.rb_add);
        Intent open = shadowOf(main).getNextStartedActivity();
        SendRedPacketActivity screen = Robolectric.buildActivity(SendRedPacketActivity.class, open).setup().get();
        String intro = "余额发红包 " + System.nanoTime();
        fill(screen, intro);
        click(screen, R.id.tv_object);
        // Picking the second item of the audience dialog must show "只发给女生".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("只发给女生", text(screen, R.id.tv_object));

        pay(screen, R.id.rb_balance);
        // Sending is asynchronous, so success is detected by its toast; the screen then finishes.
        Stub.waitFor("the packet sent", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // BigDecimal.equals compares scale too: a balance of "10.00" minus ONE gives "9.00", scale
        // 2, which matches the server's "9.00".
        assertEquals(before.subtract(BigDecimal.ONE), balance(token));
        RecyclerView home = main.findViewById(R.id.rv_red_packet);
        Stub.waitFor("the home list reloaded with the packet", () -> row(home, intro) != null);
        String other = newUser();
        // Another account queries at the coordinates of the fixed location and must see the new
        // packet first, with reach type 3 from the district choice and the uploaded PNG as its
        // picture.
        JSONArray seen = Stub.get("Hongbao/visiableHbList", "token", other, "x", "30.5728", "y", "104.0668")
                .getJSONArray("data");
        JSONObject packet = seen.getJSONObject(0);
        assertEquals(intro, packet.getString("intro"));
        assertEquals(3, packet.getInt("area_type"));
        assertEquals("武侯区", packet.getString("country"));
        assertTrue(packet.getString("intro_pic").endsWith(".png"));
    }

    @Test
    public void aShortBalanceIsRefusedAndWeChatPayLeavesThePacketUnpaid() throws Exception {
        // A new account's balance is zero, as the check below confirms, so paying 1 from the
        // balance is refused and the screen stays open.
        String token = newUser();
        use(token);
        SendRedPacketActivity screen = Robolectric.buildActivity(SendRedPacketActivity.class).setup().get();
        String intro = "微信发红包 " + System.nanoTime();
        fill(screen, intro);
        pay(screen, R.id.rb_balance);
        Stub.waitFor("the refusal", () -> "余额不足,请使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_all_money)).setText("2");
        pay(screen, R.id.rb_wechat);
        // WeChat pay leaves one unpaid order, and no packet is listed or visible, since the
        // payment never completes.
        Stub.waitFor("the WeChat order", () -> orders(token).length() == 1);
        JSONObject order = orders(token).getJSONObject(0);
        assertEquals("red", order.getString("kind"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals("2.00", order.getString("money"));
        assertFalse(screen.isFinishing());
        assertEquals(BigDecimal.ZERO.setScale(2), balance(token));
        assertEquals(0, Stub.get("Hongbao/myHbList", "token", token).getJSONObject("data").getJSONArray("list").length());
        JSONArray seen = Stub.get("Hongbao/visiableHbList", "token", newUser(), "x", "30.5728", "y", "104.0668")
                .getJSONArray("data");
        for (int i = 0; i < seen.length(); i++) {
            assertFalse(seen.getJSONObject(i).getString("intro").equals(intro));
        }
    }

    @Test
    public void selectLocationReturnsTheWholePlaceForEachReach() {
        // choices[type - 1] maps tv_city to type 1, tv_km to 2 and tv_district to 3; each pass
        // builds a new screen because a choice finishes the old one.
        int[] choices = {R.id.tv_city, R.id.tv_km, R.id.tv_district};
        String[] shownAs = {"成都市(全市)", "四川省成都市武侯区天府大道北段1700号(一公里)", "成都市武侯区(全区)"};
        for (int type = 1; type <= 3; type++) {
            SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class).setup().get();
            // The location text appears once the location fix arrives; a choice made before it
            // would carry no place.
            Stub.waitFor("the fix", () -> !text(select, R.id.tv_location).isEmpty());
            click(select, choices[type - 1]);
            assertTrue(select.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
            SelectLocationParameterBean place = (SelectLocationParameterBean) shadowOf(select).getResultIntent()
                    .getSerializableExtra("location_data");
            assertEquals(shownAs[type - 1], place.getLcoation());
            assertEquals(type, place.getType());
            assertEquals("四川省", place.getProvince());
            assertEquals("成都市", place.getCity());
            assertEquals("武侯区", place.getCountry());
            assertEquals(104.0668, place.getX(), 1e-9);
            assertEquals(30.5728, place.getY(), 1e-9);
        }
    }

    @Test
    public void getPhotoGivesPathsOnlyForAPickedPhotoWithOk() throws Exception {
        Intent picked = new Intent().setData(Uri.fromFile(png()));
        // Only request code 188 with RESULT_OK gives a list, holding one path to an existing file;
        // a cancelled result or the other request code gives null.
        List<String> paths = PhotoSelectDialog.getPhoto(188, Activity.RESULT_OK, picked);
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).isFile());
        assertNull(PhotoSelectDialog.getPhoto(188, Activity.RESULT_CANCELED, picked));
        assertNull(PhotoSelectDialog.getPhoto(1319, Activity.RESULT_OK, picked));
    }

    /** Fills the form as a user does: amount 1, count 2, text, a photo picked and uploaded, the district reach. */
    private static void fill(SendRedPacketActivity screen, String intro) throws Exception {
        ((EditText) screen.findViewById(R.id.et_all_money)).setText("1");
        ((EditText) screen.findViewById(R.id.et_count)).setText("2");
        ((EditText) screen.findViewById(R.id.et_content)).setText(intro);

        // The photo list starts with the add cell as its only child.
        RecyclerView photos = screen.findViewById(R.id.rv_picture);
        Stub.waitFor("the add cell", () -> photos.getChildCount() == 1);
        photos.getChildAt(0).findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick();
        // The picker must be an ACTION_GET_CONTENT request, answered here with the test PNG.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        // The upload is detected by its success message in the "MySubscriber" log.
        Stub.waitFor("the photo uploaded", () -> ShadowLog.getLogsForTag("MySubscriber").stream()
                .anyMatch(log -> log.msg.contains("上传成功")));

        // The reach row starts SelectLocationActivity for a result; choosing the district and
        // handing its result back must show "成都市武侯区(全区)" on the form.
        click(screen, R.id.con_scope);
        ShadowActivity.IntentForResult where = shadowOf(screen).getNextStartedActivityForResult();
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, where.intent).setup().get();
        Stub.waitFor("the fix", () -> !text(select, R.id.tv_location).isEmpty());
        click(select, R.id.tv_district);
        shadowOf(screen).receiveResult(where.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("成都市武侯区(全区)", text(screen, R.id.tv_location));
    }

    /** Taps send, sees this tap's amount in the payment dialog, picks the way to pay and pays. */
    private static void pay(SendRedPacketActivity screen, int way) {
        // Tapping send must show a ChoosePaymentDialog whose amount is "￥" plus the amount field's
        // text, e.g. "￥1".
        click(screen, R.id.btn_send);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoosePaymentDialog && dialog.isShowing());
        assertEquals("￥" + text(screen, R.id.et_all_money), text(dialog.getWindow().getDecorView(), R.id.tv_money));
        // The way to pay is picked before pay is tapped, and paying must close the dialog.
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.btn_pay).performClick();
        assertFalse(dialog.isShowing());
    }

    private static File png() throws Exception {
        // A temporary PNG from fixed bytes, removed when the JVM exits.
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        file.deleteOnExit();
        return file;
    }

    private static BigDecimal balance(String token) throws Exception {
        // Same value as ProfileTest.money, read straight from the user info request.
        return new BigDecimal(Stub.get("User/getUserInfo", "token", token).getJSONObject("data").getString("money"));
    }

    private static JSONArray orders(String token) {
        // Checked exceptions are rethrown unchecked so the waitFor lambda can call this.
        try {
            return Stub.get("Order/myOrder", "token", token).getJSONArray("data");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
