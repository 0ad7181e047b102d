/*
 * Robolectric tests of the profile tab (MyFragment inside MainActivity), of editing the profile,
 * and of the badge and shop-row branches, plus static helpers that other test classes import. The
 * tests log in through Stub, open tab "3" with myTab, drive clicks, and read the server's state
 * back with data, info and money. next pops the last started intent and checks its class, build
 * turns that intent into a running activity with its extras, and rows binds every adapter item to
 * read a view's text. Native graphics mode lets photo draw and compress a real PNG.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calletro.weiguang.bean.UserInfoBean;
import com.calletro.weiguang.view.activity.CollectActivity;
import com.calletro.weiguang.view.activity.FocusAndFansActivity;
import com.calletro.weiguang.view.activity.InviteFriendActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.MakeQRCodeActivity;
import com.calletro.weiguang.view.activity.MerchantEnterActivity;
import com.calletro.weiguang.view.activity.MyBabyActivity;
import com.calletro.weiguang.view.activity.PersonalInformationActivity;
import com.calletro.weiguang.view.activity.ServiceActivity;
import com.calletro.weiguang.view.activity.SettingActivity;
import com.calletro.weiguang.view.activity.SystemNoticeActivity;
import com.calletro.weiguang.view.activity.WalletActivity;
import com.calletro.weiguang.view.fragment.MyFragment;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The profile tab, editing the profile, and the badges' branches; also the helpers of this group's tests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void profileShowsTheUserCopiesTheInviteCodeAndEveryRowOpensItsScreen() throws Exception {
        // Every expected value in this test belongs to this seeded account.
        Stub.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main).getView();
        assertEquals("小明", text(my, R.id.tv_nickname));
        assertEquals("YG100002", text(my, R.id.tv_invite_code));
        // For this account the first VIP badge shows and the second is hidden.
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.iv_vip2).getVisibility());
        // assertShop compares the resource id the shop icon's drawable was created from.
        assertShop(my, R.drawable.ic_shop_2);

        // performLongClick returns true only when a long-click listener consumed the press; here
        // that listener copies the invite code.
        assertTrue(my.findViewById(R.id.con_my).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YG100002", clipboard.getText().toString());
        assertEquals("复制成功->YG100002", ShadowToast.getTextOfLatestToast());
        // A null here means the long press queued no activity start, so the next row's tap is
        // checked on its own.
        assertNull("the long press opens nothing", shadowOf(main).getNextStartedActivity());

        // Each row pairs a view id with the activity its tap must start; next consumes every
        // intent, so each tap is checked against its own start only.
        Object[][] rows = {{R.id.con_my, PersonalInformationActivity.class}, {R.id.iv_qr_code, MakeQRCodeActivity.class},
                {R.id.con_focus, FocusAndFansActivity.class}, {R.id.con_collect, CollectActivity.class},
                {R.id.con_money, WalletActivity.class}, {R.id.con_baby, MyBabyActivity.class},
                {R.id.con_shop, MerchantEnterActivity.class}, {R.id.con_invita, InviteFriendActivity.class},
                {R.id.con_message, SystemNoticeActivity.class}, {R.id.con_service, ServiceActivity.class},
                {R.id.con_setting, SettingActivity.class}};
        for (Object[] row : rows) {
            click(my.findViewById((Integer) row[0]));
            Intent next = next(main, (Class<?>) row[1]);
            // Only these three screens are checked for extras: the identity label, the nickname
            // passed to MyBabyActivity, and the invite code with the name.
            if (row[1] == PersonalInformationActivity.class) {
                assertEquals("VIP会员", next.getStringExtra("identity"));
            } else if (row[1] == MyBabyActivity.class) {
                assertEquals("星光小店", next.getStringExtra("ACC_NICKNAME"));
            } else if (row[1] == InviteFriendActivity.class) {
                assertEquals("YG100002", next.getStringExtra("ACC_CODE"));
                assertEquals("小明", next.getStringExtra("NAME"));
            }
        }
    }

    /** MyFragment's branches: VIP level v / v1 / v2 / other (kept as before), is_bus "0" or not, mer_apply "1" / "2" / other. */
    @Test
    public void badgesAndTheShopRowFollowVipLevelAndMerchantState() throws Exception {
        String token = Stub.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Requests are held while both taps run, so the shop row is tapped before the user info
        // has arrived.
        Stub.whileRequestsWait(() -> {
            click(main.findViewById(R.id.rb_me));
            click(main.getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.con_shop));
        });
        next(main, MerchantEnterActivity.class); // tapped before the user info came: no state yet, so the application
        MyFragment fragment = myTab(main);
        View my = fragment.getView();
        // This JSON is mutated for each case and handed to the fragment through Gson as a
        // UserInfoBean, with no server round trip.
        JSONObject info = info(token);
        // first as served (v0, a merchant), then levels and states no seeded user has
        String[][] cases = {{"v0", "1", "1", "GG"}, {"v", "1", "0", "VV"}, {"v2", "1", "2", "GV"}, {"v0", "0", "2", "GV"},
                {"v1", "0", "0", "VG"}};
        // Each case is vip_level, is_bus, mer_apply and the expected badges: the first letter is
        // iv_vip and the second iv_vip2, V for visible and G for gone. For {"v","1","0","VV"} both
        // badges show, the shop icon is ic_shop_1 because is_bus is not "0", and the tap opens
        // MerchantEnterActivity because mer_apply is "0".
        for (String[] c : cases) {
            info.put("vip_level", c[0]).put("is_bus", c[1]).put("mer_apply", c[2]);
            // The first case is what the fragment already shows, so only the later cases are
            // pushed in.
            if (c != cases[0]) {
                fragment.onUserInfoSuccess(new Gson().fromJson(info.toString(), UserInfoBean.class));
            }
            // c[0] is the failure message, so a failing assertion names the VIP level.
            assertEquals(c[0], c[3].charAt(0) == 'V' ? View.VISIBLE : View.GONE, my.findViewById(R.id.iv_vip).getVisibility());
            assertEquals(c[0], c[3].charAt(1) == 'V' ? View.VISIBLE : View.GONE, my.findViewById(R.id.iv_vip2).getVisibility());
            assertShop(my, c[1].equals("0") ? R.drawable.ic_shop_2 : R.drawable.ic_shop_1);
            click(my.findViewById(R.id.con_shop));
            if (c[2].equals("0")) {
                next(main, MerchantEnterActivity.class);
            } else {
                // mer_apply "1" gives one toast and any other value except "0" the other; neither
                // starts an activity.
                assertEquals(c[2].equals("1") ? "您已是商户" : "正在审核中", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
    }

    @Test
    public void newAvatarNicknameAndSignatureReachTheServerAndTheProfile() throws Exception {
        // A freshly registered account; its identity must read as the plain-user label.
        String token = newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = myTab(main);
        // The old picture URL is kept so the wait below can tell when the server has stored a new
        // one.
        String oldPic = info(token).getString("pic");
        click(my.getView().findViewById(R.id.con_my));
        Intent toInfo = next(main, PersonalInformationActivity.class);
        // The activity is built from the profile's own intent, so the extras MyFragment set reach
        // it.
        PersonalInformationActivity info = build(toInfo);
        assertEquals("普通用户", text(info, R.id.tv_identity));

        edit(info, R.id.con_nickname, "新的昵称");
        Stub.waitFor("the new nickname", () -> text(info, R.id.tv_nickname).equals("新的昵称"));
        edit(info, R.id.con_sign, "今天也要加油");
        Stub.waitFor("the new signature", () -> text(info, R.id.tv_sign).equals("今天也要加油"));

        // The icon row opens a dialog whose photo choice starts a picker; the picker's result is
        // faked with the file from photo.
        click(info.findViewById(R.id.con_icon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo));
        File photo = photo("face.png");
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The upload finishes asynchronously, so the server's pic field is polled until it
        // changes.
        Stub.waitFor("the new avatar", () -> !info(token).optString("pic").equals(oldPic));
        // Downloads the stored picture and compares it byte for byte with the picked file.
        try (InputStream in = new URL(info(token).getString("pic")).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        JSONObject saved = info(token);
        assertEquals("新的昵称", saved.getString("nickname"));
        assertEquals("今天也要加油", saved.getString("intro"));

        // The information screen must report RESULT_OK; handing that result to main is what the
        // wait below relies on to show the new nickname.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        Stub.waitFor("the profile's new name", () -> text(my.getView(), R.id.tv_nickname).equals("新的昵称"));
    }

    /** Opens SetNickNameOrSignActivity from the row, saves the value there and hands its result back. */
    private static void edit(Activity info, int row, String value) {
        // Taps the row, builds the edit screen from the intent it started, enters the value and
        // commits.
        click(info.findViewById(row));
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        Activity edit = build(toEdit);
        ((EditText) edit.findViewById(R.id.et_modification)).setText(value);
        click(edit.findViewById(R.id.btn_commit));
        // The screen finishes only after the server accepts the change, so the toast and the
        // result are read after that.
        Stub.waitFor("the edit screen closing", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Hands the edit screen's own result code and intent back to the information screen, as
        // the framework would on return.
        shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void assertShop(View my, int drawable) {
        ImageView shop = my.findViewById(R.id.iv_shop);
        // getCreatedFromResId is Robolectric's record of the resource the drawable was loaded
        // from.
        assertEquals(drawable, shadowOf(shop.getDrawable()).getCreatedFromResId());
    }

    // ------------------------------------------------------------------ helpers of this group's tests

    /** Registers a new user (password 123456) through the server and logs in as them; returns the token. */
    static String newUser() throws Exception {
        // Stub.newUser's return value is passed straight to Stub.login, and the resulting token is
        // returned.
        return Stub.login(Stub.newUser());
    }

    /** MainActivity's tab 3 once its user info is shown. */
    static MyFragment myTab(MainActivity main) {
        // The tab is clicked first so the fragment exists under tag "3"; a non-empty invite code
        // shows the user info has been bound.
        click(main.findViewById(R.id.rb_me));
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("3");
        Stub.waitFor("the profile", () -> text(my.getView(), R.id.tv_invite_code).length() > 0);
        return my;
    }

    /** A direct GET's data, for reading state back while waiting too. */
    static <T> T data(String path, String... keyValues) {
        // The unchecked cast makes T whatever the caller assigns to, so a wrong type fails with
        // ClassCastException there; checked exceptions become AssertionError so waitFor lambdas
        // can call this.
        try {
            @SuppressWarnings("unchecked")
            T data = (T) Stub.get(path, keyValues).get("data");
            return data;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject info(String token) {
        return data("User/getUserInfo", "token", token);
    }

    static BigDecimal money(String token) throws Exception {
        // BigDecimal keeps the server's scale, so comparisons with equals need the same scale:
        // "2.00" differs from "2".
        return new BigDecimal(info(token).getString("money"));
    }

    /** The text of view id in every row of the list, each row bound afresh from the adapter. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int id) {
        // Creates and binds a fresh view holder for every position instead of reading laid-out
        // children, so rows off screen count too; a null adapter gives an empty list.
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(text(row.itemView, id));
        }
        return texts;
    }

    /** The screen the activity started last, which must be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        // Consumes the last started intent; when nothing was started it is null and getComponent
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T build(Intent intent) {
        try {
            // The class is loaded from the intent's component name, and buildActivity with the
            // intent carries its extras; setup runs the lifecycle through resume.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture file as a picker hands it back. */
    static File photo(String name) throws Exception {
        // A 40 by 30 bitmap in one colour, saved as a PNG in the app's cache directory; compress
        // must report success.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3388CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }
}
