/*
 * Renders a numbered list of video titles in which one row can be marked as selected.
 * selectPosition holds the chosen index and sets each row's selected state on bind. A tap on a new
 * row stores its index and rebinds every row so the old highlight clears. It then reports the row
 * to onBaseItemClickListener.
 */
package com.zenvatro.module_play_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zenvatro.module_play_video.databinding.ItemVideoSelectPositionLayoutBinding

class VideoSelectPositionAdapter(val context: Context, var videoList: List<VideoInfoEntity>) :
    RecyclerView.Adapter<VideoSelectPositionAdapter.ViewHolder>() {
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null
    /**
     * -1 means nothing is selected, since no adapter position is negative.
     */
    var selectPosition: Int = -1

    class ViewHolder(val binding: ItemVideoSelectPositionLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVideoSelectPositionLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = videoList[position]
        // Example: position 0 with title "Intro" shows "1.Intro".
        holder.binding.tvPosition.text = (position + 1).toString() + "." + entity.title
        holder.binding.tvPosition.setSelected(position == selectPosition)
        holder.binding.tvPosition.setOnClickListener(View.OnClickListener {
            // A tap on the row that is already selected does nothing, so the listener fires only
            // when the selection changes.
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
