/*
 * Collects the settings of one pick into a PhotoConfig through chained calls that each return the
 * builder; listener then hands that config and the callback to a new PhotoSelectFragment. The
 * fragment is added with commitNow so it is attached before open starts the picker, since a
 * fragment that is not attached cannot start an activity for a result.
 */
package com.zaltabex.lib_pictureselect

import androidx.fragment.app.FragmentActivity
import com.zaltabex.lib_pictureselect.config.PhotoConfig
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity
import com.zaltabex.lib_pictureselect.interfaces.OnSelectResultListener

/**
 * builder(activity).mode(..).isCopyToPrivate(..).maxCount(..).minCount(..).listener(..);
 * listener(..) is the last call and opens the system picker.
 */
class PhotoSelectorBuilder private constructor(private val activity: FragmentActivity) {
    private val config = PhotoConfig()

    fun mode(mode: PhotoConfig.Mode) = apply { config.mode = mode }

    fun isCopyToPrivate(copy: Boolean) = apply { config.isCopyToPrivate = copy }

    fun maxCount(count: Int) = apply { config.maxCount = count }

    fun minCount(count: Int) = apply { config.minCount = count }

    fun listener(listener: OnSelectResultListener<List<SelectMediaEntity>>) {
        val fragment = PhotoSelectFragment()
        fragment.config = config
        fragment.listener = listener
        activity.supportFragmentManager.beginTransaction().add(fragment, PhotoSelectFragment.TAG).commitNow()
        fragment.open()
    }

    companion object {
        @JvmStatic
        fun builder(activity: FragmentActivity) = PhotoSelectorBuilder(activity)
    }
}
