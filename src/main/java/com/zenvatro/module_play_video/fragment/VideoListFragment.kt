/*
 * Shows the videos of one fixed playlist id in a grid and opens the player for the tapped one.
 * initView creates an empty adapter and observes videoListData. initData requests the list with
 * that same constant id. Each emitted list replaces the adapter's contents, and a tap navigates
 * through ARouter.
 */
package com.zenvatro.module_play_video.fragment

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.utils.QuickClickUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment
import com.zenvatro.module_play_video.adapter.VideoRecommendGridAdapter
import com.zenvatro.module_play_video.databinding.FragmentVideoListBinding
import com.zenvatro.module_play_video.model.PlayVideoModel
import com.tik.module_function.extension.initGridVideoListAdapter

@Route(path = "/playvideo/route/FRAGMENT_VIDEO_LIST")
class VideoListFragment : BaseViewModelFragment<PlayVideoModel, FragmentVideoListBinding>() {

    var videoListAdapter: VideoRecommendGridAdapter? = null

    override fun createViewBinding(): FragmentVideoListBinding {
        return FragmentVideoListBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PlayVideoModel {
        return PlayVideoModel()
    }

    override fun initView(containerView: View?) {
        binding.rvVideoListView.initGridVideoListAdapter(mutableListOf<VideoInfoEntity>()) { position, videoInfo ->
            if (QuickClickUtils.isFastClick()) return@initGridVideoListAdapter
            // Unlike the collection and history screens, no videoName is passed here, and the
            // playlist id is the constant used in initData rather than videoInfo.pid.
            ARouter.getInstance()
                .build("/playvideo/route/activity_video_play")
                .withString("videoId", videoInfo.vid)
                .withString("playListId", "iqy_m_217742214")
                .navigation()
        }.also {
            videoListAdapter = it
        }

        model.videoListData.observe(this) { videoList ->
            videoListAdapter?.apply {
                refreshData(videoList)
            }
        }
    }

    override fun initData() {
        // The fragment itself is passed along with 1, the playlist id and 50. Results come back
        // through videoListData, which initView already observes.
        model.loadVideoList(this, 1, "iqy_m_217742214", 50)
    }
}
