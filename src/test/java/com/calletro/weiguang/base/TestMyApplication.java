package com.calletro.weiguang.base;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of the manifest's MyApplication (Test + its name). The host has no
 * Android native libraries: SoLoader goes into test mode first, and Fresco is set up again with
 * native code off, so that images decode on the Java heap. MyApplication's own onCreate still runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
