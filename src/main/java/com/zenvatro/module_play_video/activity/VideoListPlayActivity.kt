/*
 * Plays one playlist of videos. initView checks playListId, builds the episode adapter that
 * matches style, registers the LiveData observers and then asks the model for the list. When the
 * list arrives, the list observer picks the current entity, highlights it, refreshes its
 * collection state and view count, and requests its real URL. The URL observer then sets the
 * title, records history and starts playback. Tapping an episode follows the same path from the
 * collection check onward. currentVideoEntity and currentIsCollection are shared between click
 * handlers and observers. Lifecycle callbacks pause, resume and release the player through
 * JzvdStdSpeed.
 */
package com.zenvatro.module_play_video.activity

import android.text.TextUtils
import cn.jzvd.Jzvd
import cn.jzvd.demo.CustomJzvd.JZMediaIjk
import cn.jzvd.demo.CustomJzvd.JzvdStdSpeed
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity
import com.zenvatro.module_play_video.PlayVideoModuleInitUtils
import com.zenvatro.module_play_video.R
import com.zenvatro.module_play_video.adapter.VideoSelectPositionOneAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionThreeAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionTwoAdapter
import com.zenvatro.module_play_video.database.VideoListBean
import com.zenvatro.module_play_video.databinding.ActivityVideoListPlayBinding
import com.zenvatro.module_play_video.model.PlayVideoModel
import com.zenvatro.module_play_video.utils.RandomUtils
import com.tik.module_function.extension.initSelectVideoPositionOneAdapter
import com.tik.module_function.extension.initSelectVideoPositionThreeAdapter
import com.tik.module_function.extension.initSelectVideoPositionTwoAdapter
import xyz.doikki.videocontroller.StandardVideoController

@Route(path = "/playvideo/route/ACTIVITY_VIDEO_LIST_PLAY")
class VideoListPlayActivity : BaseViewModelActivity<PlayVideoModel, ActivityVideoListPlayBinding>() {

    val PLAY_LIST_TAG = "PLAY_LIST_TAG"
    val RECOMMEND_LIST_TAG = "RECOMMEND_LIST_TAG"
    /**
     * Passed to loadVideoList as the page size for the playlist request.
     */
    val PAGE_SIZE = 50
    val RECOMMEND_PAGE_SIZE = 4

    /**
     * Filled from the "playListId" extra by the autowired injector. If it is empty, initView
     * closes the activity before anything loads.
     */
    @JvmField
    @Autowired
    var playListId: String = ""

    /**
     * Selects which of the three episode adapters is built and refreshed. Any value other than 1,
     * 2 or 3 leaves every adapter null, so the episode list stays empty.
     */
    @JvmField
    @Autowired
    var style = 1

    /**
     * Passed unchanged to every model call that loads the list or resolves a video URL.
     */
    @JvmField
    @Autowired
    var videoType = 1

    var videoListBean: VideoListBean? = null

    private var controller: StandardVideoController? = null
    private var videoSelectPositionAdapter: VideoSelectPositionOneAdapter? = null
    private var videoSelectPositionTwoAdapter: VideoSelectPositionTwoAdapter? = null
    private var videoSelectPositionThreeAdapter: VideoSelectPositionThreeAdapter? = null
    /**
     * The episode currently selected. It is set by the list observer or an episode click, and read
     * by the collection, count, title and URL steps.
     */
    var currentVideoEntity: VideoInfoEntity? = null
    /**
     * Holds the last status from either collection LiveData. It decides whether tapping the icon
     * collects or cancels.
     */
    private var currentIsCollection = false


    override fun createViewModel(): PlayVideoModel {
        return PlayVideoModel()
    }

    override fun createViewBinding(): ActivityVideoListPlayBinding {
        return ActivityVideoListPlayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        JzvdStdSpeed.flag = 0

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The early return means no observers are registered and no load starts without a playlist
        // id.
        if (TextUtils.isEmpty(playListId)) {
            showToast("必要参数为空！")
            finish()
            return
        }
        initVideoView()
        initAdapter()
        setObserver()
        // Runs last so the adapters and observers that consume the result already exist.
        model.loadVideoList(this, videoType, playListId, PAGE_SIZE)
    }

    private fun setObserver() {
        // Fires once per resolved URL: the title and history are updated for currentVideoEntity,
        // then the URL is played.
        model.videoUrlData.observe(this) {
            //设置视频info
            setVideoInfo()
            //开始播放
            playVideo(it)
        }

        model.videoListData.observe(this) {
            // An empty list shows a toast and finishes the activity.
            if (it.size > 0) {
                // When an entity was already selected, it is swapped for the item in the new list
                // with the same vid, so indexOf can find it. If no item matches, the first item is
                // used. Example: if the old vid matches item 3 of 5, currentIndex becomes 3.
                currentVideoEntity?.apply {
                    currentVideoEntity = it.firstOrNull {
                        this.vid == it.vid
                    }
                }
                if (currentVideoEntity == null) {
                    currentVideoEntity = it.get(0)
                }

                val currentIndex = it.indexOf(currentVideoEntity)

                // selectPosition is set before refreshData so the highlight is in place when the
                // rows rebind.
                if (style == 1) {
                    videoSelectPositionAdapter?.selectPosition = currentIndex
                    videoSelectPositionAdapter?.refreshData(it)
                } else if (style == 2) {
                    videoSelectPositionTwoAdapter?.selectPosition = currentIndex
                    videoSelectPositionTwoAdapter?.refreshData(it)
                } else if (style == 3) {
                    videoSelectPositionThreeAdapter?.selectPosition = currentIndex
                    videoSelectPositionThreeAdapter?.refreshData(it)
                }
                //滚动到默认显示位置
                binding.rvSelectView.smoothScrollToPosition(currentIndex)
                checkHasCollection()
                updateCount()
                // Requesting the real URL is what eventually triggers playback through the
                // videoUrlData observer.
                currentVideoEntity?.apply {
                    model.getVideoRealUrl(this@VideoListPlayActivity, videoType, this.vid)
                }
            } else {
                showToast("当前播单列表为空！")
                finish()
            }
        }

        // Result of the user toggling collection. It updates the state and icon and shows a toast.
        model.collectionStatusData.observe(this) {
            currentIsCollection = it
            if (it) {
                showToast("收藏成功！")
                binding.ivCollection.setImageResource(R.mipmap.icon_collection_02)
            } else {
                showToast("取消收藏！")
                binding.ivCollection.setImageResource(R.mipmap.icon_collection_01)
            }
        }

        // Result of the silent check run on each selection. It updates only the state and icon.
        model.collectionCheckStatusData.observe(this) {
            currentIsCollection = it
            if (it) {
                binding.ivCollection.setImageResource(R.mipmap.icon_collection_02)
            } else {
                binding.ivCollection.setImageResource(R.mipmap.icon_collection_01)
            }
        }
    }

    private fun initAdapter() {
        //选集列表
        if (style == 1) {
            // Each style's click handler repeats the list observer's tail: select, check
            // collection, update count, resolve URL.
            videoSelectPositionAdapter = binding.rvSelectView.initSelectVideoPositionOneAdapter(arrayListOf()
            ) { _, videoInfoEntity ->
                currentVideoEntity = videoInfoEntity
                checkHasCollection()
                updateCount()
                model.getVideoRealUrl(this@VideoListPlayActivity, videoType, videoInfoEntity.vid)
            }
        } else if (style == 2) {
            videoSelectPositionTwoAdapter = binding.rvSelectView.initSelectVideoPositionTwoAdapter(arrayListOf()
            ) { _, videoInfoEntity ->
                currentVideoEntity = videoInfoEntity
                checkHasCollection()
                updateCount()
                model.getVideoRealUrl(this@VideoListPlayActivity, videoType, videoInfoEntity.vid)
            }
        } else if (style == 3) {
            videoSelectPositionThreeAdapter = binding.rvSelectView.initSelectVideoPositionThreeAdapter(arrayListOf()
            ) { _, videoInfoEntity ->
                currentVideoEntity = videoInfoEntity
                checkHasCollection()
                updateCount()
                model.getVideoRealUrl(this@VideoListPlayActivity, videoType, videoInfoEntity.vid)
            }
        }
    }

    private fun updateCount() {
        currentVideoEntity?.apply {
            // The count comes from RandomUtils keyed by vid, so it changes with the selected
            // episode.
            binding.tvSeeCount.text = "${RandomUtils.getSeeCount(vid)}人看过"
        }
    }

    private fun checkHasCollection() {
        currentVideoEntity?.apply {
            model.checkVideoIsCollection(this)
        }
    }


    private fun initVideoView() {
        controller = StandardVideoController(this)
        controller?.addDefaultControlComponent("", false)
        // The toggle reads currentIsCollection, which changes only when collectionStatusData or
        // collectionCheckStatusData emits.
        binding.ivCollection.setOnClickListener {
            currentVideoEntity?.apply {
                if (currentIsCollection) {
                    model.cancelCollectionVideo(this)
                } else {
                    model.collectionVideo(this)
                }
            }
        }
    }

    private fun setVideoInfo() {
        currentVideoEntity?.apply {
            binding.tvVideoName.text = title
            // History is added on every URL delivery, so replaying an episode records it again.
            model.addPlayHistory(this)
        }
    }

    private fun playVideo(videoUrl: String) {
        JzvdStdSpeed.flag = 0
        // The URL goes through the proxy held by PlayVideoModuleInitUtils and plays with
        // JZMediaIjk in normal screen mode.
        binding.videoView.setUp(
            PlayVideoModuleInitUtils.proxy.getProxyUrl(videoUrl), "", Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java
        )
        // Preloading starts first, then playback starts once preloading completes.
        binding.videoView.startPreloading()
        binding.videoView.startVideoAfterPreloading()
    }


    override fun onPause() {
        super.onPause()
        if (binding.videoView != null) {
            // Uses the static helper on JzvdStdSpeed rather than a method of this view.
            JzvdStdSpeed.goOnPlayOnPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView != null) {
            JzvdStdSpeed.goOnPlayOnResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (binding.videoView != null) {
            // Releases all players through the static helper when the activity is destroyed.
            JzvdStdSpeed.releaseAllVideos()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun loadVideoListBean() {}
}
