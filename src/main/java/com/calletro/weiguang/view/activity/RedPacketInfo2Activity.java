/*
 * Shows one opened red packet: its text, pictures, sender, area rule, the users who opened it and
 * its comments, and lets the user comment, reply, collect, open the sender's link and share to
 * WeChat. onCreate reads the intent extras and asks the presenter for the packet info, which comes
 * back through onInfoSuccess into initRedPacketInfo. It also loads the comment and opener lists
 * straight through HttpUtil on the io scheduler, with results handled on the main thread. On the
 * first onResume a 7-second ActivityCountDown locks the back row and tv_look. Both back paths
 * check tvBack's text, so leaving works only after the timer ends. The isReply and mReplyID
 * fields, set by a reply tap, decide whether the next send posts a new comment or a reply.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.CommentListAdapter;
import com.calletro.weiguang.adapter.RedPacketInfoPhotoAdapter;
import com.calletro.weiguang.adapter.UserIconsAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.CommentListBean;
import com.calletro.weiguang.bean.OpenRedPacketListBean;
import com.calletro.weiguang.bean.RedPacketInfoBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.mvp.contract.RedPacketDetailsContract;
import com.calletro.weiguang.mvp.impl.RedPacketDetailsImpl;
import com.calletro.weiguang.util.SPUtils;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.widget.ShareToWeChatPop;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 开启红包界面
 */
public class RedPacketInfo2Activity extends BaseActivity implements RedPacketDetailsContract.RedPacketDetailsView, TextView.OnEditorActionListener {

    private final String TAG = RedPacketInfo2Activity.class.getSimpleName();
    @BindView(R.id.tv_info)
    TextView tvInfo; //红包内容
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto; //展示图片
    @BindView(R.id.tv_nickname)
    TextView tvNickname; //发送者昵称
    @BindView(R.id.tv_read)
    TextView tvRead; //阅读量
    @BindView(R.id.tv_time)
    TextView tvTime; //发送时间
    @BindView(R.id.tv_gets)
    TextView tvGets;//已领取多少
    @BindView(R.id.tv_area)
    TextView tvArea; //红包规则
    /**
     * Built in onCreate with this activity as its view; its results come back through
     * onInfoSuccess and onCollectionSuccess.
     */
    private RedPacketDetailsImpl mPresenter;
    /**
     * Backing list handed to photoAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list would never reach the adapter.
     */
    private List<String> picUrls = new ArrayList<String>();
    private RedPacketInfoPhotoAdapter photoAdapter;

    /**
     * Set only by initRedPacketInfo, so it is null until the info request succeeds; it is the
     * target for new comments, collection, tv_more and comment refreshes.
     */
    private String mId;
    /**
     * Id of the comment being replied to; read by onEditorAction only while isReply is true.
     */
    private String mReplyID;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.simple_icon)
    SimpleDraweeView simpleIcon; //发送者头像
    private ArrayList<String> intro_pic = new ArrayList<>(); //红包封面
    @BindView(R.id.sdv_simple)
    SimpleDraweeView sdvSimple; //红包单图
    /**
     * Shared with commentListAdapter, so refreshes clear and refill this same list.
     */
    private List<CommentListBean> commentListBeans = new ArrayList<>();
    private CommentListAdapter commentListAdapter;
    @BindView(R.id.et_send)
    EditText etSend;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.acb_look)
    AppCompatButton acbLook;  //查看一次按钮
    @BindView(R.id.linear_back)
    LinearLayout conBack; //返回
    @BindView(R.id.tv_back)
    TextView tvBack; // 返回
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon; //用户头像
    @BindView(R.id.tv_look)
    TextView tvLook; //查看更多

    /**
     * Kept so a photo tap can pass the avatar URL on to ShowPhotoActivity.
     */
    private String pic; //发送者头像
    /**
     * An empty link makes the linear_like click show a toast instead of opening LinkActivity.
     */
    private String link; //发送者链接
    /**
     * Shared with iconsAdapter and refilled in place, like commentListBeans.
     */
    private List<OpenRedPacketListBean> iconsList = new ArrayList<>(); //打开列表
    private UserIconsAdapter iconsAdapter;
    /**
     * Created only on the first onResume and cancelled in onDestroy.
     */
    private ActivityCountDown countDown; //计时器
    private int mCurrentSecond;
    /**
     * Picks replyComment over addComment in onEditorAction; only the reply request resets it, on
     * success, error or fail.
     */
    private boolean isReply = false;
    private String redId;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private String money;
    /**
     * Replaced with a token URL in onCreate only when a token is saved.
     */
    private String mShareUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_info_2;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorE72455), 0);
        mPresenter = new RedPacketDetailsImpl(this);

        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        // The FLAG extra defaults to true; passing false skips the countdown in onResume.
        isFirst = intent.getBooleanExtra("FLAG", true);
        redId = intent.getStringExtra("RED_PACKET_ID");
        get_money = intent.getStringExtra("GET_MONEY");
        // A non-empty GET_MONEY wins over money; e.g. money "5.00" with no GET_MONEY shows "5.00".
        if (!TextUtils.isEmpty(get_money)) {
            tvMoney.setText(get_money);
        } else {
            tvMoney.setText(money);
        }
        // The info result arrives asynchronously through onInfoSuccess, which fills the views and
        // sets mId.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("id", redId);
        mPresenter.getRedPacketInfo(tokenMap);
        etSend.setOnEditorActionListener(this);
        // The first loads use the intent's redId, while later comment refreshes use mId from the
        // info.
        initCommentList(redId);
        initUserIcon(redId);

        String token = (String) SPUtils.get(this, "token", "");
        // The share URL carries the saved token; with none saved it stays as initialised.
        if (!TextUtils.isEmpty(token)) {
            mShareUrl = "http://www.app-share.example/V1/Share/index.html?token=" + token;
        }
    }

    /**
     * Cleared after the first timer start, so resuming after CommentActivity or a share does not
     * restart the countdown.
     */
    private boolean isFirst = true;
    private String get_money;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            // 7000 ms with 1000 ms ticks: the first tick fires at start with about 7000 ms left,
            // showing "7秒", or "6秒" if a few ms already passed (6999 / 1000 = 6). Ticks go on once
            // a second until onFinish.
            countDown = new ActivityCountDown(7 * 1000, 1000);
            countDown.start();
            isFirst = false;
        }
    }

    /**
     * 已领取用户列表
     *
     * @param redId 红包id
     */
    private void initUserIcon(String redId) {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("id", redId);
        // subscribeOn runs the request on the io scheduler; observeOn delivers onSuccess on the
        // main thread so it can touch views.
        HttpUtil.getInstance().redPacketList(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<OpenRedPacketListBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<OpenRedPacketListBean>> listHttpResult) {
                        // Clearing first keeps repeated loads from stacking entries; only a
                        // non-empty result goes on to initRvIcon.
                        iconsList.clear();
                        List<OpenRedPacketListBean> data = listHttpResult.getData();
                        if (data != null && data.size() > 0) {
                            iconsList.addAll(data);
                            initRvIcon(iconsList);
                        }
                    }
                });
    }

    private void initRvIcon(List<OpenRedPacketListBean> iconsList) {
        // The adapter is built once over the shared iconsList with a horizontal layout; later
        // calls only notify it of changes.
        if (iconsAdapter == null) {
            iconsAdapter = new UserIconsAdapter(this, R.layout.item_get_red_packet_user_icon, iconsList);
            rvIcon.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
            rvIcon.setAdapter(iconsAdapter);
        }
        iconsAdapter.notifyDataSetChanged();


    }

    /**
     * 添加评论
     *
     * @param id
     */
    private void addComment(String id) {
        // Trimmed, so whitespace-only input counts as empty and sends nothing.
        String comment = etSend.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showToast("请输入评论内容哦");
            return;
        }
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("type", 1); //1为mid,2为红包id
        // The id passed in is the cid the comment is attached to; onEditorAction passes mId.
        tokenMap.put("cid", id);
        tokenMap.put("content", comment);
        HttpUtil.getInstance().addComment(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // On success the input is cleared and the list reloaded for the same id,
                        // so the new comment appears.
                        etSend.setText("");
                        initCommentList(id);
                    }
                });
    }

    /**
     * 评论列表
     *
     * @param redId 红包id
     */
    private void initCommentList(String redId) {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("cid", redId);
        tokenMap.put("type", 1); //1为mid,2为红包id
        HttpUtil.getInstance().commentList(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult<List<CommentListBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<CommentListBean>> listHttpResult) {
                        commentListBeans.clear();
                        List<CommentListBean> data = listHttpResult.getData();
                        if (data != null && data.size() > 0) {
                            commentListBeans.addAll(data);
                        }
                        // Called even when the result is empty, so an empty response also clears
                        // the shown comments.
                        initCommentRv(commentListBeans);
                    }
                });
    }

    private void initCommentRv(final List<CommentListBean> commentListBeans) {
        // Built once over the shared list; the two listeners below are set again on every refresh,
        // each replacing the last.
        if (commentListAdapter == null) {
            commentListAdapter = new CommentListAdapter(this, R.layout.item_red_packet_comment, commentListBeans);
            rvComment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvComment.setAdapter(commentListAdapter);
        }
        commentListAdapter.notifyDataSetChanged();
        commentListAdapter.setOnReplyClickListener(new CommentListAdapter.OnReplyClickListener() {
            @Override
            public void onReply(int position, View view) {
                // A reply tap stores the tapped comment's id and opens the keyboard, so the next
                // send goes to replyComment.
                isReply = true;
                mReplyID = commentListBeans.get(position).getId();
                showInputMethod();
            }
        });
        commentListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String id = commentListBeans.get(position).getId();
                String cid = commentListBeans.get(position).getCid();
                Intent intent = new Intent(RedPacketInfo2Activity.this, CommentActivity.class);
                intent.putExtra("ID", id);
                intent.putExtra("CID", cid);
                // Request code 1319 matches onActivityResult, which reloads the comments when
                // CommentActivity returns RESULT_OK.
                startActivityForResult(intent, 1319);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 回复评论
     *
     * @param id
     */
    private void replyComment(String id, String reply) {
        // Unlike addComment no type is sent; cid here is the id of the comment being replied to.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("cid", id);
        tokenMap.put("content", reply);
        HttpUtil.getInstance().addReply(tokenMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MySubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        etSend.setText("");
                        // The reload uses mId, the packet's id, not the id that was replied to.
                        initCommentList(mId);
                        isReply = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error and fail reset isReply too, so the next send after a failed reply
                        // posts a plain comment.
                        isReply = false;
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        isReply = false;
                    }
                });
    }

    /**
     * 弹出软键盘
     */
    private void showInputMethod() {
        //显示输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if hidden and hides it if shown; the focus calls make
        // etSend the input target.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        etSend.setFocusable(true);
        etSend.setFocusableInTouchMode(true);
        etSend.requestFocus();
    }

    @SuppressLint("SetTextI18n")
    private void initRedPacketInfo(RedPacketInfoBean redPacketInfoBean) {
        tvInfo.setText(redPacketInfoBean.getIntro()); //红包内容
        mId = redPacketInfoBean.getId();
        tvNickname.setText(redPacketInfoBean.getNickname());
        //发送者头像
        pic = redPacketInfoBean.getPic();
        simpleIcon.setImageURI(pic);
        tvTime.setText(redPacketInfoBean.getCreatetime());
        // E.g. q_num 12 gives "12人已领取".
        tvGets.setText(redPacketInfoBean.getQ_num() + "人已领取");
        link = redPacketInfoBean.getLink();
        redPacketInfoBean.getIs_praise();
        // "0" shows the uncollected icon; any other value, null included, shows the collected
        // icon.
        if (TextUtils.equals(redPacketInfoBean.getIs_collection(), "0")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_uncollection);
            ivCollection.setImageDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
            ivCollection.setImageDrawable(drawable);
        }
        //设置红包规则
        switch (redPacketInfoBean.getArea_type()) {
            case 1:
                tvArea.setText("全市");
                break;
            case 2:
                tvArea.setText("一公里");
                break;
            case 3:
                tvArea.setText("全区");
                break;
        }

        // The cast needs getIntro_pic to return an ArrayList at runtime, or a ClassCastException
        // is thrown.
        intro_pic = (ArrayList<String>) redPacketInfoBean.getIntro_pic();
        // With exactly one picture it is shown in the single image view with the "view once"
        // button, and the horizontal list is hidden.
        if (intro_pic != null && intro_pic.size() == 1) {
            rvPhoto.setVisibility(View.GONE);
            sdvSimple.setVisibility(View.VISIBLE);
            //设置“查看一次”自定义按钮显示
            acbLook.setVisibility(View.VISIBLE);
            sdvSimple.setImageURI(intro_pic.get(0));
        }
        // Each non-empty URL triggers a full refill of picUrls and a call to initRvPhoto; with
        // three URLs the same list is rebuilt three times.
        if (intro_pic != null && intro_pic.size() > 0) {
            for (int i = 0; i < intro_pic.size(); i++) {
                if (!TextUtils.isEmpty(intro_pic.get(i))) {
                    picUrls.clear();
                    picUrls.addAll(intro_pic);
                    initRvPhoto(picUrls);
                }
            }
        }

    }

    private void initRvPhoto(final List<String> picUrls) {
        // The adapter is built once over the shared picUrls; the click listener is set again on
        // every call.
        if (photoAdapter == null) {
            photoAdapter = new RedPacketInfoPhotoAdapter(this, R.layout.item_recycleview_red_packet_cover, picUrls);
            rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);
        }
        photoAdapter.notifyDataSetChanged();

        photoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(RedPacketInfo2Activity.this, ShowPhotoActivity.class);
                // The cast works because the argument is always the picUrls field, which is an
                // ArrayList.
                intent.putStringArrayListExtra("photo_list", (ArrayList<String>) picUrls);
                intent.putExtra("red_packet_intro", tvInfo.getText().toString().trim()); //留言
                intent.putExtra("icon_url", pic); //用户头像
                intent.putExtra("nickname", tvNickname.getText().toString().trim()); //用户昵称
                intent.putExtra("red_packet_send_time", tvTime.getText().toString().trim());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @OnClick({R.id.linear_back, R.id.linear_collection, R.id.linear_like, R.id.tv_more, R.id.tv_look, R.id.linear_share, R.id.acb_look})
    public void onViewClicked(View view) {
        // An id with no case here, such as acb_look, passes through the switch with no effect.
        switch (view.getId()) {
            case R.id.linear_back:
                // tvBack reads "返回" only after onFinish, so until the timer ends this shows a
                // toast asking the user to watch for 7 seconds.
                if (tvBack.getText().equals("返回")) {
                    finish();
                } else {
                    ToastUtil.showToast("请在当前页面观看7秒");
                }
                break;

            case R.id.linear_collection:
                // Collects the packet by mId with type 1; onCollectionSuccess then shows the
                // collected icon.
                HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
                tokenMap.put("cid", mId);
                tokenMap.put("type", 1);
                mPresenter.collection(tokenMap);
                break;

            case R.id.linear_like:
                if (TextUtils.isEmpty(link)) {
                    ToastUtil.showToast("该用户没有填写官网信息");
                    return;
                } else {
                    Intent intent = new Intent(this, LinkActivity.class);
                    intent.putExtra("LINK", link);
                    startActivity(intent);
                }

                break;
            case R.id.tv_look:
                // tv_look passes the intent's redId while tv_more passes mId from the info; both
                // prefer a non-empty GET_MONEY over money.
                Intent intent = new Intent(this, RedPacketInfoActivity.class);
                intent.putExtra("RED_PACKET_ID", redId);
                if (TextUtils.isEmpty(get_money)) {
                    intent.putExtra("money", money);
                } else {
                    intent.putExtra("money", get_money);
                }

                startActivity(intent);
                break;

            case R.id.tv_more:
                Intent moreIntent = new Intent(this, RedPacketInfoActivity.class);
                moreIntent.putExtra("RED_PACKET_ID", mId);
                if (TextUtils.isEmpty(get_money)) {
                    moreIntent.putExtra("money", money);
                } else {
                    moreIntent.putExtra("money", get_money);
                }
                startActivity(moreIntent);
                break;

            case R.id.linear_share:
                // A new popup is made on each click; the window is dimmed to 0.7 while it shows
                // and restored to 1 when it is dismissed.
                final ShareToWeChatPop pop = new ShareToWeChatPop(this);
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
                setBackGroundLevel(0.7f);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackGroundLevel(1f);
                    }
                });
                break;
        }
    }

    @Override
    public void onPraiseSuccess() {
    }

    @Override
    public void onCollectionSuccess() {
        // Sets only the collected icon; nothing here switches it back to uncollected.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
        ivCollection.setImageDrawable(drawable);
    }

    @Override
    public void onInfoSuccess(RedPacketInfoBean bean) {
        initRedPacketInfo(bean);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled and consumed with true; other actions return false so
        // default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard if it is showing, since toggleSoftInput flips its state.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            String send = etSend.getText().toString().trim();
            if (TextUtils.isEmpty(send)) {
                ToastUtil.showToast("请输入内容");
                return true;
            }
            if (isReply) { //回复评论
                replyComment(mReplyID, send);
            } else { //发布评论
                addComment(mId);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code from the comment item click.
        if (requestCode == 1319 && resultCode == RESULT_OK) {
            initCommentList(mId);
        }
    }

    /**
     * 内部类
     * 计时器
     */
    class ActivityCountDown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ActivityCountDown(long millisInFuture, long countDownInterval) {
            // Passes both values straight to CountDownTimer; the activity uses 7000 and 1000.
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick to keep back and tv_look locked while the countdown runs;
            // onFinish enables them again.
            conBack.setEnabled(false);
            tvLook.setEnabled(false);
            mCurrentSecond = (int) millisUntilFinished / 1000;
            // Integer division gives whole seconds left; e.g. 4200 ms shows "4秒".
            tvBack.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Setting "返回" is what unlocks the text checks in onViewClicked and onKeyDown.
            tvBack.setText("返回");
            tvLook.setEnabled(true);
            conBack.setEnabled(true);
        }
    }

    /**
     * Type 1 shares a web page with title and text to WeChat friends, type 2 with title only to
     * Moments; any other type shares nothing. Both use the logo bitmap and mShareUrl.
     */
    private void shareWeChat(int shareType) {
        Platform.ShareParams params = new Platform.ShareParams();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_about);
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setImageData(logo);
        params.setUrl(mShareUrl);
        if (shareType == 1) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            params.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
            params.setText("发广告，招代理，做推广，千万用户选择用一个消息app，一个红包全搞定。");
            wechat.share(params);
        } else if (shareType == 2) {
            Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
            params.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
            wechat.share(params);
        }

    }

    /**
     * 设置弹出时的背景图层
     *
     * @param alpha
     */
    private void setBackGroundLevel(float alpha) {
        // Changes the alpha of the whole activity window: 0.7 dims it behind the share popup and 1
        // restores it.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown; finish runs only once tvBack shows "返回",
        // after the countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvBack.getText().equals("返回")) {
                finish();
            } else {
                ToastUtil.showToast("请在当前页面观看7秒");
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onResume never started a timer, for example when FLAG was false; cancelling
        // stops ticks from touching views after destroy.
        if (countDown != null) {
            countDown.cancel();
        }
    }
}
