/*
 * Encodes text into a 500 by 500 QR bitmap with ZXing, paints each module black or white, and
 * draws an optional logo centred on top. If encoding fails, the method returns null instead of
 * throwing.
 */
package com.calletro.weiguang.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    /**
     * The width and height in pixels of both the matrix and the bitmap; the logo box is derived
     * from it too.
     */
    private static final int SIZE = 500;

    /**
     * A QR code of content with the logo in its middle (a fifth of its width), or null when the
     * content can't be encoded.
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // high correction, so that the code still reads under the logo
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // matrix.get takes x then y, while the array is row-major, so the index is y *
                // SIZE + x.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // A bitmap made from a pixel array is immutable, and Canvas can only draw on a mutable
        // one, so a mutable copy is made.
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // With SIZE 500, logoSize is 100 and left is 200, so the logo fills the square from
            // 200 to 300 on both axes.
            int logoSize = SIZE / 5;
            int left = (SIZE - logoSize) / 2;
            // A null source rect draws the whole logo scaled into that square, whatever its own
            // size or aspect ratio.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }
}
