/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvatro.module_play_video.database

class VideoListBean
