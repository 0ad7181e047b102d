/*
 * Lists friends in a RecyclerView, each row showing an avatar, a nickname and a VIP badge driven
 * by the vip1 flag. The list comes from the constructor or updateItems, and while it is null no
 * rows are shown.
 */
package com.calletro.weiguang.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.calletro.weiguang.R
import com.calletro.weiguang.bean.LevelFriendsBean

class LevelFriendsAdapter(context: Context, data: List<LevelFriendsBean> ?= null) : RecyclerView.Adapter<LevelFriendsAdapter.ViewHolder>() {

    /**
     * getItemCount treats null as an empty list, so the !! in onBindViewHolder only runs when a
     * list is present.
     */
    private var mData : List<LevelFriendsBean> ?= data
    private val mContext : Context = context
    private val mLayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.item_level_friend,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (null == mData){
            0
        }else{
            mData!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData!![position]
        val isVip1 = data.vip1
        holder.itemView.apply {
            // Both branches set visibility because rows are recycled: a badge shown for a VIP row
            // must be hidden again when the view is rebound to a non-VIP friend.
            if (isVip1){
                val ivVip = findViewById<ImageView>(R.id.iv_vip)
                ivVip.visibility = View.VISIBLE
            }else {
                val ivVip = findViewById<ImageView>(R.id.iv_vip)
                ivVip.visibility = View.GONE
            }
            val ivIcon = findViewById<SimpleDraweeView>(R.id.icon)
            ivIcon.setImageURI(data.pic)
            val tvName = findViewById<TextView>(R.id.tv_name)
            tvName.text = data.nickname
        }
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    fun updateItems(data: List<LevelFriendsBean>){
        mData = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
