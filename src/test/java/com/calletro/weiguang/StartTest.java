/*
 * Starts the launcher with no stored token, checks its four radio tabs and title, and waits for
 * the update dialog and for the login screen that the server's answer leads to. It then prints
 * every visible text of the first screen and saves it as a PNG. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.calletro.weiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calletro.weiguang.view.activity.LoginActivity;
import com.calletro.weiguang.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The launcher as the host starts it; also the README's start command, which prints the first screen and saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherShowsFourTabsOffersTheUpdateAndSendsAnUnknownTokenToLogin() throws Exception {
        // Not signed in here, so the launcher's requests carry no stored token.
        Stub.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_tab);
        List<String> labels = new ArrayList<>();
        // Only RadioButton children count; any other child of the group is skipped.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof RadioButton) {
                labels.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(4, labels.size());
        assertEquals("一个消息", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // The update check is answered asynchronously, so the dialog appears only after the looper
        // has run its answer.
        Stub.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Application app = RuntimeEnvironment.getApplication();
        Stub.waitFor("the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        View screen = main.getWindow().getDecorView();
        System.out.println("First screen shows: " + texts(screen, new ArrayList<>()));
        // The bitmap takes the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // An existing directory is fine; the result of mkdirs is not checked.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/start.png")) {
            // compress returns false if writing fails; PNG is lossless, so the quality of 100 has
            // no effect.
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /**
     * Walks the tree depth first and collects non-empty texts in view order.
     */
    private static List<String> texts(View view, List<String> found) {
        // A hidden view skips its whole subtree, even children that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
