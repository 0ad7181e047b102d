/*
 * Shows a vertical list of business posts from a list of BoutiqueBean, each row with an avatar,
 * nickname, title, intro text and a horizontal strip of photos. Row binding fills the views, wires
 * the link, phone and address areas to the optional callbacks, and makes both the whole row and
 * every photo open BusinessDetailsActivity with the row's id as "BUSINESS_ID". updateItem swaps in
 * a new list and redraws every row.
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
import com.calletro.weiguang.bean.BoutiqueBean
import com.calletro.weiguang.view.activity.BusinessDetailsActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * mData may be null, in which case getItemCount reports zero rows and no binding happens.
 */
class RecommendAdapter1(private val mContext: Context, private var mData: List<BoutiqueBean>? = null) :
        RecyclerView.Adapter<RecommendAdapter1.ViewHolder>() {
    /**
     * 点击商家电话
     */
    interface OnTelClickListener {
        fun onTelClick(position: Int)
    }

    /**
     * 点击商家地址
     */
    interface OnAddressClickListener {
        fun onAddressClick(position: Int)
    }

    /**
     * 点击商家链接
     */
    interface OnLinkClickListener {
        fun onLinkClick(position: Int)
    }

    /**
     * 点击item
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var onItemClickListener: OnItemClickListener? = null
    private var onLinkClickListener: OnLinkClickListener? = null
    private var onAddressClickListener: OnAddressClickListener? = null
    private var onTelClickListener: OnTelClickListener? = null
    /**
     * Replaced by a new PhotoAdapter on every bind, so it only refers to the photo adapter of the
     * most recently bound row.
     */
    private var adapter:PhotoAdapter? = null

    /**
     * Overwritten on every bind, so after scrolling it holds the id of whichever row was bound
     * last, not of any particular visible row.
     */
    private var mId: String = ""

    fun setOnTelClickListener(listener: OnTelClickListener) {
        this.onTelClickListener = listener
    }

    fun setOnAddressClickListener(listener: OnAddressClickListener) {
        this.onAddressClickListener = listener
    }

    fun setOnLinkClickListener(listener: OnLinkClickListener) {
        this.onLinkClickListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed so the layout params of the row resolve.
        return ViewHolder(mInflater.inflate(R.layout.item_rv_business_circle, parent, false))
    }

    override fun getItemCount(): Int {
        var size: Int = 0
        if (mData != null)
            size = mData!!.size
        return size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! relies on binding only being requested when getItemCount is above zero, which
        // needs mData to be non-null.
        val data = mData!![position]
        mId = data.id
        val pics = data.pic_list

        val rv: RecyclerView? = holder.itemView.findViewById(R.id.rv_photo)
        //头像
        val icon = holder.itemView.findViewById<SimpleDraweeView>(R.id.icon)
        icon.setImageURI(data.user_pic)
        //用户昵称
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        title.text = data.user_nickname
        //标题
        val content = holder.itemView.findViewById<TextView>(R.id.tv_content)
        content.text = data.title
        //用户介绍
        if (TextUtils.isEmpty(data.user_intro)) {
            val intro = holder.itemView.findViewById<TextView>(R.id.tv_intro)
            intro.text = "这家伙很懒,什么都没说!"
        } else {
            val intro = holder.itemView.findViewById<TextView>(R.id.tv_intro)
            intro.text = data.user_intro
        }

        //链接
        val linkLayout = holder.itemView.findViewById<LinearLayout>(R.id.linear_link)
        // The listener field is read when the click happens, so a listener set after binding still
        // fires; position is the one captured at bind time.
        linkLayout.setOnClickListener {
            if (onLinkClickListener != null)
                onLinkClickListener!!.onLinkClick(position)
        }
        //电话
        val mobileLayout = holder.itemView.findViewById<LinearLayout>(R.id.linear_moblie)
        mobileLayout.setOnClickListener {
            if (onTelClickListener != null)
                onTelClickListener!!.onTelClick(position)
        }
        //地址
        val addressLayout = holder.itemView.findViewById<LinearLayout>(R.id.linear_address)
        addressLayout.setOnClickListener {
            if (onAddressClickListener != null)
                onAddressClickListener!!.onAddressClick(position)
        }
        //item点击
        val itemId = mId
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, BusinessDetailsActivity::class.java)
            intent.putExtra("BUSINESS_ID", itemId)
            mContext.startActivity(intent)
        }
        initPhoto(rv, pics,mId)
    }

    /**
     * Builds a fresh adapter and horizontal LinearLayoutManager on each bind; the !! throws if the
     * row layout has no rv_photo view.
     */
    private fun initPhoto(rv:RecyclerView?,pics: MutableList<String>,mId: String) {
        adapter = PhotoAdapter(mContext,R.layout.item_life_photo,pics)
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv!!.layoutManager = manager
        rv.adapter = adapter
        adapter!!.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                val intent = Intent(mContext, BusinessDetailsActivity::class.java)
                // mId here is the parameter captured for this row, so tapping any photo opens the
                // same business as tapping the row.
                intent.putExtra("BUSINESS_ID", mId)
                mContext.startActivity(intent)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                // Returning false leaves the long press unconsumed.
                return false
            }

        })
    }




    /**
     * Holds no view references; every bind looks its views up again with findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * items中图片适配器
     */
    private inner class PhotoAdapter(context: Context, layoutId: Int, datas: MutableList<String>) : CommonAdapter<String>(context, layoutId, datas) {

        /**
         * Each item is a URL string loaded directly into the row's SimpleDraweeView.
         */
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, s: String, position: Int) {
            val simpleDraweeView = holder.getView<SimpleDraweeView>(R.id.simple_photo)
            simpleDraweeView.setImageURI(s)
        }
    }


    /**
     * Replaces the list reference rather than copying it, then redraws all rows.
     */
    fun updateItem(data: List<BoutiqueBean>){
        this.mData = data
        notifyDataSetChanged()
    }

}
