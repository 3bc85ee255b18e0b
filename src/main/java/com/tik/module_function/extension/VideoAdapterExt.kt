/*
 * Wires the video list adapters to a RecyclerView: each function builds its adapter over the given
 * list, routes the adapter's row clicks to a VideoClick lambda through listener, then installs
 * layout manager and adapter through setUp. Only the layout differs: two-column grids, vertical
 * lists or a horizontal row. Each function returns the adapter it installed.
 */
package com.tik.module_function.extension

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.libbasecoreui.listener.OnListClickListener
import com.zenvatro.module_play_video.adapter.VideoRecommendGridAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionOneAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionThreeAdapter
import com.zenvatro.module_play_video.adapter.VideoSelectPositionTwoAdapter

/**
 * Each function puts its adapter on the RecyclerView with a layout manager and hands item clicks
 * to the lambda.
 */
typealias VideoClick = (position: Int, entity: VideoInfoEntity) -> Unit

/**
 * Adapts a Kotlin lambda to the Java OnListClickListener interface, passing position and item
 * through unchanged; each call makes a new listener object.
 */
private fun listener(click: VideoClick) = object : OnListClickListener<VideoInfoEntity> {
    override fun itemClick(position: Int, t: VideoInfoEntity) = click(position, t)
}

/**
 * Both assignments replace whatever layout manager and adapter the view had before.
 */
private fun RecyclerView.setUp(manager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
    layoutManager = manager
    this.adapter = adapter
}

/** Two-column grid of videos. */
fun RecyclerView.initGridVideoListAdapter(list: List<VideoInfoEntity>, click: VideoClick): VideoRecommendGridAdapter =
    VideoRecommendGridAdapter(context, list).also {
        it.onBaseItemClickListener = listener(click)
        setUp(GridLayoutManager(context, 2), it)
    }

/** Text list of episodes, one per line. */
fun Context.initSelectVideoPositionAdapter(
    recyclerView: RecyclerView, list: List<VideoInfoEntity>, click: VideoClick
): VideoSelectPositionAdapter =
    VideoSelectPositionAdapter(this, list).also {
        it.onBaseItemClickListener = listener(click)
        // Unlike the others this is a Context extension: the RecyclerView comes as a parameter,
        // and the receiver Context builds both the adapter and the layout manager.
        recyclerView.setUp(LinearLayoutManager(this), it)
    }

/** Style 1: vertical list with cover, title and view count. */
fun RecyclerView.initSelectVideoPositionOneAdapter(list: List<VideoInfoEntity>, click: VideoClick): VideoSelectPositionOneAdapter =
    VideoSelectPositionOneAdapter(context, list).also {
        it.onBaseItemClickListener = listener(click)
        setUp(LinearLayoutManager(context), it)
    }

/** Style 2: horizontal row of covers. */
fun RecyclerView.initSelectVideoPositionTwoAdapter(list: List<VideoInfoEntity>, click: VideoClick): VideoSelectPositionTwoAdapter =
    VideoSelectPositionTwoAdapter(context, list).also {
        it.onBaseItemClickListener = listener(click)
        // HORIZONTAL with reverseLayout false lays the covers out left to right in list order.
        setUp(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), it)
    }

/** Style 3: two-column grid of covers. */
fun RecyclerView.initSelectVideoPositionThreeAdapter(list: List<VideoInfoEntity>, click: VideoClick): VideoSelectPositionThreeAdapter =
    VideoSelectPositionThreeAdapter(context, list).also {
        it.onBaseItemClickListener = listener(click)
        setUp(GridLayoutManager(context, 2), it)
    }
