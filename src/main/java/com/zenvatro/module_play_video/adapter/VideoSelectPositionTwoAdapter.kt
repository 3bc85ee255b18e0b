/*
 * Binds a list of VideoInfoEntity rows, each showing a numbered title and a cover image, and
 * tracks one selected row. A tap on a row records its position, rebinds every row, and reports the
 * position and entity to onBaseItemClickListener. refreshData swaps in a whole new list and
 * rebinds.
 */
package com.zenvatro.module_play_video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zaltabex.libbasecoreui.utils.ImageLoadManager
import com.zenvatro.module_play_video.databinding.ItemVideoSelectPositionLayoutTwoBinding

 class VideoSelectPositionTwoAdapter(val context: Context, var videoList: List<VideoInfoEntity>): RecyclerView.Adapter<VideoSelectPositionTwoAdapter.ViewHolder>() {

    /**
     * -1 means no row has been chosen yet, so the first tap on any row, including row 0, passes
     * the check in the click handler.
     */
    var selectPosition = -1
    var onBaseItemClickListener: OnListClickListener<VideoInfoEntity>? = null

    class ViewHolder(val binding: ItemVideoSelectPositionLayoutTwoBinding): RecyclerView.ViewHolder(binding.root)

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
     return ViewHolder(ItemVideoSelectPositionLayoutTwoBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val videoInfo = videoList[position]

        holder.binding.apply {
            // Numbering starts at one, so position 0 with title "Intro" shows "1.Intro".
            tvTitle.setText("${position+1}." + videoInfo.title)
            ImageLoadManager.loadForImageView(ivVideoFace, videoInfo.img_oss_id)

            layoutTop.setOnClickListener {
                // A tap on the row that is already selected returns early, so the listener fires
                // only when the selection changes.
                if (selectPosition == position) return@setOnClickListener
                selectPosition = position
                notifyDataSetChanged()
                onBaseItemClickListener?.itemClick(position, videoInfo)
            }
        }

    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun refreshData(videoList: List<VideoInfoEntity>) {
        this.videoList = videoList
        notifyDataSetChanged()
    }
}
