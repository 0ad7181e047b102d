/*
 * Shows today's task counters and lets the user share an invite web page to WeChat friends or
 * Moments. On creation it builds the share link from the saved token, registers with EventBus and
 * loads today's task numbers into the two counter views. When a "refreshCount" event arrives, it
 * reports a successful share to the server and then reloads the same counters. The reload starts
 * only after the report emits. onDestroy cancels the first load and unregisters from EventBus.
 */
package com.calletro.weiguang.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.MessageEvent;
import com.calletro.weiguang.bean.TodayTaskBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskActivity extends BaseActivity {

    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_limit_count)
    TextView tvLimitCount;

    /**
     * Share link that carries the stored token. It stays null when no token is saved, and both
     * share methods pass it on as it is.
     */
    private String mShareUrl;
    /**
     * Holds only the first todayTask request so onDestroy can cancel it. The chain started in
     * refresh is not kept here.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        // Without this registration refresh never receives events. onDestroy checks isRegistered
        // before undoing it.
        EventBus.getDefault().register(this);
        String token = (String) SPUtils.get(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            mShareUrl = "http://www.app.example/V1/Share/index.html?token=" + token;
        }
        // The request runs on a new thread and the callback on the main thread, because the
        // callback writes to the TextViews.
        mSubscription = HttpUtil.getInstance().todayTask(TokenMap.getTokenMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new MySubscriber<HttpResult<TodayTaskBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<TodayTaskBean> todayTaskBeanHttpResult) {
                        TodayTaskBean data = todayTaskBeanHttpResult.getData();
                        // A result without data leaves both counters showing their previous text.
                        if (data != null) {
                            tvLimitCount.setText(String.valueOf(data.getToday_kb_num()));
                            tvComplete.setText(String.valueOf(data.getToday_open_num()));
                        }
                    }
                });
    }

    @OnClick({R.id.btn_baby, R.id.btn_send_message, R.id.btn_five_friend, R.id.btn_twenty_friend, R.id.btn_sixty_friend,
            R.id.btn_share_circle, R.id.con_back, R.id.con_baby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.btn_send_message:
                startActivity(new Intent(TaskActivity.this, SendRedPacketActivity.class));
                break;
            case R.id.con_baby:
                startActivity(new Intent(TaskActivity.this, MyBabyActivity.class));
                break;
            // All four of these buttons do the same thing: share to a WeChat friend. Nothing
            // differs per button.
            case R.id.btn_baby:
            case R.id.btn_five_friend:
            case R.id.btn_twenty_friend:
            case R.id.btn_sixty_friend:
                //微信好友
                shareToFriend();
                break;
            case R.id.btn_share_circle:
                shareToCircle();
                break;
        }
    }

    /**
     * Builds a web-page share from the logo bitmap, the link and the title, and sends it to WeChat
     * Moments. Unlike shareToFriend, it sets no description text.
     */
    private void shareToCircle() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_about);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setImageData(bitmap);
        shareParams.setUrl(mShareUrl);
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        shareParams.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
        wechatMoments.share(shareParams);
    }

    /**
     * Same steps as shareToCircle, but it targets a single WeChat friend and adds a description
     * line.
     */
    private void shareToFriend() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_about);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setImageData(bitmap);
        shareParams.setUrl(mShareUrl);
        Platform wechatfriend = ShareSDK.getPlatform(Wechat.NAME);
        shareParams.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
        shareParams.setText("发广告，招代理，做推广，千万用户选择用一个消息app，一个红包全搞定。");
        wechatfriend.share(shareParams);
    }

    /**
     * Delivered on the main thread. Only the "refreshCount" message starts work; any other message
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MessageEvent event) {
        if (event.getMessage().equals("refreshCount")) {
            // shareSuccess runs on an io thread. flatMap drops its result and issues todayTask, so
            // the counters reload only after the share report emits. An error in shareSuccess ends
            // the chain before todayTask is called.
            HttpUtil.getInstance().shareSuccess(TokenMap.getTokenMap())
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<HttpResult, Observable<HttpResult<TodayTaskBean>>>() {
                        @Override
                        public Observable<HttpResult<TodayTaskBean>> call(HttpResult httpResult) {
                            return HttpUtil.getInstance().todayTask(TokenMap.getTokenMap());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<HttpResult<TodayTaskBean>>() {
                        @Override
                        protected void onSuccess(HttpResult<TodayTaskBean> todayTaskBeanHttpResult) {
                            TodayTaskBean data = todayTaskBeanHttpResult.getData();
                            if (data != null) {
                                tvLimitCount.setText(String.valueOf(data.getToday_kb_num()));
                                tvComplete.setText(String.valueOf(data.getToday_open_num()));
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the first load so its callback does not write to views after the screen is gone.
        mSubscription.unsubscribe();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
