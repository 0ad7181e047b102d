/*
 * Shows a list of life-circle posts, one card per LifeCircleItemBean, with an avatar, nickname,
 * text, a self-introduction and a horizontal strip of photos. The host sets the list through the
 * constructor or updateItem, and registers optional listeners for the link, phone, address and
 * whole-card areas. Each of these callbacks receives only the row position. Tapping any photo in a
 * card opens LifeDetailsActivity for that card's id, passed as the "LIFE_ID" extra.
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
import com.calletro.weiguang.bean.LifeCircleItemBean
import com.calletro.weiguang.view.activity.LifeDetailsActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * mData may be null; the list then shows no rows. mContext inflates rows and photo cells and
 * starts the detail activity.
 */
class LifeCircleAdapter1 constructor(private val mContext: Context, private var mData: List<LifeCircleItemBean>? = null) : RecyclerView.Adapter<LifeCircleAdapter1.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Replaced on every bind, so it only holds the PhotoAdapter of the most recently bound row.
     */
    private var adapter: PhotoAdapter? = null

    /**
     * Overwritten with the bound row's id on each bind, so it only reflects the latest row bound.
     */
    private var mId=""

    /**
     * Each listener is optional; while one is null, taps on its area do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var onLinkClickListener: OnLinkClickListener? = null
    private var onAddressClickListener: OnAddressClickListener? = null
    private var onTelClickListener: OnTelClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface OnLinkClickListener {
        fun onLinkClick(position: Int)
    }

    fun setOnAddressClickListener(listener: OnAddressClickListener) {
        onAddressClickListener = listener
    }

    interface OnAddressClickListener {
        fun onAddressClick(position: Int)
    }

    fun setOnTelClickListener(listener: OnTelClickListener) {
        onTelClickListener = listener
    }

    interface OnTelClickListener {
        fun onTelClick(position: Int)
    }

    fun setOnLinkClickListener(listener: OnLinkClickListener) {
        onLinkClickListener = listener
    }


    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_rv_business_circle, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returning 0 for a null list keeps RecyclerView from calling onBindViewHolder, whose mData!!
     * needs a non-null list.
     */
    override fun getItemCount(): Int {
        return if (mData == null) {
            0
        } else {
            mData!!.size
        }
    }

    /**
     * Click handlers are set again on every bind, so a recycled view reports the position of the
     * row it now shows, not the row it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData!![position]

        mId = data.id
        val pics = data.dian_pic

        val rv = holder.itemView.findViewById<RecyclerView>(R.id.rv_photo)

        holder.itemView.findViewById<SimpleDraweeView>(R.id.icon).setImageURI(data.pic)

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.nickname
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = data.intro
        // Null or empty user_intro shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(data.user_intro)) {
            holder.itemView.findViewById<TextView>(R.id.tv_intro).text = "这家伙很懒,什么都没说!"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_intro).text = data.user_intro
        }

        // The link, phone and address areas hand back only the position; the listener looks up the
        // row itself.
        holder.itemView.findViewById<LinearLayout>(R.id.linear_link).setOnClickListener {
            if (onLinkClickListener != null) {
                onLinkClickListener!!.onLinkClick(position)
            }
        }
        holder.itemView.findViewById<LinearLayout>(R.id.linear_moblie).setOnClickListener {
            if (onTelClickListener != null) {
                onTelClickListener!!.onTelClick(position)
            }
        }
        holder.itemView.findViewById<LinearLayout>(R.id.linear_address).setOnClickListener {
            if (onAddressClickListener != null) {
                onAddressClickListener!!.onAddressClick(position)
            }
        }

        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(position) }

        // The id goes in as an argument so the photo click handler keeps this row's id even after
        // later binds change the field.
        initPhoto(rv, pics,mId)
    }

    /**
     * A new horizontal PhotoAdapter is built on each bind. The mId parameter shadows the field.
     * The tapped photo's position is not used, so every photo in a card opens the same detail
     * screen.
     */
    private fun initPhoto(rv:RecyclerView,pics:List<String>,mId:String){
        adapter=PhotoAdapter(mContext,R.layout.item_life_photo,pics)
        rv.layoutManager=LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
        rv.adapter=adapter
        adapter!!.setOnItemClickListener(object :MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                val intent = Intent(mContext, LifeDetailsActivity::class.java)
                intent.putExtra("LIFE_ID",mId)
                mContext.startActivity(intent)
            }

            // Returning false leaves the long press unconsumed.
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {

                return false
            }

        })
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Replaces the whole list reference and redraws every row, with no per-item diff.
     */
    fun updateItem(data: List<LifeCircleItemBean>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Each string is passed straight to SimpleDraweeView as an image URI.
     */
    private inner class PhotoAdapter constructor( context: Context,  layoutId: Int,  datas: List<String>) : CommonAdapter<String>(context,layoutId,datas){
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, s: String, position: Int) {
            val simpleDraweeView = holder.getView<SimpleDraweeView>(R.id.simple_photo)
            simpleDraweeView.setImageURI(s)
        }
    }

}
