/*
 * Binds each collected red-packet entry to a row showing reward amount, intro, icon, a cover image
 * and a location line. The cover is the first c_pic image when one exists, and the icon picture
 * otherwise.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.bean.CollectionRedBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectRedAdapter extends CommonAdapter<CollectionRedBean> {

    public CollectRedAdapter(Context context, int layoutId, List<CollectionRedBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectionRedBean collectionRedBean, int position) {
        // getQ_money() is shown as given, with no formatting or currency symbol added.
        holder.setText(R.id.tv_reward,collectionRedBean.getQ_money());
        holder.setText(R.id.tv_content,collectionRedBean.getIntro());

        SimpleDraweeView icon = holder.getView(R.id.fresco_icon);
        icon.setImageURI(collectionRedBean.getPic());
        SimpleDraweeView fresco_cover = holder.getView(R.id.fresco_cover);
        List<String> c_pic = collectionRedBean.getC_pic();
        // Only the first c_pic entry is used. The check covers both a null list and an empty one
        // before get(0) is called.
        if (c_pic != null && c_pic.size() > 0){
            fresco_cover.setImageURI(c_pic.get(0));
        }else{
            // no cover images: fall back to the icon picture
            fresco_cover.setImageURI(collectionRedBean.getPic());
        }
        String city = collectionRedBean.getCity();
        String province = collectionRedBean.getProvince();
        String country = collectionRedBean.getCountry();
        // The three parts are joined with no separator, in province, city, country order. For
        // example, "A", "B", "C" becomes "ABC", and a null part shows as the text "null".
        holder.setText(R.id.tv_location,province + city + country);
    }
}
