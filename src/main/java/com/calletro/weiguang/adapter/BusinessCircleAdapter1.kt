/*
 * Shows a list of business-circle posts in a RecyclerView. Each row has an avatar, a nickname, the
 * post text, a profile line and a horizontal strip of photos. The host supplies the list through
 * the constructor or updateItem, and registers up to four click callbacks through the setters.
 * onBindViewHolder connects each row's link, phone, address and whole-row taps to those callbacks
 * by position. Photo taps instead open BusinessDetailsActivity directly with the row's id.
 */
package com.calletro.weiguang.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.calletro.weiguang.R
import com.calletro.weiguang.bean.BusinessCircleItemBean
import com.calletro.weiguang.view.activity.BusinessDetailsActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class BusinessCircleAdapter1(context: Context, data: List<BusinessCircleItemBean> ?= null) :
        RecyclerView.Adapter<BusinessCircleAdapter1.ViewHolder>() {

    /**
     * Stays null until the host passes a list. getItemCount reports 0 while it is null, so
     * onBindViewHolder is not asked for rows then.
     */
    private var mData = data
    private val mContext = context
    /**
     * Overwritten on every bind with the id of the row just bound. initPhoto receives that value
     * as an argument, so each photo strip keeps the id of its own row.
     */
    private var mId: String = ""
    private val mInflater = LayoutInflater.from(mContext)
    /**
     * Each callback may stay null, in which case the matching tap does nothing because of the ?.
     * calls in onBindViewHolder.
     */
    private var onTelClickListener: OnTelClickListener ?= null
    private var onAddressClickListener: OnAddressClickListener ?=null
    private var onLinkClickListener : OnLinkClickListener ?= null
    private var onItemClickListener : OnItemClickListener ?= null
    /**
     * Holds only the photo adapter created by the latest bind; each row's RecyclerView keeps its
     * own instance.
     */
    private var adapter : PhotoAdapter ?= null

    fun setOnTelClickListener(listener : OnTelClickListener){
        onTelClickListener = listener
    }
    fun setOnAddressClickListener(listener : OnAddressClickListener){
        onAddressClickListener = listener
    }
    fun setOnLinkClickListener(listener : OnLinkClickListener){
        onLinkClickListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_rv_business_circle, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (null == mData) {
            0
        } else {
            mData!!.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! relies on mData being non-null whenever getItemCount returned a positive count.
        val data = mData!![position]
        mId = data.id
        val pic = data.pic
        holder.itemView.apply {
            val rvPhoto = findViewById<RecyclerView>(R.id.rv_photo)
            val icon = findViewById<SimpleDraweeView>(R.id.icon)
            icon.setImageURI(data.user_pic)
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = data.nickname
            val tvContent = findViewById<TextView>(R.id.tv_content)
            tvContent.text = data.intro
            val tvIntro = findViewById<TextView>(R.id.tv_intro)
            // An empty or null user_intro shows a fixed placeholder text instead, so a recycled
            // row never keeps the previous item's intro.
            if (TextUtils.isEmpty(data.user_intro)){
                tvIntro.text = "这家伙很懒,什么都没说!"
            }else {
                tvIntro.text = data.user_intro
            }
            val linkLayout = findViewById<LinearLayout>(R.id.linear_link)
            // Listeners capture position as it was at bind time; rebinding after updateItem
            // replaces them.
            linkLayout.setOnClickListener {
                onLinkClickListener?.onLinkClick(position)
            }
            val moblieLayout = findViewById<LinearLayout>(R.id.linear_moblie)
            moblieLayout.setOnClickListener {
                onTelClickListener?.onTelClick(position)
            }
            val addressLayout = findViewById<LinearLayout>(R.id.linear_address)
            addressLayout.setOnClickListener {
                onAddressClickListener?.onAddressClick(position)
            }
            // The row itself takes the item click, while taps on the three inner layouts go to
            // their own callbacks.
            setOnClickListener {
                onItemClickListener?.onItemClick(position)
            }
            initPhoto(rvPhoto,pic,mId)
        }
    }

    /**
     * Builds a fresh PhotoAdapter for the given URLs on each bind and lays the strip out
     * horizontally, left to right.
     */
    private fun initPhoto(rv: RecyclerView, pics: MutableList<String>, mId: String) {
        adapter = PhotoAdapter(mContext, R.layout.item_life_photo, pics)
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = adapter
        // A tap on any photo, whatever its position, opens BusinessDetailsActivity with the row's
        // id under the key BUSINESS_ID.
        adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                val intent = Intent(mContext,BusinessDetailsActivity::class.java)
                intent.putExtra("BUSINESS_ID",mId)
                mContext.startActivity(intent)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                // Returning false leaves long presses unconsumed.
                return false
            }

        })
    }

    /**
     * Replaces the list reference and redraws everything, since no per-item change is reported.
     */
    fun updateItem(data: List<BusinessCircleItemBean>) {
        mData = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class PhotoAdapter(context: Context, layoutId: Int, datas: MutableList<String>) : CommonAdapter<String>(context, layoutId, datas) {
        /**
         * Each string is loaded as an image URI into the row's photo view.
         */
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, s: String, position: Int) {
            val photo = holder.getView<SimpleDraweeView>(R.id.simple_photo)
            photo.setImageURI(s)
        }

    }

    /**
     * Callbacks receive the adapter position of the tapped row; the host looks up the item itself.
     */
    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }

    interface OnLinkClickListener{
        fun onLinkClick(position: Int)
    }

    interface OnAddressClickListener{
        fun onAddressClick(position: Int)
    }

    interface OnTelClickListener{
        fun onTelClick(position: Int)
    }

}
