/*
 * Runs one pick from the system content picker and delivers the result. open builds an
 * ACTION_GET_CONTENT intent from config and starts it. onActivityResult gathers the chosen URIs
 * and hands them to toEntity, which reads name and size and, when configured, copies the file
 * privately. config and listener must be set before open, and the fragment removes itself when its
 * result arrives.
 */
package com.zaltabex.lib_pictureselect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import com.zaltabex.lib_pictureselect.config.PhotoConfig
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity
import com.zaltabex.lib_pictureselect.interfaces.OnSelectResultListener
import java.io.File

/**
 * Headless fragment that starts the system picker and turns its result into SelectMediaEntity items.
 * It removes itself once the result arrives.
 */
class PhotoSelectFragment : Fragment() {
    var config = PhotoConfig()
    var listener: OnSelectResultListener<List<SelectMediaEntity>>? = null

    fun open() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(config.mode.mimeType)
        // Multiple selection is asked for only when more than one item is allowed; the result
        // handling still trims to maxCount.
        if (config.maxCount > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        // Removed before the URIs are read, so a cancelled or too small pick also removes the
        // fragment; commitAllowingStateLoss lets this run after the activity's state is saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val uris = mutableListOf<Uri>()
        if (resultCode == Activity.RESULT_OK && data != null) {
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else data.data?.let { uris.add(it) }
        }
        // 取消或少于最小个数时不回调
        if (uris.isEmpty() || uris.size < config.minCount) return
        // Example: with maxCount 3 and five files picked, only the first three reach the listener;
        // nothing is delivered when listener is null.
        listener?.onResult(uris.take(config.maxCount).map { toEntity(it) })
    }

    private fun toEntity(uri: Uri): SelectMediaEntity {
        val resolver = requireContext().contentResolver
        var name: String? = null
        var size = 0L
        resolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0) name = it.getString(nameIndex)
                if (sizeIndex >= 0) size = it.getLong(sizeIndex)
            }
        }
        // Without a display name column, the URI's last path segment names both the entity and the
        // private copy.
        if (name == null) name = uri.lastPathSegment
        var path: String? = null
        if (config.isCopyToPrivate) {
            val file = File(requireContext().filesDir, "select_${System.currentTimeMillis()}_$name")
            resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            path = file.absolutePath
        }
        return SelectMediaEntity(uri.toString(), resolver.getType(uri), name, size, path)
    }

    companion object {
        const val TAG = "PhotoSelectFragment"
        private const val REQUEST_CODE = 0x5e1
    }
}
