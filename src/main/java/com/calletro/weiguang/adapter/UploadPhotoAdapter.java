package com.calletro.weiguang.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.UploadPhotoBean;
import com.calletro.weiguang.view.widget.PhotoSelectDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * Description: 上传图片Adapter
 * <p>
 * The host seeds the list with one blank UploadPhotoBean: that last cell is the "add" cell and
 * opens PhotoSelectDialog. Every other cell shows a local photo by its path.
 */
public class UploadPhotoAdapter extends CommonAdapter<UploadPhotoBean> {

    private List<UploadPhotoBean> mPhotoList;

    public UploadPhotoAdapter(Context context, int layoutId, List<UploadPhotoBean> datas) {
        super(context, layoutId, datas);
        mPhotoList = datas;
    }

    @Override
    protected void convert(ViewHolder holder, UploadPhotoBean uploadPhotoBean, int position) {
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.simple_photo);
        View tvAdd = holder.getView(R.id.tv_add);
        if (TextUtils.isEmpty(uploadPhotoBean.getUrl())) {
            simpleDraweeView.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PhotoSelectDialog((Activity) mContext).show();
                }
            });
        } else {
            tvAdd.setVisibility(View.GONE);
            simpleDraweeView.setVisibility(View.VISIBLE);
            simpleDraweeView.setImageURI(Uri.fromFile(new File(uploadPhotoBean.getUrl())));
        }
    }

    /**
     * Adds a local photo path before the last ("add") cell.
     */
    public void addPhoto(String path) {
        UploadPhotoBean bean = new UploadPhotoBean();
        bean.setUrl(path);
        mPhotoList.add(mPhotoList.size() - 1, bean);
        notifyDataSetChanged();
    }
}
