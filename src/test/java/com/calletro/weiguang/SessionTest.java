/*
 * Drives session flows through real screens against the stub server: logout from settings, the
 * double back press on the launcher, late answers for screens already closed, the default token
 * with code 2, and BaseActivity's hook order with ActivityManager's finishing. The helpers share
 * the application's queue of started intents. started waits for the next intent and consumes it,
 * and next checks that intent's class and builds that screen from it. back sends a back key and
 * runs the main looper. Each test needs the server, so Stub.start runs before each one but
 * launches the process only once per JVM.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.util.ActivityManager;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.view.activity.AboutActivity;
import com.calletro.weiguang.view.activity.FocusAndFansActivity;
import com.calletro.weiguang.view.activity.LoginActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.MyTeamActivity;
import com.calletro.weiguang.view.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings and logout, exit; the token default and code 2, BaseActivity's order, ActivityManager. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void server() throws Exception {
        Stub.start();
    }

    @Test
    public void logoutFromSettingsForgetsTheTokenClosesEveryScreenAndOpensLogin() throws Exception {
        // The login goes straight to the server and the token is stored in preferences, so
        // MainActivity starts signed in; the token is kept so the server can be asked about it
        // after logout.
        String token = Stub.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch must be done before con_setting is looked up in main; click idles the
        // main looper for that.
        click(main, R.id.rb_me);
        click(main, R.id.con_setting);
        // The started intent is consumed here and SettingActivity is built from it, because
        // Robolectric does not create started screens by itself.
        SettingActivity setting = next(SettingActivity.class);
        click(setting, R.id.con_about);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("当前版本：V" + BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Exit is tapped on settings while About is still open, so the checks below show that all
        // tracked screens close, not just the tapped one.
        click(setting, R.id.con_exit);
        // The logout answer arrives asynchronously; waitFor keeps running the main looper until
        // the success toast shows, for up to 10 seconds.
        Stub.waitFor("the logout", () -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.contains(MyApplication.mContext, "token"));
        assertTrue(main.isFinishing() && setting.isFinishing() && about.isFinishing());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // With the old token the server now answers code 2, so the logout also took effect on the
        // server side.
        assertEquals("the server forgot the token", 2, Stub.get("User/getUserInfo", "token", token).getInt("code"));
    }

    @Test
    public void backTwiceOnMainToastsThenClosesEveryScreenAndExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second screen is open so the exit can be shown to finish every screen, not only main.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first press only warns with a toast and leaves main open.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Kept so it can be restored in finally; otherwise the exit blocker would stay for later
        // tests in this JVM.
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes, but System.exit throws a SecurityException carrying its
        // status, so the exit can be asserted without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            fail("the second press did not exit");
        } catch (SecurityException e) {
            // Status 0 shows the app asked for a normal exit.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Both screens are finishing, so they were closed before the exit call threw.
        assertTrue(main.isFinishing() && about.isFinishing());
    }

    /** Screens left while their requests are out: no answer reaches their closed views (no update dialog, no error). */
    @Test
    public void answersForScreensAlreadyLeftReachNoView() throws Exception {
        Stub.login("13800000003");
        // While the steps run, io and new-thread work goes onto one held TestScheduler, so every
        // request these screens start waits until all three screens are destroyed; only then do
        // the answers run.
        Stub.whileRequestsWait(() -> {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            click(main.get(), R.id.rb_circle);
            click(main.get(), R.id.rb_message);
            main.pause().stop().destroy();
            Robolectric.buildActivity(MyTeamActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(FocusAndFansActivity.class).setup().pause().stop().destroy();
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATokenTheDefaultIsSentAndCode2OpensLoginFromTheApplication() {
        // No token is stored in this test, so the literal default is what requests carry.
        assertEquals("DEFAULT_VALUE", HttpUtil.getToken());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Exit sends the default token; the server's code 2 leads to login without any logout.
        click(setting, R.id.con_exit);
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue("started from the application context", (login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A real logout would finish settings and toast; neither happened.
        assertFalse("no logout happened", setting.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseActivityBindsBeforeInitViewAndActivityManagerFinishesByClassOrAll() {
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // initView records whether tv_version can already be found, so the first entry proves the
        // layout is set before initView, and initData comes after it.
        assertEquals(Arrays.asList("initView with its layout", "initData"), probe.calls);
        assertEquals("bound before initView", "当前版本：V" + BuildConfig.VERSION_NAME,
                ((TextView) probe.findViewById(R.id.tv_version)).getText().toString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The match is by exact class: Probe extends AboutActivity, yet it stays open.
        ActivityManager.getAppManager().finishActivity(AboutActivity.class);
        assertTrue(about.isFinishing());
        assertFalse(setting.isFinishing() || probe.isFinishing());
        ActivityManager.getAppManager().finishAllActivity();
        assertTrue(setting.isFinishing() && probe.isFinishing());
    }

    /** AboutActivity, recording when BaseActivity calls its hooks; its initView reads a bound view. */
    public static class Probe extends AboutActivity {
        /**
         * The hook calls in the order BaseActivity makes them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initView() {
            calls.add(findViewById(R.id.tv_version) != null ? "initView with its layout" : "initView");
            // The superclass fills tv_version, which the test then reads.
            super.initView();
        }

        @Override
        protected void initData() {
            // Only records the call; AboutActivity's own initData is not run for Probe.
            calls.add("initData");
        }
    }

    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent queued; get below removes it, so each call consumes exactly one
        // started screen.
        Stub.waitFor("a screen started", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void back(Activity a) {
        // Only a key-down event is sent; idling then runs what the key handling posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
