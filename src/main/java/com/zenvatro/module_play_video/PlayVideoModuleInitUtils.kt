/*
 * Sets up video playback once per process: a local caching proxy for streamed video, and the
 * global player configuration using the Ijk player factory.
 */
package com.zenvatro.module_play_video

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

object PlayVideoModuleInitUtils {

    /**
     * Reading proxy before init runs throws, because it is lateinit.
     */
    lateinit var proxy:HttpProxyCacheServer

    fun init(context: Context) {
        proxy = HttpProxyCacheServer.Builder(context)
            .build()

        val config = VideoViewConfig.newBuilder()
            .setPlayerFactory(IjkPlayerFactory.create())
            .build()
        VideoViewManager.setConfig(config)
    }

}
