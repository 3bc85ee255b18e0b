/*
 * Shows a list of VideoInfoEntity rows, each with a preview image and a title, through
 * RecyclerView. The caller supplies the list up front, replaces it with refreshData, and sets
 * onBaseItemClickListener to learn which row was tapped; taps do nothing while that listener is
 * null.
 */
package com.zenvatro.module_play_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zaltabex.libbasecoreui.utils.ImageLoadManager
import com.zenvatro.module_play_video.databinding.ItemVideoListLayoutBinding

class VideoListAdapter(val context: Context, var videoList: List<VideoInfoEntity>) :
    RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null

    class ViewHolder(val binding: ItemVideoListLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Passing parent with attachToParent false gives the row the parent's layout params while
         * leaving RecyclerView in charge of adding it.
         */
        val binding = ItemVideoListLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = videoList[position]
        ImageLoadManager.loadForImageView(holder.binding.ivPreviewImg, entity.img_oss_id)
        holder.binding.tvVideoName.text = entity.title
        holder.binding.root.setOnClickListener {
            onBaseItemClickListener?.itemClick(position, entity)
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * Swaps in the whole new list and redraws every row; no per-item diff is computed.
     */
    fun refreshData(videoList: List<VideoInfoEntity>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }
}
