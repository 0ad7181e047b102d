/*
 * Full-screen gallery for a post's photos. It shows the author's avatar, nickname, text and send
 * time, all read from Intent extras. Empty photo URLs are dropped. The remaining photos are paged
 * horizontally one at a time, and the title shows "current/total". The "GONE" extra hides the like
 * list.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.ShowPhotoAdapter;
import com.calletro.weiguang.base.BaseActivity;

import java.util.ArrayList;

public class ShowPhotoActivity extends BaseActivity {
    private final String TAG = "ShowPhotoActivity";
    /**
     * 当前页码 / 图片总数
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 图片列表
     */
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    /**
     * 内容
     */
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * 昵称
     */
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * 发表时间
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * 头像
     */
    @BindView(R.id.simple_icon)
    SimpleDraweeView simpleIcon;
    /**
     * 点赞列表
     */
    @BindView(R.id.linear_wall)
    LinearLayout linearWall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_photo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Tints the status bar with bar_grey at alpha 0, so it is fully opaque.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bar_grey), 0);
        Intent intent = getIntent();
        String iconUrl = intent.getStringExtra("icon_url");
        // Defaults to false, so the like list stays visible unless the caller asks to hide it.
        boolean isGone = intent.getBooleanExtra("GONE", false);
        if (isGone) {
            linearWall.setVisibility(View.GONE);
        }
        simpleIcon.setImageURI(iconUrl);
        String nickname = intent.getStringExtra("nickname");
        tvNickname.setText(nickname);
        String redPacketIntro = intent.getStringExtra("red_packet_intro");
        tvContent.setText(redPacketIntro);
        String redPacketSendTime = intent.getStringExtra("red_packet_send_time");
        tvTime.setText(redPacketSendTime);
        // The "photo_list" extra must be present, because the loop below calls size() on it
        // without a null check.
        ArrayList<String> photoList = intent.getStringArrayListExtra("photo_list");
        // Removes empty entries in place and steps i back so the element that shifts into slot i
        // is checked too. Example: ["a","","","b"] becomes ["a","b"].
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i))) {
                photoList.remove(i);
                i--;
            }
        }
        // Starts at the first photo; if every entry was empty, the title reads "1/0".
        tvTitle.setText("1/" + photoList.size());
        initRvPhoto(photoList);
    }

    private void initRvPhoto(ArrayList<String> photoList) {
        ShowPhotoAdapter adapter = new ShowPhotoAdapter(this, R.layout.item_recycleview_show_photo,
                photoList);
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPhoto.setAdapter(adapter);
        // The snap helper settles each fling on a single page, so the first visible item is the
        // one on screen.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPhoto);
        rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updates only when scrolling has stopped, which avoids changing the text
                // mid-swipe. Example: settling on position 2 of 5 items shows "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    tvTitle.setText((position + 1) + "/" + layoutManager.getItemCount());
                }
            }
        });
    }

    @OnClick(R.id.finish)
    public void onViewClicked() {
        finish();
    }
}
