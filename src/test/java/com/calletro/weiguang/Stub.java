package com.calletro.weiguang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calletro.weiguang.base.MyApplication;
import com.calletro.weiguang.util.SPUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The stub server of stubs/server, started once per test JVM on the port of R.string.base_url, and
 * what tests need around it: the SMS codes it prints, logging a user in, waiting on the app.
 * JVM-wide state lives in system properties, since Robolectric may load this class more than once.
 */
public final class Stub {
    /** The app's own setting, R.string.base_url: the server is started on its port. */
    public static final String BASE = RuntimeEnvironment.getApplication().getString(R.string.base_url);

    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.server") != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/StubServer.java",
                String.valueOf(new URL(BASE).getPort()))
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        assertTrue("stub server did not start: " + line, line != null && line.startsWith("listening on"));
        Thread reader = new Thread(() -> {
            Pattern sms = Pattern.compile("sms (\\d+) code (\\d+)");
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    Matcher m = sms.matcher(l);
                    if (m.find()) {
                        System.setProperty("sms." + m.group(1), m.group(2));
                    }
                }
            } catch (Exception ignored) {
                // the server stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
        System.setProperty("stub.server", "on");
    }

    /** Runs what the app posted to the main thread until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs the steps while what the app asks of the server waits (its io and new-thread work is held), then lets
     * the requests go and runs what their answers posted to the main thread.
     */
    public static void whileRequestsWait(Runnable steps) {
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> held);
        try {
            steps.run();
        } finally {
            RxJavaHooks.reset();
        }
        held.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String smsCode(String mobile) {
        waitFor("the SMS code of " + mobile, () -> System.getProperty("sms." + mobile) != null);
        return System.getProperty("sms." + mobile);
    }

    /** A GET straight to the server, for what a test sets up or reads back outside the screen it drives. */
    public static JSONObject get(String path, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(BASE).append(path).append('?');
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Logs a seeded user in (password 123456) and stores the token as LoginActivity does. */
    public static String login(String mobile) throws Exception {
        String token = get("User/login", "mobile", mobile, "password", "123456", "type", "1")
                .getJSONObject("data").getString("token");
        SPUtils.put(MyApplication.mContext, "token", token);
        return token;
    }

    /** A mobile number no other test uses. */
    public static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** A fresh account (password 123456) registered through the server; returns its mobile. */
    public static String newUser() throws Exception {
        String mobile = newMobile();
        get("Sms/send_sms", "mobile", mobile);
        JSONObject reg = get("User/reg", "mobile", mobile, "vcode", smsCode(mobile), "password", "123456",
                "rpassword", "123456", "x", "104.0668", "y", "30.5728");
        assertTrue(reg.toString(), reg.getInt("code") == 0);
        return mobile;
    }

    /** A tap, then the main looper runs (ButterKnife's debounce and what the tap posted). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
