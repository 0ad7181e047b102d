/*
 * Builds a share panel by inflating a layout into this LinearLayout and turning taps on its three
 * text entries into calls on a single listener. The listener is optional and may be set at any
 * time after construction; until then, taps do nothing.
 */
package com.calletro.weiguang.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calletro.weiguang.R

class SharePopupView : LinearLayout {

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStylerAttr: Int = 0)
            : super(context, attrs, defStylerAttr) {
        mContext = context
        mInfalter = LayoutInflater.from(context)

        // inflate the layout and attach it to this view
        mView = mInfalter.inflate(R.layout.widget_popup_share, this, true)


        mView.findViewById<TextView>(R.id.share_to_wechat).setOnClickListener {
            mOnShareListener?.shareToWechat()
        }
        mView.findViewById<TextView>(R.id.share_to_pyq).setOnClickListener {
            mOnShareListener?.shareToPyq()
        }

        mView.findViewById<TextView>(R.id.cancel_share).setOnClickListener {
            mOnShareListener?.cancelShare()
        }
    }

    private var mOnShareListener: OnShareListener? = null

    private val mContext: Context
    private val mInfalter: LayoutInflater
    private val mView: View

    /**
     * Replaces any earlier listener, so only one receives the callbacks.
     */
    fun setOnShareListener(l: OnShareListener) {
        mOnShareListener = l
    }

    interface OnShareListener {
        fun shareToWechat()

        fun shareToPyq()

        fun cancelShare()
    }

}
