/*
 * Shows a user's icon and invitation code, draws a QR code with a logo that encodes a share link
 * carrying the stored token, and saves the whole card as a JPEG. onCreate fills the icon and code
 * from the intent extras. Button clicks dispatch to QR generation, saving or closing the screen.
 * Saving renders the conQr container to a bitmap, writes it to a cache directory, inserts it into
 * the media store and asks the media scanner to index it; absolutePath is set during saving and
 * shown in the success toast.
 */
package com.calletro.weiguang.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.util.QRCodeUtil;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MakeQRCodeActivity extends BaseActivity {
    @BindView(R.id.con_qr)
    ConstraintLayout conQr;
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    private String name;
    private String iconUrl;
    /**
     * Set by saveBmp2Gallery once the file is written, and shown in the success toast.
     */
    private String absolutePath;
    private Bitmap qrCodeBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_qr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("NAME");
        iconUrl = intent.getStringExtra("ICON");
        icon.setImageURI(iconUrl);
        tvName.setText("邀请码:"+intent.getStringExtra("ACC_CODE"));
    }

    @OnClick({R.id.btn_make, R.id.btn_save, R.id.con_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_make:
                //生成图片
                makeQRCode();
                break;
            case R.id.btn_save:
                //转图片，保存到本地
                Bitmap bitmap = convertViewToBitmap(conQr);
                if(null!=bitmap){
                    boolean saved = saveBmp2Gallery(bitmap, this);
                    if(saved){
                        ToastUtil.showToast("保存成功"+absolutePath);
                    }else{
                        ToastUtil.showToast("保存失败");
                    }
                }
                break;
            case R.id.con_back:
                finish();
                break;
        }
    }

    private void makeQRCode() {
        String token = (String) SPUtils.get(this, "token", "");
        // Without a stored token, no QR code is made and no message is shown.
        if(!TextUtils.isEmpty(token )){
            // The token goes into the share link as a query parameter, so each user's code leads
            // to their own share page.
            String url = "http://www.app.example/V1/Share/index.html?token=" + token;
            //生成带logo的二维码
            qrCodeBitmap = QRCodeUtil.createQRCodeWithLogo(url , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_about));

            if(null!=qrCodeBitmap){
                ivQr.setImageBitmap(qrCodeBitmap);
            }

        }
    }

    /**
     * 保存图片到相册
     */
    private boolean saveBmp2Gallery(Bitmap bmp, Context context) {
        String fileName;
        String storePath;
        // Internal cache is used only when external storage is not mounted and is also removable;
        // in every other case the external cache directory is used.
        if(!"mounted".equals(android.os.Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()){
            storePath = context.getCacheDir().getPath();
        }else{
            storePath = context.getExternalCacheDir().getPath();
        }
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming the file by the current millisecond time gives each save a new file instead of
        // overwriting the last one.
        fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir,fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 100 keeps the card sharp. The compress result is what gets returned,
            // even when the media store insert below fails and is only logged.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), "微广");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(file);
            absolutePath = file.getAbsolutePath();
            // The broadcast asks the media scanner to index the new file so gallery apps can list
            // it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    //将布局转换成bitmap
    private Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view size itself to its content. The bitmap then
        // comes from the drawing cache, and the caller checks it for null before saving.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
