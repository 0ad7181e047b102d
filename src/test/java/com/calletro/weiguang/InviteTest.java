/*
 * Signs in, opens the invite screen from the My tab and checks its invite code, that its QR code
 * decodes to the share URL with the token, and that each share button writes one log entry under
 * the share tag with that URL. It then opens the QR card screen, checks that code after tapping
 * make, and saves the card. The saved JPEG must match the size of the card view as shown, and the
 * first content insert must target external images. Native graphics mode makes the bitmaps real
 * drawings, so the ZXing reader can decode them. `myTab`, `build` and `next` come from the static
 * import of ProfileTest.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static com.calletro.weiguang.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.calletro.weiguang.view.activity.InviteFriendActivity;
import com.calletro.weiguang.view.activity.MainActivity;
import com.calletro.weiguang.view.activity.MakeQRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Invite and QR card: the share URL's QR code, the share buttons (stand-in), the card saved to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void invitationAndCardCarryTheShareUrlsQrCodeAndTheCardIsSavedToTheGallery() throws Exception {
        // The token returned by login is appended to both expected share URLs.
        String token = Stub.login("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = myTab(main).getView();
        click(my.findViewById(R.id.con_invita));
        InviteFriendActivity invite = build(next(main, InviteFriendActivity.class));
        assertEquals("邀请码:\nYG100003", text(invite, R.id.tv_name));
        String url = "http://www.app-host.example/V1/Share/index.html?token=" + token;
        assertEquals(url, qr(invite));
        click(invite.findViewById(R.id.con_invite));
        click(invite.findViewById(R.id.con_share));
        // One entry is expected per share tap, in tap order, each naming its channel first and
        // then the URL.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals(2, shares.size());
        assertTrue(shares.get(0).msg, shares.get(0).msg.startsWith("Wechat ") && shares.get(0).msg.contains("url=" + url));
        assertTrue(shares.get(1).msg, shares.get(1).msg.startsWith("WechatMoments ") && shares.get(1).msg.contains("url=" + url));

        click(my.findViewById(R.id.iv_qr_code));
        MakeQRCodeActivity card = build(next(main, MakeQRCodeActivity.class));
        assertEquals("邀请码:YG100003", text(card, R.id.tv_name));
        click(card.findViewById(R.id.btn_make));
        // The card's URL has a different host from the invite screen's URL, so it is built
        // separately.
        url = "http://www.app.example/V1/Share/index.html?token=" + token;
        assertEquals(url, qr(card));
        click(card.findViewById(R.id.btn_save));
        // The toast is the success prefix followed by the saved file's path, which the next line
        // cuts off and reads.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功"));
        byte[] jpeg = Files.readAllBytes(new File(toast.substring("保存成功".length())).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        View shown = card.findViewById(R.id.con_qr);
        // Width and height are compared as one "WxH" string, so a failure shows both sizes.
        assertEquals("the card as shown", shown.getWidth() + "x" + shown.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(card.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /** What the QR code the screen draws reads, taken from the exact image (a pure code, no camera). */
    private static String qr(Activity screen) throws Exception {
        // Assumes the QR image view holds a BitmapDrawable and reads its bitmap directly.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The PURE_BARCODE hint tells the reader the image holds nothing but the code, so no
        // detection step is needed.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
