/*
 * Binds each business-circle item to a list row showing avatar, nickname, intro label, content
 * text, a collection icon and a horizontal strip of photos. Taps on the phone, address, link and
 * collection areas pass the row position to whichever of the four listeners the host has set, and
 * do nothing for any listener left null. Tapping any photo in the strip opens
 * BusinessDetailsActivity with the item's id under the extra "BUSINESS_ID". Each bind builds a new
 * nested PhotoAdapter for that row's RecyclerView.
 */
package com.calletro.weiguang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.bean.BusinessCircleItemBean;
import com.calletro.weiguang.view.activity.BusinessDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @desc 商圈广场Adapter
 */
public class BusinessCircleAdapter extends CommonAdapter<BusinessCircleItemBean> {

    /**
     * Points only at the PhotoAdapter made by the latest initPhoto call, so it refers to the most
     * recently bound row; each row's RecyclerView keeps its own instance.
     */
    private PhotoAdapter adapter;

    /**
     * The click handlers read the listener fields when a click happens, not when the row is bound,
     * so a listener set after rows are shown still receives their clicks.
     */
    public void setOnTelClickListener(OnTelClickListener onTelClickListener) {
        this.onTelClickListener = onTelClickListener;
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        this.onAddressClickListener = onAddressClickListener;
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    /**
     * All four listeners start as null and stay that way until their setters are called.
     */
    private OnTelClickListener onTelClickListener;
    private OnAddressClickListener onAddressClickListener;
    private OnLinkClickListener onLinkClickListener;
    private OnCollectionClickListener onCollectionClickListener;

    /**
     * In every callback, the position is the one passed to convert for that bind, captured by the
     * click handler rather than looked up again when the click happens.
     */
    public interface OnTelClickListener{
        void onTelClick(int position,View view);
    }
    public interface OnAddressClickListener{
        void onAddressClick(int position,View view);
    }
    public interface OnLinkClickListener{
        void onLinkClick(int position,View view);
    }
    public interface OnCollectionClickListener{
        void onCollectionClick(int position,View view);
    }

    /**
     * The row layout given by layoutId must contain every view id that convert looks up.
     */
    public BusinessCircleAdapter(Context context, int layoutId, List<BusinessCircleItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final BusinessCircleItemBean businessCircleItemBean, final int position) {
        // The avatar view id comes from the support library's R class, while every other id here
        // comes from the app's R class.
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.icon);
        simpleDraweeView.setImageURI(businessCircleItemBean.getUser_pic());
        holder.setText(com.calletro.weiguang.R.id.tv_nickname,businessCircleItemBean.getNickname());

        String user_intro = businessCircleItemBean.getUser_intro();

        LinearLayout linearMoblie = holder.getView(com.calletro.weiguang.R.id.linear_mobile);
        LinearLayout linearAddress = holder.getView(com.calletro.weiguang.R.id.linear_address);
        LinearLayout linearLink = holder.getView(com.calletro.weiguang.R.id.linear_link);

        // Listeners are set again on every bind and replace those from the row's previous item, so
        // a recycled row reports the position of the item it now shows.
        linearLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLinkClickListener != null){
                    onLinkClickListener.onLinkClick(position,v);
                }
            }
        });
        linearAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null){
                    onAddressClickListener.onAddressClick(position,v);
                }
            }
        });

        linearMoblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTelClickListener != null){
                    onTelClickListener.onTelClick(position,v);
                }
            }
        });
        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // text.
        if (TextUtils.isEmpty(user_intro)){
            holder.setText(com.calletro.weiguang.R.id.tv_label,"这家伙很懒,什么都没说!");
        }else{
            holder.setText(com.calletro.weiguang.R.id.tv_label,user_intro);
        }
        holder.setText(com.calletro.weiguang.R.id.tv_content,businessCircleItemBean.getIntro());
        ImageView imageView = holder.getView(com.calletro.weiguang.R.id.iv_collection);
        String is_collection = businessCircleItemBean.getIs_collection();
        // "1" shows the collected icon and "0" shows the uncollected one. Any other value leaves
        // whatever drawable the recycled ImageView already held.
        if (is_collection.equals("1")){
            imageView.setImageDrawable(mContext.getResources().getDrawable(com.calletro.weiguang.R.mipmap.ic_collection));
        }else if (is_collection.equals("0")){
            imageView.setImageDrawable(mContext.getResources().getDrawable(com.calletro.weiguang.R.mipmap.ic_uncollection));
        }
        List<String> dian_pic = businessCircleItemBean.getPic();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionClickListener != null){
                    onCollectionClickListener.onCollectionClick(position,v);
                }
            }
        });

        RecyclerView rvPhoto = holder.getView(com.calletro.weiguang.R.id.recycler_view);
        // This runs on every bind, so the strip gets a fresh adapter and layout manager for each
        // item that a recycled row shows.
        initPhoto(rvPhoto,dian_pic,businessCircleItemBean);

    }

    /**
     * The item id is copied into a final local so the click handler can open the details screen
     * for this item. The tapped photo's position is ignored, so every photo in the strip leads to
     * the same screen.
     */
    private void initPhoto(RecyclerView rvPhoto, List<String> dian_pic, BusinessCircleItemBean businessCircleItemBean) {
        final String id = businessCircleItemBean.getId();
        adapter = new PhotoAdapter(mContext, com.calletro.weiguang.R.layout.item_life_photo, dian_pic);
        // HORIZONTAL with reverseLayout false lays the photos out left to right in list order.
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, BusinessDetailsActivity.class);
                intent.putExtra("BUSINESS_ID",id);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Loads each URL string into the row's simple_photo Fresco view.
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
