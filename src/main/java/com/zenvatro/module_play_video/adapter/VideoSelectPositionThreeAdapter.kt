/*
 * Shows numbered video entries with a cover image and a title, and forwards taps on the top layout
 * to onBaseItemClickListener. selectPosition keeps the index of the last tapped row. Binding does
 * not read it, so it serves only to ignore a second tap on that same row. On a new tap the index
 * is stored, all rows are rebound, and then the listener, if set, receives the position and
 * entity.
 */
package com.zenvatro.module_play_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zaltabex.libbasecoreui.utils.ImageLoadManager
import com.zenvatro.module_play_video.databinding.ItemVideoSelectPositionLayoutThreeBinding

class VideoSelectPositionThreeAdapter(
    val context: Context,
    var videoList: List<VideoInfoEntity>
) :
    RecyclerView.Adapter<VideoSelectPositionThreeAdapter.ViewHolder>() {
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null
    /**
     * -1 means no row has been tapped yet, since no position can equal it.
     */
    var selectPosition: Int = -1

    class ViewHolder(val binding: ItemVideoSelectPositionLayoutThreeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoSelectPositionLayoutThreeBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = videoList[position]
        // Numbering starts from 1: position 2 with title "Ep" reads "3.Ep".
        holder.binding.tvTitle.text = (position + 1).toString() + "." + entity.title
        ImageLoadManager.loadForImageView(holder.binding.ivVideoFace, entity.img_oss_id)
        holder.binding.layoutTop.setOnClickListener(View.OnClickListener {
            if (selectPosition == position) {
                return@OnClickListener
            }
            selectPosition = position
            notifyDataSetChanged()
            onBaseItemClickListener?.itemClick(position, entity)
        })
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun refreshData(videoList: List<VideoInfoEntity>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }
}
