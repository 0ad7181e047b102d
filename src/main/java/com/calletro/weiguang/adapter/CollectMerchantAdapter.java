/*
 * Binds each collected merchant to a row showing avatar, nickname, intro label, content text and a
 * horizontal strip of the merchant's c_pic images. The strip gets its own nested PhotoAdapter on
 * every bind. No click listeners are attached here, either to the row parts or to the photos.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.support.v4.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.bean.BusinessItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectMerchantAdapter extends CommonAdapter<BusinessItemBean> {

    /**
     * Holds only the nested adapter built by the latest initPhoto call; each row's RecyclerView
     * keeps a reference to its own adapter.
     */
    private PhotoAdapter adapter;

    public CollectMerchantAdapter(Context context, int layoutId, List<BusinessItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BusinessItemBean businessItemBean, int position) {
        // The avatar id comes from the support library's R class, unlike the other ids here, which
        // come from the app's R.
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        simpleDraweeView.setImageURI(businessItemBean.getPic());
        holder.setText(com.calletro.weiguang.R.id.tv_nickname,businessItemBean.getNickname());

        String user_intro = businessItemBean.getUser_intro();

        // Null and "" both show the placeholder label.
        if (TextUtils.isEmpty(user_intro)){
            holder.setText(com.calletro.weiguang.R.id.tv_label,"这家伙很懒,什么都没说!");
        }else{
            holder.setText(com.calletro.weiguang.R.id.tv_label,businessItemBean.getUser_intro());
        }
        holder.setText(com.calletro.weiguang.R.id.tv_content,businessItemBean.getIntro());

        List<String> dian_pic = businessItemBean.getC_pic();
        RecyclerView rvPhoto = holder.getView(com.calletro.weiguang.R.id.recycler_view);
        // Called on every bind, so a recycled row's strip is replaced with this item's images.
        initPhoto(rvPhoto,dian_pic);
    }

    private void initPhoto(RecyclerView rvPhoto, List<String> dian_pic) {
        adapter = new PhotoAdapter(mContext, com.calletro.weiguang.R.layout.item_life_photo, dian_pic);
        // Photos scroll sideways, left to right in list order.
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);
    }

    /**
     * Each URL string in the list becomes one Fresco image in simple_photo.
     */
    private class PhotoAdapter extends CommonAdapter<String> {
        public PhotoAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            SimpleDraweeView simpleDraweeView = holder.getView(com.calletro.weiguang.R.id.simple_photo);
            simpleDraweeView.setImageURI(s);
        }
    }

}
