package com.calletro.weiguang.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Bottom popup for sharing to a WeChat friend or to moments, with SharePopupView as its content.
 * It closes itself after a share; cancel is left to the listener's onDismiss.
 */
public class ShareToWeChatPop extends PopupWindow {

    private OnItemClickListener mOnItemClickListener;

    public ShareToWeChatPop(Context context) {
        super(context);
        SharePopupView sharePopupView = new SharePopupView(context);
        sharePopupView.setOnShareListener(new SharePopupView.OnShareListener() {
            @Override
            public void shareToWechat() {
                mOnItemClickListener.onShareToFriend();
                dismiss();
            }

            @Override
            public void shareToPyq() {
                mOnItemClickListener.onShareToCircle();
                dismiss();
            }

            @Override
            public void cancelShare() {
                mOnItemClickListener.onDismiss();
            }
        });
        setContentView(sharePopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so back or a tap outside closes it and the host's
        // dismiss listener restores the background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onShareToFriend();

        void onShareToCircle();

        void onDismiss();
    }
}
