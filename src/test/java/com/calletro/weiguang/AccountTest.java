/*
 * Robolectric tests that drive the account screens against the Stub server. Each test builds an
 * activity, types and clicks through it, and follows every started intent with next. It then
 * checks the outcome twice: on screen (toasts, extras, visibility) and on the server through
 * Stub.get. Replies arrive asynchronously, so each wait goes through Stub.waitFor with a condition
 * rather than a fixed delay. One test points HttpUtil's API at a closed port and puts the original
 * back in a finally block, so later requests reach the Stub again.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MyRetrofit;
import com.calletro.weiguang.http.RxRetrofitApi;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.view.activity.AgreementWebView;
import com.calletro.weiguang.view.activity.LoginActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.RegisterActivity;
import com.calletro.weiguang.view.activity.SetPasswordActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register, find password, log in, WeChat log in, agreement; and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Starts the server before every test. Tests that create accounts take fresh mobiles from
     * Stub.newMobile so they don't collide.
     */
    @Before
    public void server() throws Exception {
        Stub.start();
    }

    @Test
    public void registerSendsACodeAndCreatesTheAccountWhereTheUserIs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        // Built from the intent LoginActivity started, so the screen sees the same extras the app
        // passes.
        RegisterActivity reg = next(RegisterActivity.class);
        assertEquals("注册", text(reg, R.id.title));
        String mobile = Stub.newMobile();
        // sendCode returns the code the server issued for this mobile, and it goes straight into
        // the code field.
        type(reg, R.id.et_code, sendCode(reg, mobile));
        assertFalse("the code button is locked while counting down", reg.findViewById(R.id.tv_code).isClickable());
        click(reg, R.id.btn_submit);
        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(set, R.id.et_password_1, "abc123");
        type(set, R.id.et_password_2, "abc123");
        click(set, R.id.btn_complete);

        // Completing registration returns to login with the new mobile in the PHONE extra.
        assertEquals(mobile, next(LoginActivity.class).getIntent().getStringExtra("PHONE"));
        // A server-side login proves the account exists with the password typed on screen.
        JSONObject in = Stub.get("User/login", "mobile", mobile, "password", "abc123", "type", "1");
        assertEquals(0, in.getInt("code"));
        JSONObject me = Stub.get("User/getUserInfo", "token", in.getJSONObject("data").getString("token"));
        assertEquals("the location went with the request", "成都市", me.getJSONObject("data").getString("city"));
    }

    @Test
    public void registerRefusesMismatchedPasswordsAndAWrongCode() throws Exception {
        String mobile = Stub.newMobile();
        Stub.get("Sms/send_sms", "mobile", mobile);
        // One extra leading digit makes the code longer than the real one, so it can never match.
        String wrong = "9" + Stub.smsCode(mobile);
        // Started directly with the mobile and code extras, skipping the code screen so the server
        // is the one that judges the code.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, new Intent()
                .putExtra("number", mobile).putExtra("code", wrong)).setup().get();
        type(set, R.id.et_password_1, "abc123");
        type(set, R.id.et_password_2, "abc124");
        click(set, R.id.btn_complete);
        // The mismatch is caught on the device, so only a toast appears and no next screen is
        // started.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        type(set, R.id.et_password_2, "abc123");
        click(set, R.id.btn_complete);
        // After the server refuses the code the screen still returns to login, and the mobile must
        // remain unregistered.
        Stub.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(mobile, next(LoginActivity.class).getIntent().getStringExtra("PHONE"));
        assertEquals("该手机号未注册", Stub.get("User/login", "mobile", mobile, "password", "abc123").getString("msg"));
    }

    @Test
    public void findPasswordSetsTheNewPasswordOfAKnownMobile() throws Exception {
        String mobile = Stub.newMobile();
        Stub.get("Sms/send_sms", "mobile", mobile);
        // Registers the account straight on the server with an old password, so the test starts
        // from a known mobile.
        Stub.get("User/reg", "mobile", mobile, "vcode", Stub.smsCode(mobile), "password", "old111",
                "rpassword", "old111", "x", "104.0668", "y", "30.5728");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        RegisterActivity find = next(RegisterActivity.class);
        assertEquals("找回密码", text(find, R.id.title));
        // RegisterActivity also serves password recovery; in that mode the title changes and the
        // agreement link is hidden.
        assertEquals(View.GONE, find.findViewById(R.id.tv_agreement).getVisibility());
        type(find, R.id.et_code, sendCode(find, mobile));
        click(find, R.id.btn_submit);
        SetPasswordActivity set = next(SetPasswordActivity.class);
        type(set, R.id.et_password_1, "new222");
        type(set, R.id.et_password_2, "new222");
        click(set, R.id.btn_complete);

        assertEquals(mobile, next(LoginActivity.class).getIntent().getStringExtra("PHONE"));
        assertEquals(0, Stub.get("User/login", "mobile", mobile, "password", "new222").getInt("code"));
        assertEquals("密码错误", Stub.get("User/login", "mobile", mobile, "password", "old111").getString("msg"));
    }

    @Test
    public void loginSavesTheTokenAndOpensMainAfterAnUnreachableServerAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "654321");
        // Saved so the real API can be restored, because the HttpUtil singleton outlives this
        // test.
        Object api = ReflectionHelpers.getField(HttpUtil.getInstance(), "mApi");
        // A new API aimed at port 1 on the local host, where nothing listens, so the login request
        // fails to connect.
        ReflectionHelpers.setField(HttpUtil.getInstance(), "mApi",
                MyRetrofit.single().newBuilder().baseUrl("http://127.0.0.1:1/V1/").build().create(RxRetrofitApi.class));
        try {
            click(login, R.id.btn_login);
            // The toast must show the connection error naming the host and port, proving the
            // failure reason reaches the user.
            Stub.waitFor("why the server is out of reach",
                    () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1:1"));
        } finally {
            // Restored in finally, so a failed wait doesn't leave every later request aimed at the
            // closed port.
            ReflectionHelpers.setField(HttpUtil.getInstance(), "mApi", api);
        }
        click(login, R.id.btn_login);
        Stub.waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login must not store a token.
        assertFalse(SPUtils.contains(MyApplication.mContext, "token"));

        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        // Only the right password reaches MainActivity, and login then finishes itself.
        next(MainActivity.class);
        assertEquals(true, login.isFinishing());
        String token = (String) SPUtils.get(MyApplication.mContext, "token", "");
        // The saved token must be accepted by the server.
        assertEquals(0, Stub.get("User/getUserInfo", "token", token).getInt("code"));
    }

    @Test
    public void weChatLoginWithoutWeChatSignsNobodyInAndTellsTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The test device has no WeChat installed, so the button must stop at a toast without
        // starting a screen or storing a token.
        click(login, R.id.btn_login_wx);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SPUtils.contains(MyApplication.mContext, "token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void agreementLinksOfLoginAndRegisterOpenTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.linear_agreement);
        // Login and register link to different agreement addresses. Each must travel in the URL
        // extra and be the page the web view loads.
        assertAgreement("http://www.agreement-host.example/V1/User/xieyi");

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_agreement);
        assertAgreement("http://www.redpacket-app.example/V1/User/xieyi");
    }

    private static void assertAgreement(String url) {
        AgreementWebView page = next(AgreementWebView.class);
        assertEquals(url, page.getIntent().getStringExtra("URL"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Asks for a code on the register screen; returns the code the server sent. */
    private static String sendCode(RegisterActivity reg, String mobile) {
        System.clearProperty("sms." + mobile);
        type(reg, R.id.et_phone, mobile);
        click(reg, R.id.tv_code);
        // The success toast means the server has answered, so the code can now be read.
        Stub.waitFor("the code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return Stub.smsCode(mobile);
    }

    /** Waits for the next screen started, checks its class and builds it from the intent. */
    private static <T extends Activity> T next(Class<T> cls) {
        // Polls until some activity has started; peek leaves it queued so the following get can
        // take it.
        Stub.waitFor(cls.getSimpleName(), () ->
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent carries only the component name, so the class is compared by name.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Sets up the activity from the started intent, so it sees the extras the caller put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

}
