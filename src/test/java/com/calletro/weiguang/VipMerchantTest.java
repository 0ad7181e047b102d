/*
 * Checks that opening VIP and applying as a merchant each create exactly one unpaid order on the
 * stub server while leaving the user's account unchanged. Each test snapshots the user with state,
 * drives the screens with taps, dialog choices and answered pickers, then reads the order through
 * order and waits for payRequestGoesNowhere to see the WeChat SDK log a failed send. The merchant
 * test also finds the stored shop by its unique name and compares its type and picture URLs with
 * the URLs the screen kept in its private fields, read through field.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static com.calletro.weiguang.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.baidu.location.LocationClient;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.MerchantEnterActivity;
import com.calletro.weiguang.view.activity.MyBabyActivity;
import com.calletro.weiguang.view.activity.OpenVipActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** Open VIP and merchant application: orders made, WeChat pay requested, and the user left unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipMerchantTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void openVipShowsThePricesAndLeavesAnUnpaidOrder() throws Exception {
        // A new user, so the order helper can require exactly one order and state starts from a
        // fresh account.
        String token = newUser();
        String before = state(token);
        MyBabyActivity baby = Robolectric.buildActivity(MyBabyActivity.class).setup().get();
        click(baby.findViewById(R.id.rela_vip));
        OpenVipActivity vip = build(next(baby, OpenVipActivity.class));
        // The prices arrive from the server after the screen opens, so the test waits on the first
        // one before reading the second.
        Stub.waitFor("the prices", () -> text(vip, R.id.tv_money).equals("¥30.00"));
        assertEquals("¥298.00", text(vip, R.id.tv_money_1));
        click(vip.findViewById(R.id.con_year));
        assertTrue(((RadioButton) vip.findViewById(R.id.rb_year)).isChecked());
        click(vip.findViewById(R.id.btn_renew));

        JSONObject order = order(token);
        assertEquals("vip", order.getString("kind"));
        assertEquals("298.00", order.getString("money"));
        assertEquals("unpaid", order.getString("status"));
        payRequestGoesNowhere();
        assertEquals("no WeChat, no payment: the user is as before", before, state(token));
    }

    @Test
    public void merchantApplicationUploadsThePhotosAndLeavesAnUnpaidOrder() throws Exception {
        String token = newUser();
        String before = state(token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(myTab(main).getView().findViewById(R.id.con_shop));
        // Built through a controller kept in screen, so it can be destroyed at the end to check
        // that location stops.
        ActivityController<MerchantEnterActivity> screen = Robolectric.buildActivity(MerchantEnterActivity.class,
                next(main, MerchantEnterActivity.class)).setup();
        MerchantEnterActivity m = screen.get();
        // The token's first six characters make the shop name unique to this user, which is how
        // the id search below finds this application's shop.
        String name = "小馆" + token.substring(0, 6);
        int[] fields = {R.id.et_shopname, R.id.et_address, R.id.et_nickname, R.id.et_phone, R.id.et_say};
        String[] values = {name, "成都市武侯区科华北路1号", "老板", "13912345678", "家常小炒"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) m.findViewById(fields[i])).setText(values[i]);
        }
        click(m.findViewById(R.id.btn_enter));
        // The first submit has the text filled but no icon, and must be refused with the
        // upload-icon toast.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        RecyclerView shopPhotos = m.findViewById(R.id.rv_environment);
        click(shopPhotos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo));
        pick(m, "shop.png");
        // field turns an unset field into the text null, so this waits until the upload has stored
        // a URL starting with http.
        Stub.waitFor("the shop photo upload", () -> field(m, "mEnvironmentPic").startsWith("http"));
        assertEquals(1, shopPhotos.getAdapter().getItemCount());

        click(m.findViewById(R.id.icon));
        // choose(0) takes the first item of the dialog, after which a picker is started for pick
        // to answer.
        choose(0);
        pick(m, "icon.png");
        Stub.waitFor("the icon shown", () -> ((SimpleDraweeView) m.findViewById(R.id.icon)).hasController());
        click(m.findViewById(R.id.con_type));
        // Position 2 in the type list shows 超市/百货, and the server stores it as type 3, checked
        // below.
        choose(2);
        assertEquals("超市/百货", text(m, R.id.tv_type));
        click(m.findViewById(R.id.btn_enter)); // without the licence, which is not asked for

        JSONObject order = order(token);
        assertEquals("merchant", order.getString("kind"));
        assertEquals("99.00", order.getString("money"));
        assertEquals("unpaid", order.getString("status"));
        payRequestGoesNowhere();
        assertEquals("no WeChat, no payment: the user is as before", before, state(token));
        JSONObject shop = null;
        // Ids are tried from 1 upward until a shop has this user's name; each id reached must
        // answer code 0, so if the shop was never stored the search fails instead of looping on.
        for (int id = 1; shop == null; id++) {
            JSONObject found = Stub.get("Life/getLifeInfo", "token", token, "id", String.valueOf(id));
            assertEquals("the application's shop is stored", 0, found.getInt("code"));
            shop = name.equals(found.getJSONObject("data").getString("name")) ? found.getJSONObject("data") : null;
        }
        assertEquals("3", shop.getString("type"));
        assertEquals(field(m, "mEnvironmentPic"), shop.getJSONArray("dian_pic").getString(0));
        assertEquals(field(m, "mIconUrl"), shop.getString("pic"));
        // The licence can still be picked after submitting; this only checks that the screen shows
        // it.
        click(m.findViewById(R.id.con_license));
        choose(0);
        pick(m, "license.png");
        Stub.waitFor("the licence shown", () -> ((SimpleDraweeView) m.findViewById(R.id.simple_license)).hasController());
        screen.destroy();
        assertFalse("location stopped", ((LocationClient) ReflectionHelpers.getField(m, "mLocationClient")).isStarted());
    }

    /** The only order of the user, once the server has it. */
    private static JSONObject order(String token) throws Exception {
        // Polls until the server lists an order, then requires exactly one, so a duplicate order
        // fails the test.
        Stub.waitFor("the order", () -> ((JSONArray) data("Order/myOrder", "token", token)).length() > 0);
        JSONArray orders = data("Order/myOrder", "token", token);
        assertEquals(1, orders.length());
        return orders.getJSONObject(0);
    }

    /** The WeChat SDK got the pay request; with no WeChat installed it sends nothing. */
    private static void payRequestGoesNowhere() {
        // Passes once a log line under the SDK's tag starts with sendReq failed: the pay request
        // reached the SDK and was not delivered.
        Stub.waitFor("the pay request handed to WeChat", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    /** What a payment would change on the server's user. */
    private static String state(String token) throws Exception {
        JSONObject info = info(token);
        // Comparing these joined values before and after catches a change in any one of the four
        // fields.
        return info.getString("vip_level") + " " + info.getString("is_bus") + " " + info.getString("mer_apply")
                + " " + info.getString("money");
    }

    /**
     * Taps that position in the latest dialog's list, passing it also as the row id, with no view;
     * that dialog must be a support AlertDialog or the cast fails.
     */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** Answers the picker the screen started last with a picture. */
    private static void pick(Activity screen, String file) throws Exception {
        // getNextStartedActivity takes the picker's intent off the queue, and receiveResult
        // answers it with RESULT_OK and the photo's file URI; the screen must have started the
        // picker just before.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(file))));
    }

    /**
     * Looks only at fields declared on the screen's own class, not on its superclasses;
     * String.valueOf turns null into the text null.
     */
    private static String field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return String.valueOf(f.get(screen));
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so callers need no checked exception
            // and a missing field fails the test.
            throw new AssertionError(e);
        }
    }
}
