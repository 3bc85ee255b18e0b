/*
 * Binds VideoInfoEntity items into grid cells that show a preview image, a title and a watch-count
 * line. Data flows from videoList through onBindViewHolder. A tap on a cell is forwarded to
 * onBaseItemClickListener with the cell's position and entity, if a listener is set. refreshData
 * replaces the list and rebinds all cells.
 */
package com.zenvatro.module_play_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zaltabex.libbasecoreui.utils.ImageLoadManager
import com.zenvatro.module_play_video.databinding.ItemRecommendGridVideoLayoutBinding
import com.zenvatro.module_play_video.utils.RandomUtils

class VideoRecommendGridAdapter(val context: Context, var videoList: List<VideoInfoEntity>) :
    RecyclerView.Adapter<VideoRecommendGridAdapter.ViewHolder>() {
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null

    class ViewHolder(val binding: ItemRecommendGridVideoLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecommendGridVideoLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = videoList[position]
        ImageLoadManager.loadForImageView(holder.binding.ivVideoPreviewImg, entity.img_oss_id)
        holder.binding.tvVideoName.text = entity.title
        // The number comes from RandomUtils.getSeeCount called with the video's vid and is
        // followed by a fixed Chinese suffix, so it is whatever that helper returns for this vid
        // rather than a field read from the entity here.
        holder.binding.tvSeeCount.text = "${RandomUtils.getSeeCount(entity.vid)}人看过"
        holder.binding.root.setOnClickListener {
            onBaseItemClickListener?.itemClick(position, entity)
        }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * Callers must pass the full new list, because the old one is dropped.
     */
    fun refreshData(videoList: List<VideoInfoEntity>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }
}
