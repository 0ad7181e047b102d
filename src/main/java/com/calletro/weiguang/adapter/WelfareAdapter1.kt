/*
 * Shows a list of WelfareBean entries as cards. Each card has an avatar, a nickname, a title, an
 * intro and a horizontal strip of photos. onBindViewHolder fills each card by looking up its
 * views, and sends taps on the link, phone and address rows to listeners set through the setters.
 * Tapping the card or any of its photos opens BusinessDetailsActivity with that item's id.
 * updateItem swaps in a new list and rebinds every card.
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
import com.calletro.weiguang.bean.WelfareBean
import com.calletro.weiguang.view.activity.BusinessDetailsActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 商圈适配器
 */
class WelfareAdapter1(private val mContext: Context,
                      private var mData: List<WelfareBean>? = null) : RecyclerView.Adapter<WelfareAdapter1.ViewHolder>() {

    /**
     * Built once from the context and reused for every row that is created.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Holds the photo adapter that initPhoto created most recently; each bind replaces it.
     */
    private var adapter: PhotoAdapter? = null
    /**
     * Overwritten with the current item's id on every bind before being passed to initPhoto, so it
     * holds the id of the last bound card.
     */
    private var mId: String = ""    //商圈id，用于跳转到详情页面

    //各种点击事件的监听器
    private var onItemClickListener: OnItemClickListener? = null
    private var onAddressClickListener: OnAddressClickListener? = null
    private var onLinkClickListener: OnLinkClickListener? = null
    private var onTelClickListener: OnTelClickListener? = null

    fun setOnTelClickListener(listener: OnTelClickListener) {
        onTelClickListener = listener
    }

    /**
     * 定义点击地址item的接口
     */
    interface OnAddressClickListener {

        /**
         * 点击事件的方法，这个方法待会让外面去实现，并传递数据
         */
        fun onAddressClick(position: Int)
    }

    /**
     * 设置点击地址item的接口
     */
    fun setOnAddressClickListener(listener: OnAddressClickListener) {
        onAddressClickListener = listener
    }

    /**
     * 定义点击链接item的接口
     */
    interface OnLinkClickListener {

        /**
         * 点击事件的方法，这个方法待会让外面去实现，并传递数据
         */
        fun onLinkClick(position: Int)
    }

    /**
     * 设置点击链接item的接口
     */
    fun setOnLinkClickListener(listener: OnLinkClickListener) {
        onLinkClickListener = listener
    }

    /**
     * 定义点击整个布局的接口
     */
    interface OnItemClickListener {

        /**
         * 点击事件的方法，这个方法待会让外面去实现，并传递数据
         */
        fun onItemClick(position: Int)
    }

    /**
     * 设置点击整个布局的接口
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Callback for the phone row; it receives the position that was bound when the click handler
     * was set.
     */
    interface OnTelClickListener {

        fun onTelClick(position: Int)

    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.item_rv_business_circle, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no row is bound until a list is set.
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 while mData is null, so this non-null assertion is reached only
        // after a list has been supplied.
        val data = mData!![position]
        mId = data.id
        val pics = data.pic_list
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.rv_photo)
        holder.itemView.findViewById<SimpleDraweeView>(R.id.icon).setImageURI(data.user_pic)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = data.user_nickname
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = data.title
        // TextUtils.isEmpty treats null and an empty string alike, and both get the placeholder
        // intro.
        if (TextUtils.isEmpty(data.user_intro)) {
            holder.itemView.findViewById<TextView>(R.id.tv_intro).text = "这家伙很懒,什么都没说!"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_intro).text = data.user_intro
        }


        //布置4个点击事件
        //link
        holder.itemView.findViewById<LinearLayout>(R.id.linear_link).setOnClickListener {
            // The handler captures the bind-time position; with no listener registered, the tap
            // does nothing.
            if (onLinkClickListener != null) {
                onLinkClickListener!!.onLinkClick(position)
            }
        }
        //tel
        holder.itemView.findViewById<LinearLayout>(R.id.linear_moblie).setOnClickListener {
            if (onTelClickListener != null) {
                onTelClickListener?.onTelClick(position)
            }
        }
        //address
        holder.itemView.findViewById<LinearLayout>(R.id.linear_address).setOnClickListener {
            if (onAddressClickListener != null) {
                onAddressClickListener?.onAddressClick(position)
            }
        }
        //item
        holder.itemView.setOnClickListener {
            // The lambda captures this card's data, so each card sends its own id under the
            // BUSINESS_ID key.
            val intent = Intent(mContext,BusinessDetailsActivity::class.java)
            intent.putExtra("BUSINESS_ID",data.id)
            mContext.startActivity(intent)
        }


        //初始化照片
        initPhoto(rv,pics,mId)
    }

    /**
     * rv is asserted non-null, and id is passed in so that photo taps carry the same id as the
     * card.
     */
    private fun initPhoto(rv: RecyclerView?, pics: List<String>,id : String) {
        //初始化adapter
        adapter = PhotoAdapter(mContext, R.layout.item_life_photo, pics)
        rv!!.setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        rv.setAdapter(adapter)
        adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Unit {
                val intent = Intent(mContext,BusinessDetailsActivity::class.java)
                // Any photo in the strip opens the same detail screen as the card, whichever photo
                // was tapped.
                intent.putExtra("BUSINESS_ID",id)
                mContext.startActivity(intent)
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                // Returning false leaves the long press unconsumed.
                return false
            }

        })
    }

    /**
     * Holds no view references, so views are looked up with findViewById on each bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 照片适配器
     */
    private inner class PhotoAdapter(context: Context, layoutId: Int, datas: List<String>) : CommonAdapter<String>(context, layoutId, datas) {

        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder, s: String, position: Int) {
            // Each list entry is a string that is loaded as an image URI into the photo view.
            val simpleDraweeView = holder.getView<SimpleDraweeView>(R.id.simple_photo)
            simpleDraweeView.setImageURI(s)
        }
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds all visible cards.
     */
    fun updateItem(data: List<WelfareBean>) {
        mData = data
        notifyDataSetChanged()

    }
}
