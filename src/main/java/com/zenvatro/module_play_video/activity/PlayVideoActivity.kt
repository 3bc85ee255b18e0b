/*
 * Shows one video from a play list and lets the user switch items and toggle a collection mark.
 * initView checks videoId, wires the controls, the selection adapter and the LiveData observers,
 * then asks PlayVideoModel for the list. The list observer picks the current entity and requests
 * its real URL, and the URL observer sets the title, records history and starts playback.
 * currentVideoEntity and currentIsCollection are state shared with the click handlers.
 */
package com.zenvatro.module_play_video.activity

import cn.jzvd.Jzvd
import cn.jzvd.demo.CustomJzvd.JZMediaIjk
import cn.jzvd.demo.CustomJzvd.JzvdStdSpeed
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity
import com.zenvatro.module_play_video.PlayVideoModuleInitUtils
import com.zenvatro.module_play_video.R
import com.zenvatro.module_play_video.adapter.VideoSelectPositionAdapter
import com.zenvatro.module_play_video.databinding.ActivityPlayVideoBinding
import com.zenvatro.module_play_video.model.PlayVideoModel
import com.zenvatro.module_play_video.utils.RandomUtils
import com.tik.module_function.extension.initSelectVideoPositionAdapter
import xyz.doikki.videocontroller.StandardVideoController

@Route(path = "/playvideo/route/activity_video_play")
class PlayVideoActivity: BaseViewModelActivity<PlayVideoModel, ActivityPlayVideoBinding>()  {
    /**
     * Null until the list arrives or an item is tapped; every reader guards it with ?.run, so taps
     * before loading do nothing.
     */
    var currentVideoEntity: VideoInfoEntity?=null
    val  PLAY_LIST_TAG="PLAY_LIST_TAG"
    val  PAGE_SIZE=50
    val  RECOMMEND_PAGE_SIZE=4
    /**
     * Filled from the intent by the generated syringe; an empty value makes initView show a toast
     * and finish.
     */
    @JvmField
    @Autowired
    var videoId = ""
    @JvmField
    @Autowired
    var playListId=""
    /**
     * Passed unchanged to both loadVideoList and getVideoRealUrl; stays 1 when the intent lacks
     * the extra.
     */
    @JvmField
    @Autowired
    var videoType=1
    /**
     * Mirrors the latest value from either collection LiveData and decides whether a click adds or
     * cancels.
     */
    private var currentIsCollection=false
    private var controller: StandardVideoController? = null
    private var videoSelectPositionAdapter: VideoSelectPositionAdapter?=null
    override fun createViewModel(): PlayVideoModel = PlayVideoModel()
    override fun createViewBinding(): ActivityPlayVideoBinding = ActivityPlayVideoBinding.inflate(layoutInflater)
    override fun initView() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Views, adapter and observers are set up before loadVideoList, so the list observer finds
        // the adapter in place.
        if (videoId.isNotEmpty()) {
            initVideoView()
            initAdapter()
            setObserver()
            model.loadVideoList(this, videoType=videoType, listId = playListId, pageSize = PAGE_SIZE)
        } else {
            showToast("视频ID为空！")
            finish()
        }
    }

    private fun setObserver() {
        model.videoUrlData.observe(this) {
            setVideoInfo()
            playVideo(it)

        }
        model.videoListData.observe(this) {
            if (it.size > 0) {
                // Picks the entry whose vid equals videoId, else the first one: for vids [a, b,
                // c], videoId b gives index 1 and videoId z gives index 0.
                currentVideoEntity = it.find {videoId==it.vid} ?: it[0]
                val index = it.indexOf(currentVideoEntity)
                videoSelectPositionAdapter?.selectPosition = index
                videoSelectPositionAdapter?.refreshData(it)
                binding.rvSelectView.smoothScrollToPosition(index)
                checkHasCollection()
                updateCount()
                currentVideoEntity?.run {
                    //开始请求视频的数据
                    model.getVideoRealUrl(this@PlayVideoActivity, videoType,vid)
                }
            } else {
                // An empty list leaves nothing to play, so the activity shows a toast and closes.
                showToast("当前播单列表为空！")
                finish()
            }

        }
        // This is the result of a user toggle, so it also shows a toast; the check observer below
        // only updates the icon.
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
        // On a tap, videoId is updated so the tapped item is the one selected if the list is
        // delivered again; the URL request then feeds back into the videoUrlData observer.
        videoSelectPositionAdapter = initSelectVideoPositionAdapter(binding.rvSelectView, ArrayList()) { _, videoInfoEntity ->
            videoId = videoInfoEntity.vid
            currentVideoEntity = videoInfoEntity
            checkHasCollection()
            updateCount()
            model.getVideoRealUrl(this, videoType,videoInfoEntity.vid)
        }
    }

    private fun updateCount() {
        currentVideoEntity?.run {
            binding.tvSeeCount.text = "${RandomUtils.getSeeCount(vid)}人看过"
        }

    }

    private fun checkHasCollection() {

        currentVideoEntity?.run {
            model.checkVideoIsCollection(this)
        }

    }

    private fun initVideoView() {
        // Calls cancel or collect depending on currentIsCollection; the icon changes only once the
        // model posts a new status.
        binding.ivCollection.setOnClickListener {
            currentVideoEntity?.run {
                if (currentIsCollection) {
                    model.cancelCollectionVideo(this)
                } else {
                    model.collectionVideo(this)
                }
            }
        }

        controller = StandardVideoController(this)
        controller?.addDefaultControlComponent("", false)

    }

    private fun setVideoInfo() {

        currentVideoEntity?.run {
            binding.tvVideoName.text = title
            model.addPlayHistory(this)
        }
    }

    private fun playVideo(videoUrl: String) {
        JzvdStdSpeed.flag = 0
        // The URL is first routed through the module's proxy, then played with the JZMediaIjk
        // engine after preloading.
        binding.videoView.setUp(PlayVideoModuleInitUtils.proxy.getProxyUrl(videoUrl), "", Jzvd.SCREEN_NORMAL, JZMediaIjk::class.java)
        binding.videoView.startPreloading()
        binding.videoView.startVideoAfterPreloading()
        getVideoList()
    }

    private fun getVideoList() {

    }

    override fun onPause() {
        super.onPause()
        // Pause, resume and release go through static JzvdStdSpeed calls rather than the view
        // instance.
        JzvdStdSpeed.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        JzvdStdSpeed.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        JzvdStdSpeed.releaseAllVideos()
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

}
