package com.zaltabex.lib_data.entity

import com.zaltabex.lib_data.entity.db.VideoInfoEntity

/**
 * One page of a play list from the video service: the list's total size and this page's videos.
 */
class VideoResponseListEntity(
    var total: Int = 0,
    var search_lists: List<VideoInfoEntity> = ArrayList()
)
