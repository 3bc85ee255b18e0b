/*
 * Gives StudyFragment a handler that starts DatiActivity using the fragment's context.
 */
package com.zaltabex.module_host.fragment

import android.content.Intent
import com.zaltabex.module_host.activity.DatiActivity

val StudyFragment.OpenDatiAction: () -> Unit
    get() = {
        startActivity(Intent(requireContext(), DatiActivity::class.java))

    }
