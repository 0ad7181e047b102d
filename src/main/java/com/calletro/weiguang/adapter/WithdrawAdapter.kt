/*
 * Shows a list of withdrawal amounts as tiles, with exactly one tile highlighted. Tapping a tile
 * records it as selected, rebinds every row to move the highlight, and then passes the raw amount
 * string to the listener. The selection starts at 0, so the first tile is highlighted before any
 * tap.
 */
package com.calletro.weiguang.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calletro.weiguang.R

class WithdrawAdapter(private val mContext: Context,
                      private val mData: ArrayList<String>? = null) : RecyclerView.Adapter<WithdrawAdapter.ViewHolder>() {

    /**
     * Assigned once in the init block and then reused by onCreateViewHolder.
     */
    private val mInflater: LayoutInflater

    init {
        this.mInflater = LayoutInflater.from(mContext)
    }

    private var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(l: OnItemClickListener) {
        this.mListener = l
    }

    interface OnItemClickListener {
        fun onClick(money: String)
    }


    /**
     * Index of the highlighted tile; onBindViewHolder compares it with each row's position.
     */
    private var mSelectedPosition: Int = 0

    /**
     * Negative positions are ignored; otherwise a full rebind removes the old highlight and draws
     * the new one.
     */
    private fun updateSelectedPosition(position: Int) {
        if (position >= 0) {
            mSelectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_withdraw, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData!![position]
        // An amount of "100" is shown as "100元".
        holder.itemView.findViewById<TextView>(R.id.tv_money).text = "${data}元"
        if (mSelectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.shape_withdraw_selected_bg)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_withdraw_bg)
        }

        // The selection is updated before the listener runs, so the highlight has already moved
        // when the callback fires.
        holder.itemView.setOnClickListener {
            updateSelectedPosition(position)
            // The listener gets the bare string without the 元 suffix.
            mListener?.onClick(data)
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
