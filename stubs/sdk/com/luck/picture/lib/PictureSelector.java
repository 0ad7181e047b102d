// Stand-in for PictureSelector 2.x's PictureSelector: instead of the library's own gallery, camera and cropper it
// starts the device's picker (ACTION_GET_CONTENT image/*) or camera (ACTION_IMAGE_CAPTURE into a new MediaStore
// image) for the caller's request code, and obtainMultipleResult turns the returned Intent into LocalMedia with file
// paths (content Uris are copied into the app's cache dir; file:// Uris and bare paths are used as they are). When
// enableCrop(true) was asked for, each picture comes back marked cut with the whole picture as the cropped image
// (the callers ask for no aspect ratio). Written from the app's callers; only the members they use.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";

    // What the last forResult asked for; obtainMultipleResult gets only the returned Intent.
    static Context sAppContext;
    static Uri sCameraOutput;
    static boolean sCrop;
    static int sMaxSelectNum = Integer.MAX_VALUE;

    private final Activity mActivity;
    private final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** mimeType: PictureMimeType.ofImage(), the only kind the callers pick. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    Activity getActivity() {
        return mActivity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    void requestPermissions(String[] permissions, int requestCode) {
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /** The pictures in a picker/camera result: several (ClipData), one (getData()), or the camera's output image. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount() && i < sMaxSelectNum; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (sCameraOutput != null) {
            uris.add(sCameraOutput);
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            String path = toFilePath(uris.get(i), i);
            if (path != null) {
                result.add(new LocalMedia(path, sCrop ? path : null));
            }
        }
        return result;
    }

    private static String toFilePath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        File file = new File(sAppContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
        return file.getPath();
    }
}
