/*
 * Shows the collection list in a grid and opens the player for the tapped video. initView builds
 * the grid adapter with an empty list and keeps it in videoListAdapter. It then observes
 * collectionVideoListData, so each list the model emits replaces the adapter's contents. initData
 * asks the model to load that list, and a tap sends the video's vid, title and pid to the play
 * activity through ARouter.
 */
package com.zenvatro.module_play_video.fragment

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.utils.QuickClickUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment
import com.zenvatro.module_play_video.adapter.VideoRecommendGridAdapter
import com.zenvatro.module_play_video.databinding.FragmentCollectionVideoLayoutBinding
import com.zenvatro.module_play_video.model.PlayVideoModel
import com.tik.module_function.extension.initGridVideoListAdapter

/**
 * Registers this fragment under a path string so other modules can obtain it through ARouter
 * without a compile-time reference.
 */
@Route(path = "/playvideo/route/FRAGMENT_VIDEO_COLLECTION")
class CollectionVideoFragment : BaseViewModelFragment<PlayVideoModel, FragmentCollectionVideoLayoutBinding>() {

    var videoListAdapter: VideoRecommendGridAdapter? = null

    override fun createViewBinding(): FragmentCollectionVideoLayoutBinding {
        return FragmentCollectionVideoLayoutBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PlayVideoModel {
        return PlayVideoModel()
    }

    override fun initView(containerView: View?) {
        binding.rvVideoListView.initGridVideoListAdapter(mutableListOf<VideoInfoEntity>()) { position, videoInfo ->
            if (QuickClickUtils.isFastClick()) return@initGridVideoListAdapter
            ARouter.getInstance()
                .build("/playvideo/route/activity_video_play")
                .withString("videoId", videoInfo.vid)
                .withString("videoName", videoInfo.title)
                .withString("playListId", videoInfo.pid)
                .navigation()
        }.also {
            videoListAdapter = it
        }

        // The safe call drops an emitted list if videoListAdapter is still null, so the adapter is
        // assigned in the also block before this observer is registered.
        model.collectionVideoListData.observe(this) { videoList ->
            videoListAdapter?.apply {
                refreshData(videoList)
            }
        }
    }

    override fun initData() {
        model.loadCollectionList()
    }

}
