/*
 * Loads a picture into a SimpleDraweeView through Fresco and applies an iterative box blur to the
 * decoded image before it is shown.
 */
package com.calletro.weiguang.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtil {
    /**
     * Shows the picture at url blurred: a box blur of blurRadius, run iterations times.
     */
    public static void showUrlBlur(SimpleDraweeView draweeView, String url, int iterations, int blurRadius) {
        // The blur runs as a postprocessor on the decoded bitmap, so the source picture itself is
        // not altered.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                .build();
        // Passing the old controller lets Fresco reuse it rather than build a new one, which helps
        // when the same view is loaded again.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build());
    }
}
