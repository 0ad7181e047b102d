/*
 * Shows one comment with its replies and lets the user post a reply. The two ids come from the
 * launching Intent. The comment and its reply list load in two separate requests, each run on an
 * IO thread and delivered on the main thread. The reply list is one ArrayList shared with
 * ReplyAdapter, so every reload refills that same list in place and notifies the adapter. A
 * successful post clears the input, sets RESULT_OK for the caller and reloads the replies.
 */
package com.calletro.weiguang.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.adapter.ReplyAdapter;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.CommentBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论详情：一条评论、它的回复列表和回复框
 */
public class CommentActivity extends BaseActivity {

    @BindView(R.id.sdv_icon)
    SimpleDraweeView sdvIcon; //评论者头像
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.et_reply)
    EditText etReply;

    /**
     * Sent as "id" for the comment lookup, and as "cid" when listing or posting replies.
     */
    private String mId;  //评论id
    private String mCid; //评论所属的对象id
    /**
     * Handed to ReplyAdapter by reference, so it must be changed in place with clear and addAll,
     * never reassigned, or the adapter keeps showing the old list.
     */
    private List<CommentBean> replyList = new ArrayList<>();
    private ReplyAdapter replyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        replyAdapter = new ReplyAdapter(this, R.layout.item_reply, replyList);
        rvReply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvReply.setAdapter(replyAdapter);
    }

    @Override
    protected void initData() {
        // Either extra is null if the caller left it out, and that null then goes into the request
        // maps as is.
        mId = getIntent().getStringExtra("ID");
        mCid = getIntent().getStringExtra("CID");
        initCommentInfo();
        initReplyList();
    }

    /**
     * 评论详情
     */
    private void initCommentInfo() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("id", mId);
        tokenMap.put("cid", mCid);
        HttpUtil.getInstance().commentInfo(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<CommentBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<CommentBean> commentBeanHttpResult) {
                        CommentBean data = commentBeanHttpResult.getData();
                        // A null payload leaves the header views as they were, with no message
                        // shown.
                        if (data != null) {
                            sdvIcon.setImageURI(data.getPic());
                            tvName.setText(data.getNickname());
                            tvContent.setText(data.getContent());
                            tvTime.setText(data.getCreatetime());
                        }
                    }
                });
    }

    /**
     * 回复列表
     */
    private void initReplyList() {
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // Replies are keyed by this comment's own id under "cid", not by mCid, the id of the
        // object the comment belongs to.
        tokenMap.put("cid", mId);
        HttpUtil.getInstance().replyList(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<List<CommentBean>>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<CommentBean>> listHttpResult) {
                        // The list is cleared before the null check, so a response with no data
                        // empties the list instead of keeping stale replies.
                        replyList.clear();
                        List<CommentBean> data = listHttpResult.getData();
                        if (data != null) {
                            replyList.addAll(data);
                        }
                        replyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 回复评论
     */
    private void addReply() {
        // Trimmed first, so input of only spaces counts as empty and is stopped with a toast
        // before any request is sent.
        String reply = etReply.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.showToast("请输入回复内容");
            return;
        }
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        // Uses the same "cid" value that initReplyList reads, this comment's id, so the reload
        // below asks for the list the reply was posted to.
        tokenMap.put("cid", mId);
        tokenMap.put("content", reply);
        HttpUtil.getInstance().addReply(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        // The input is cleared only on success, so after a failed post the typed
                        // text is still there.
                        etReply.setText("");
                        //回到红包页时刷新评论
                        setResult(RESULT_OK);
                        // Reloads the whole list from the server instead of adding the reply
                        // locally.
                        initReplyList();
                    }
                });
    }

    /**
     * Back closes the screen; send calls addReply, which does its own check for empty input.
     */
    @OnClick({R.id.con_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.con_back:
                finish();
                break;
            case R.id.btn_send:
                addReply();
                break;
            default:
                break;
        }
    }
}
