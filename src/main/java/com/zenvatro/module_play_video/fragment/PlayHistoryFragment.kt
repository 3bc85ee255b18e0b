/*
 * Shows the play history in a grid and opens the player for the tapped video. initView creates an
 * empty grid adapter, stores it, and subscribes to playHistoryVideoListData so every emitted list
 * replaces the grid's contents. initData then asks the model for the history. A tap that is not
 * filtered as too fast navigates to the play activity with the entity's vid, title and pid.
 */
package com.zenvatro.module_play_video.fragment

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.utils.QuickClickUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment
import com.zenvatro.module_play_video.adapter.VideoRecommendGridAdapter
import com.zenvatro.module_play_video.databinding.FragmentPlayHistroyBinding
import com.zenvatro.module_play_video.model.PlayVideoModel
import com.tik.module_function.extension.initGridVideoListAdapter

@Route(path = "/playvideo/route/FRAGMENT_VIDEO_PLAY_HISTORY")
class PlayHistoryFragment : BaseViewModelFragment<PlayVideoModel, FragmentPlayHistroyBinding>() {

    var videoListAdapter: VideoRecommendGridAdapter? = null

    override fun createViewBinding(): FragmentPlayHistroyBinding {
        return FragmentPlayHistroyBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PlayVideoModel {
        return PlayVideoModel()
    }

    override fun initView(containerView: View?) {
        // The adapter starts empty, and rows appear only after initData's request makes
        // playHistoryVideoListData emit a list.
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

        // The observer is tied to this fragment as lifecycle owner, and the safe call skips the
        // update if videoListAdapter has not been set.
        model.playHistoryVideoListData.observe(this) { videoList ->
            videoListAdapter?.apply {
                refreshData(videoList)
            }
        }
    }

    override fun initData() {
        model.loadPlayHistoryList()
    }
}
