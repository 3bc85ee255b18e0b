/*
 * Fetches playlists and playable URLs through VideoPlayList and keeps collections and play history
 * in the Room database. Each result is published through its own LiveData. Network results arrive
 * on the main thread, so they set value directly. Database calls are suspend calls run in
 * viewModelScope, whose Main dispatcher also allows direct value assignment.
 */
package com.zenvatro.module_play_video.model

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.zaltabex.lib_data.entity.db.VideoInfoEntity
import com.zaltabex.lib_data.entity.db.VideoInfoEntity.Companion.STORE_COLLECTION
import com.zaltabex.lib_data.entity.db.VideoInfoEntity.Companion.STORE_HISTORY
import com.zaltabex.libbasecoreui.listener.BaseCallBackListener
import com.zaltabex.libbasecoreui.videoapi.VideoPlayList
import com.zenvatro.module_play_video.database.VideoDatabase
import kotlinx.coroutines.launch

class PlayVideoModel : ViewModel() {

    /**
     * Holds only the search_lists part of a playlist response.
     */
    val videoListData = MutableLiveData<List<VideoInfoEntity>>()
    val videoUrlData = MutableLiveData<String>()
    // After the user's collect / cancel.
    val collectionStatusData = MutableLiveData<Boolean>()
    // After a silent check of one video.
    val collectionCheckStatusData = MutableLiveData<Boolean>()
    val collectionVideoListData = MutableLiveData<List<VideoInfoEntity>>()
    val playHistoryVideoListData = MutableLiveData<List<VideoInfoEntity>>()

    /**
     * Evaluated on each access; instance is lazy, so this always resolves to the same database.
     */
    private val dao get() = VideoDatabase.instance.videoDao()

    fun loadVideoList(fragment: Fragment, videoType: Int, listId: String, pageSize: Int) {
        // requireActivity throws if the fragment is not attached.
        loadVideoList(fragment.requireActivity(), videoType, listId, pageSize)
    }

    fun loadVideoList(activity: Activity, videoType: Int, listId: String, pageSize: Int) {
        VideoPlayList.getVideoList(activity, videoType, listId, pageSize, callback { videoListData.value = it.search_lists })
    }

    fun getVideoRealUrl(activity: Activity, type: Int, vid: String) {
        VideoPlayList.getRealVideoPath(activity, type, vid, callback { videoUrlData.value = it })
    }

    fun checkVideoIsCollection(entity: VideoInfoEntity) {
        viewModelScope.launch {
            // Publishes true when at least one collection row has this vid.
            collectionCheckStatusData.value = dao.count(entity.vid, STORE_COLLECTION) > 0
        }
    }

    fun collectionVideo(entity: VideoInfoEntity) {
        viewModelScope.launch {
            // copy leaves the caller's entity unchanged and tags the new row with the collection
            // store and the current time, which is what list orders by.
            dao.insert(entity.copy(store = STORE_COLLECTION, time = System.currentTimeMillis()))
            // Set only after the insert completes, so observers never see true for a failed write.
            collectionStatusData.value = true
        }
    }

    fun cancelCollectionVideo(entity: VideoInfoEntity) {
        viewModelScope.launch {
            // Removes only the collection row; history rows for the vid stay.
            dao.delete(entity.vid, STORE_COLLECTION)
            collectionStatusData.value = false
        }
    }

    fun addPlayHistory(entity: VideoInfoEntity) {
        viewModelScope.launch {
            // Publishes nothing; loadPlayHistoryList must be called to see the new entry.
            dao.insert(entity.copy(store = STORE_HISTORY, time = System.currentTimeMillis()))
        }
    }

    fun loadCollectionList() {
        // Rows arrive newest first, as the DAO orders by time descending.
        viewModelScope.launch { collectionVideoListData.value = dao.list(STORE_COLLECTION) }
    }

    fun loadPlayHistoryList() {
        viewModelScope.launch { playHistoryVideoListData.value = dao.list(STORE_HISTORY) }
    }

    // A failed request shows the service's message.
    private fun <T> callback(success: (T) -> Unit): BaseCallBackListener<T> = object : BaseCallBackListener<T> {
        // Empty: these callers show no loading state.
        override fun onHandlerStart() {}
        override fun onSuccess(t: T) = success(t)
        override fun onFailed(msg: String?) = ToastUtils.showShort(msg)
    }
}
