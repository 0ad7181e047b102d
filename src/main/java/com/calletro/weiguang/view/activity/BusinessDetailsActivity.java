/*
 * Displays one business-circle post fetched by the id passed as "BUSINESS_ID", and offers dial,
 * copy-address, open-link and WeChat share actions. onCreate builds the share URL from the stored
 * token and requests the details. On success it fills the views and stores address, phone and link
 * in fields that the later click handlers read; until that response arrives those fields are null
 * and the handlers show their "none" toasts. Photos go to a horizontal list, and a tap opens
 * ShowPhotoActivity with the whole URL list. Sharing shows a bottom popup and dims the window
 * while it is open.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.BusinessDetailsPhotoAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.BusinessDetailsBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.ShareToWeChatPop;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusinessDetailsActivity extends BaseActivity {
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * The same list instance is given to the photo adapter, so clearing and refilling it, then
     * calling notifyDataSetChanged, updates the row.
     */
    private List<String> picUrls = new ArrayList<>();
    private BusinessDetailsPhotoAdapter photoAdapter;
    private String address;
    private String phone;
    private String link;
    /**
     * Stays empty when no token is stored; shareWeChat uses it as it is.
     */
    private String mShareUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The token is read through SPUtils with "" as the default and is appended to the share
        // page URL only when non-empty.
        String token = (String) SPUtils.get(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            mShareUrl = "http://share-host.example/V1/Share/index.html?token=" + token;
        }

        String id = getIntent().getStringExtra("BUSINESS_ID");
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("id", id);
        HttpUtil.getInstance().businessDetails(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<BusinessDetailsBean>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(HttpResult<BusinessDetailsBean> businessDetailsBeanHttpResult) {
                        BusinessDetailsBean data = businessDetailsBeanHttpResult.getData();
                        // A null payload leaves every view at its layout default.
                        if (data != null) {
                            // Cleared first so that a repeated response does not duplicate photos.
                            picUrls.clear();

                            String user_pic = data.getUser_pic();
                            icon.setImageURI(user_pic);
                            int is_collection = data.getIs_collection();
                            //1有收藏，其他无收藏
                            if (is_collection == 1) {
                                ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.ic_collection));
                            } else {
                                ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.ic_uncollection));
                            }
                            String intro = data.getIntro();
                            tvContent.setText(intro);
                            String user_intro = data.getUser_intro();
                            // An empty user intro falls back to a fixed placeholder text.
                            if (TextUtils.isEmpty(user_intro)) {
                                tvIntro.setText("这家伙很懒，什么都没留下！");
                            } else {
                                tvIntro.setText(user_intro);
                            }
                            address = data.getAddress();
                            phone = data.getPhone();
                            link = data.getLink();
                            String createtime = data.getCreatetime();
                            tvTime.setText(createtime);
                            String nickname = data.getNickname();
                            tvTitle.setText(nickname);
                            String visit_num = data.getVisit_num();
                            tvRead.setText("阅读" + visit_num + "人");
                            List<String> pic = data.getPic();
                            // Photos are set up only when present: 3 URLs give "图片3张" and build
                            // the list, while an empty list leaves the count and the photo row
                            // untouched.
                            if (pic.size() > 0) {
                                picUrls.addAll(pic);
                                tvSize.setText("图片" + picUrls.size() + "张");
                                initRvPhoto(picUrls);
                            }
                        }
                    }
                });
    }

    private void initRvPhoto(List<String> picUrls) {
        // The adapter and layout manager are created once; later calls only notify the adapter and
        // register the click listener again.
        if (photoAdapter == null) {
            photoAdapter = new BusinessDetailsPhotoAdapter(BusinessDetailsActivity.this, R.layout.item_business_details_photo, picUrls);
            rvPhoto.setLayoutManager(new LinearLayoutManager(BusinessDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);
        }
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(BusinessDetailsActivity.this, ShowPhotoActivity.class);
                // The cast holds because the caller passes the picUrls field, an ArrayList. The
                // tapped position is not sent, so the viewer gets the whole list.
                intent.putStringArrayListExtra("photo_list", (ArrayList<String>) picUrls);
                intent.putExtra("red_packet_intro", "");
                intent.putExtra("icon_url", "");
                intent.putExtra("nickname", "");
                intent.putExtra("red_packet_send_time", "");
                intent.putExtra("GONE", true);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
    }

    @OnClick({R.id.con_back, R.id.tv_phone, R.id.tv_address, R.id.iv_share, R.id.tv_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.iv_share:
                // A new popup is built on every share tap; its friend and moments items map to
                // shareWeChat(1) and shareWeChat(2).
                ShareToWeChatPop pop = new ShareToWeChatPop(this);
                pop.setOnItemClickListener(new ShareToWeChatPop.OnItemClickListener() {
                    @Override
                    public void onShareToFriend() {
                        shareWeChat(1);
                    }

                    @Override
                    public void onShareToCircle() {
                        shareWeChat(2);
                    }

                    @Override
                    public void onDismiss() {
                        pop.dismiss();
                    }
                });
                pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The window is dimmed to 0.7 while the popup is open. The dismiss listener
                // restores 1.0, so any path that dismisses the popup undims the window.
                setBackGroundLevel(0.7f);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackGroundLevel(1.0f);
                    }
                });
                break;
            case R.id.tv_link:
                if (!TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(this, LinkActivity.class);
                    intent.putExtra("LINK", link);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("没有链接~");
                }
                break;
            case R.id.tv_phone:
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only pre-fills the dialer; an empty phone shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("没有号码~");
                }
                break;
            case R.id.tv_address:
                // The address is copied as plain text to the system clipboard; an empty one only
                // shows a toast.
                if (!TextUtils.isEmpty(address)) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", address);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast("已复制到剪贴板->" + address);
                } else {
                    ToastUtil.showToast("没有地址~");
                }
                break;

        }
    }

    /**
     * 分享到微信好友和朋友圈
     */
    private void shareWeChat(int index) {
        // Both targets share a webpage built from mShareUrl with the app logo bitmap as the image.
        // Only the friend share sets body text, and an index other than 1 or 2 builds the
        // parameters but shares nothing.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_about);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setImageData(bitmap);
        shareParams.setUrl(mShareUrl);
        if (index == 1) {// 分享到微信朋友
            Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
            shareParams.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
            shareParams.setText("发广告，招代理，做推广，千万用户选择用一个消息app，一个红包全搞定。");
            wxPlatform.share(shareParams);
        } else if (index == 2) {//分享到朋友圈
            Platform wxPlatform = ShareSDK.getPlatform(WechatMoments.NAME);

            shareParams.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
            wxPlatform.share(shareParams);
        }

    }

    /**
     * 设置背景透明度
     *
     * @param v 透明度
     */
    private void setBackGroundLevel(float v) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The alpha applies to the whole activity window: 1.0 is opaque, and 0.7 makes the window
        // partly transparent behind the popup.
        layoutParams.alpha = v;
        window.setAttributes(layoutParams);
    }
}
