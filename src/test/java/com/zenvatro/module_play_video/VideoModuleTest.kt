/*
 * Runs the video module against a local HTTP server that is started before each test on a free
 * port and stopped after it. Its address is saved under video_service_url before any screen is
 * built. The tests cover which fragment and title FragmentContainerActivity shows for each type
 * extra, and playing from the list, which must then appear under collections and history. They
 * also cover VideoListPlayActivity's style 2 episode list, and a list request for an unknown id
 * reaching onFailed.
 */
package com.zenvatro.module_play_video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.zaltabex.lib_data.entity.VideoResponseListEntity
import com.zaltabex.libbasecoreui.listener.BaseCallBackListener
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.libbasecoreui.utils.QuickClickUtils
import com.zaltabex.libbasecoreui.videoapi.VideoPlayList
import com.zaltabex.libbasecoreui.widget.MyActionBar
import com.zaltabex.testing.find
import com.zaltabex.testing.findText
import com.zaltabex.testing.waitFor
import com.zaltabex.videoservice.VideoServer
import com.zenvatro.module_play_video.activity.FragmentContainerActivity
import com.zenvatro.module_play_video.activity.PlayVideoActivity
import com.zenvatro.module_play_video.activity.VideoListPlayActivity
import com.zenvatro.module_play_video.adapter.VideoSelectPositionAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionTwoAdapter
import com.zenvatro.module_play_video.database.VideoDatabase
import com.zenvatro.module_play_video.fragment.CollectionVideoFragment
import com.zenvatro.module_play_video.fragment.PlayHistoryFragment
import com.zenvatro.module_play_video.fragment.VideoListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class VideoModuleTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, which is read back from the server address
        // below.
        server = VideoServer.start(0)
        // The tests rely on the module taking its server address from this key.
        MmkvUtils.save("video_service_url", "http://127.0.0.1:" + server.address.port)
    }

    @After
    fun stop() = server.stop(0)

    /**
     * A null type leaves the extra out entirely, the case where the container is expected to
     * finish itself.
     */
    private fun container(type: Int?) = Robolectric.buildActivity(FragmentContainerActivity::class.java,
        Intent(app, FragmentContainerActivity::class.java).apply { type?.let { putExtra("type", it) } }).setup().get()

    /** The container's grid once it shows [title]. */
    private fun gridShowing(type: Int, title: String): RecyclerView {
        // A title on screen means the data has come back from the server and been bound.
        val rv = container(type).findViewById<RecyclerView>(R.id.rvVideoListView)
        waitFor { findText(rv, title) != null }
        return rv
    }

    @Test
    fun containerShowsTheFragmentAndTitleOfItsType() {
        // Types 1000, 1001 and 1002 are expected to give the list, collection and history
        // fragments with these titles.
        for ((type, cls, title) in listOf(Triple(1000, VideoListFragment::class.java, "视频列表"),
                Triple(1001, CollectionVideoFragment::class.java, "收藏列表"), Triple(1002, PlayHistoryFragment::class.java, "播放记录"))) {
            val a = container(type)
            waitFor { cls.isInstance(a.supportFragmentManager.findFragmentById(R.id.fragmentContainer)) }
            assertEquals(title, a.findViewById<MyActionBar>(R.id.myActionBar).tvTitle.text.toString())
        }
        assertTrue(container(null).isFinishing)
    }

    @Test
    fun playFromListCollectsAndRecordsHistory() {
        // Room's clearAllTables throws on the main thread, so it runs on a plain thread joined
        // before going on; this empties collections and history left by earlier tests.
        thread { VideoDatabase.instance.clearAllTables() }.join()
        val rv = gridShowing(1000, "地震来了怎么办")
        assertEquals(6, rv.adapter!!.itemCount)
        // QuickClickUtils' last click may be an earlier test's at the same clock time: one call here makes it ours.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        QuickClickUtils.isFastClick()
        // One more second, so the tap below is not taken as a fast repeat of the call just made.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The start is read from the application's shadow rather than an activity's, so the click
        // is expected to start through the application.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, intent.component!!.className)

        val play = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup().get()
        waitFor { play.findViewById<TextView>(R.id.tvVideoName).text.toString() == "地震来了怎么办" }
        // The tapped position 1 is expected to be the selected episode.
        assertEquals(1, (play.findViewById<RecyclerView>(R.id.rvSelectView).adapter as VideoSelectPositionAdapter).selectPosition)
        // The view count is expected to be digits followed by 人看过, whatever the number.
        assertTrue(play.findViewById<TextView>(R.id.tvSeeCount).text.matches(Regex("\\d+人看过")))
        val collect = play.findViewById<android.widget.ImageView>(R.id.ivCollection)
        collect.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "收藏成功！" }
        // createdFromResId tells which resource the drawable came from, so the icon must have
        // switched to icon_collection_02.
        assertEquals(R.mipmap.icon_collection_02, shadowOf(collect.drawable).createdFromResId)

        // Having been collected and played, the video is expected in the collection grid (1001)
        // and the history grid (1002).
        gridShowing(1001, "地震来了怎么办")
        gridShowing(1002, "地震来了怎么办")
    }

    @Test
    fun listPlayStyleTwoShowsEpisodesAndNeedsAListId() {
        val a = Robolectric.buildActivity(VideoListPlayActivity::class.java, Intent(app, VideoListPlayActivity::class.java)
            .putExtra("playListId", "iqy_a_19rrhb3xy1").putExtra("style", 2).putExtra("videoType", 0)).setup().get()
        val name = a.findViewById<TextView>(R.id.tvVideoName)
        val rv = a.findViewById<RecyclerView>(R.id.rvSelectView)
        // Waits for both the name and the numbered first episode, so the list and the playing item
        // agree.
        waitFor { name.text.toString() == "课间活动防摔伤" && findText(rv, "1.课间活动防摔伤") != null }
        val adapter = rv.adapter as VideoSelectPositionTwoAdapter
        assertEquals(5, adapter.itemCount)
        assertEquals(0, adapter.selectPosition)
        // The click goes to the layoutTop child of the second row, which is expected to switch the
        // played episode.
        find(rv.findViewHolderForAdapterPosition(1)!!.itemView) { it.id == R.id.layoutTop }!!.performClick()
        waitFor { name.text.toString() == "用电安全小知识" }

        // Without a playListId extra the activity is expected to finish itself during setup.
        assertTrue(Robolectric.buildActivity(VideoListPlayActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun unknownPlayListFails() {
        val calls = mutableListOf<String>()
        VideoPlayList.getVideoList(Robolectric.buildActivity(Activity::class.java).setup().get(), 1, "nope", 50,
            object : BaseCallBackListener<VideoResponseListEntity> {
                override fun onHandlerStart() { calls += "start" }
                override fun onSuccess(t: VideoResponseListEntity?) { calls += "success" }
                override fun onFailed(msg: String?) { calls += "failed" }
            })
        // The callbacks may arrive later, so the test keeps idling until two have been recorded.
        waitFor { calls.size == 2 }
        // onHandlerStart comes first, then onFailed, and onSuccess never runs.
        assertEquals(listOf("start", "failed"), calls)
    }
}
