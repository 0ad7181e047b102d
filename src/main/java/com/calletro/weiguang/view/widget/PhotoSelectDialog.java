/*
 * Offers three choices: camera, gallery, or cancel. Each choice closes the dialog after starting
 * PictureSelector from the host activity. The picked images therefore come back to that activity
 * and not to the dialog. The activity hands its onActivityResult arguments to the static getPhoto,
 * which turns them into file paths, so getPhoto needs no dialog instance.
 */
package com.calletro.weiguang.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calletro.weiguang.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Take a photo or pick photos from the gallery. Both go through PictureSelector for
 * PictureConfig.CHOOSE_REQUEST (188), so the result reaches the activity's onActivityResult, where
 * getPhoto reads it.
 */
public class PhotoSelectDialog extends Dialog {

    /**
     * PictureSelector has to start from the activity that will receive the result, so the activity
     * is kept rather than the dialog's own context.
     */
    private Activity mActivity;

    public PhotoSelectDialog(Activity activity) {
        super(activity, R.style.RedPacketDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_select);
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture limited to images.
                PictureSelector.create(mActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dismiss();
            }
        });
        findViewById(R.id.tv_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery picker for up to nine images, with its built-in camera tile hidden.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(9)
                        .isCamera(false)// 是否显示拍照按钮
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The picked photos' paths for a CHOOSE_REQUEST result with RESULT_OK, null for any other
     * result.
     */
    public static List<String> getPhoto(int requestCode, int resultCode, Intent data) {
        // Another request code belongs to some other caller, and a cancelled picker returns no
        // usable data. Both cases give null rather than an empty list, so callers must check for
        // null.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return null;
        }
        List<String> photos = new ArrayList<>();
        // Camera and gallery share the request code and are read the same way; a single shot
        // yields a one-element list.
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            photos.add(media.getPath());
        }
        return photos;
    }
}
