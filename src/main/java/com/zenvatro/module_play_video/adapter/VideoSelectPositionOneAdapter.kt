/*
 * Shows numbered video cards with a cover image, a title and a watch-count line, and reports taps
 * on the top layout. selectPosition records the last tapped index. It is not read when binding, so
 * here it only filters out repeat taps on the same row. A new tap updates selectPosition, rebinds
 * all rows, and then calls onBaseItemClickListener if one is set. refreshData swaps the list and
 * rebinds.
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
import com.zenvatro.module_play_video.databinding.ItemVideoSelectPositionLayoutOneBinding
import com.zenvatro.module_play_video.utils.RandomUtils

class VideoSelectPositionOneAdapter(val context: Context, var videoList: List<VideoInfoEntity>) :
    RecyclerView.Adapter<VideoSelectPositionOneAdapter.ViewHolder>() {
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null
    /**
     * Starts at -1 so the first tap on any row, including row 0, counts as a change.
     */
    var selectPosition: Int = -1

    class ViewHolder(val binding: ItemVideoSelectPositionLayoutOneBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoSelectPositionLayoutOneBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = videoList[position]
        holder.binding.tvTitle.text = (position + 1).toString() + "." + entity.title
        // The count comes from RandomUtils.getSeeCount keyed by vid, followed by a fixed suffix.
        holder.binding.tvView.text = "${RandomUtils.getSeeCount(entity.vid)}人看过"
        ImageLoadManager.loadForImageView(holder.binding.ivVideoFace, entity.img_oss_id)
        // Only layoutTop takes the click, not the whole item view.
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
