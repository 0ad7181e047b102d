/*
 * Lets the user pick photos, uploads them as soon as they are chosen, and publishes the text
 * together with the last returned picture address. Picked photos arrive in onActivityResult, are
 * added through the adapter, and trigger uploadPic, which stores the server's address in picUrl.
 * publish later sends picUrl with the text. The blank first item is the add cell and is skipped
 * when uploading. After a successful publish, the screen sets RESULT_OK and closes.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.UploadPhotoAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.SendRedPicketPicUrlBean;
import com.calletro.weiguang.bean.UploadPhotoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布商业圈：文字和图片
 */
public class BusinessPublishActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * Passed to the adapter; uploadPic reads it back, so photos added through the adapter are
     * expected to show up here.
     */
    private List<UploadPhotoBean> photoList = new ArrayList<>();
    private UploadPhotoAdapter uploadPhotoAdapter;
    /**
     * 上传后返回的图片地址，没有图片时为空串
     */
    private String picUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_publish;
    }

    @Override
    protected void initView() {
        //空的一项是添加按钮
        photoList.add(new UploadPhotoBean());
        uploadPhotoAdapter = new UploadPhotoAdapter(this, R.layout.item_upload_photo, photoList);
        // Shows the thumbnails as a horizontal strip.
        rvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPicture.setAdapter(uploadPhotoAdapter);
    }

    @OnClick({R.id.con_back, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.tv_publish:
                publish();
                break;
            default:
                break;
        }
    }

    /**
     * 发布
     */
    private void publish() {
        String content = etContent.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty and nothing
        // is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("说些什么吧");
            return;
        }
        // intro and pic are added to the map taken from TokenMap.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("intro", content);
        // picUrl holds whatever the last finished upload returned, or the empty string if none has
        // finished, so a text-only post sends an empty pic.
        tokenMap.put("pic", picUrl);
        // The network work runs on the io scheduler, and the result comes back on the main thread.
        HttpUtil.getInstance().publishBusiness(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        ToastUtil.showToast("发布成功");
                        //商业圈列表回来后刷新
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null list means there are no photos to add, and then nothing is uploaded.
        List<String> photo = PhotoSelectDialog.getPhoto(requestCode, resultCode, data);
        if (photo != null) {
            for (int i = 0; i < photo.size(); i++) {
                uploadPhotoAdapter.addPhoto(photo.get(i));
            }
            // Called once per batch, after all the new photos have been added, not once per photo.
            uploadPic();
        }
    }

    /**
     * 上传全部已选图片，字段名依次为 FILES0 FILES1 ... FILESN（跳过添加按钮那一项）
     */
    private void uploadPic() {
        // The token is read from preferences, with a fallback default when none is stored, and is
        // sent as a plain form field.
        String token = (String) SPUtils.get(this, "token", "DEFAULT_VALUE");
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        // index counts only real photos, so the names run without gaps even though the add cell
        // sits at position 0. For example, [add, a.jpg, b.jpg] gives the parts token, FILES0 =
        // a.jpg and FILES1 = b.jpg.
        int index = 0;
        // Every stored photo is sent on each call, not only the newly picked ones.
        for (int i = 0; i < photoList.size(); i++) {
            if (!TextUtils.isEmpty(photoList.get(i).getUrl())) {
                File file = new File(photoList.get(i).getUrl());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("FILES" + index, file.getName(), requestBody);
                index++;
            }
        }
        // parts() hands the token part and each file part to the multipart call.
        HttpUtil.getInstance().uploadMultiple(builder.build().parts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<SendRedPicketPicUrlBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<SendRedPicketPicUrlBean> sendRedPicketPicUrlBeanHttpResult) {
                        // Each successful reply overwrites picUrl; after a failure the previous
                        // value stays, since only onSuccess is handled.
                        picUrl = sendRedPicketPicUrlBeanHttpResult.getData().getPic();
                    }
                });
    }
}
