/*
 * Lists order detail entries, each with an action title, a creation time and a signed, coloured
 * amount. The list comes from the constructor or from updateItem.
 */
package com.calletro.weiguang.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calletro.weiguang.R
import com.calletro.weiguang.bean.OrderDetailsBean

class OrderDetailsAdapter1 constructor(private val mContext: Context, private var mData: List<OrderDetailsBean>? = null) : RecyclerView.Adapter<OrderDetailsAdapter1.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_order_details, parent, false)
        return ViewHolder(view)
    }

    /**
     * With a null list the count is 0, so the mData!! in onBindViewHolder is never reached.
     */
    override fun getItemCount(): Int {
        return if (mData == null) {
            0
        } else {
            mData!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData!![position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.action
        holder.itemView.findViewById<TextView>(R.id.tv_time).text = data.createtime
        // Example: money "12.50" with type "1" shows "+12.50" in green, and with type "2" shows
        // "-12.50" in dark grey. Any other type sets nothing, so the view keeps the text and
        // colour it last had.
        when(data.type){
            "1"->{
                holder.itemView.findViewById<TextView>(R.id.tv_money).text = "+"+data.money
                holder.itemView.findViewById<TextView>(R.id.tv_money).setTextColor(Color.parseColor("#08BB08"))
            }
            "2"->{
                holder.itemView.findViewById<TextView>(R.id.tv_money).text = "-"+data.money
                holder.itemView.findViewById<TextView>(R.id.tv_money).setTextColor(Color.parseColor("#333333"))
            }
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Swaps in the new list and rebinds every visible row.
     */
    fun updateItem(data: List<OrderDetailsBean>) {
        mData = data
        notifyDataSetChanged()
    }


}
