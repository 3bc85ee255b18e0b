/*
 * Copies the videoId, playListId and videoType extras from the launching intent into a
 * PlayVideoActivity, keeping each field's prior value when an extra is missing.
 */
package com.zenvatro.module_play_video.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the ARouter extras into PlayVideoActivity's autowired fields.
 */
class `PlayVideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PlayVideoActivity
        // Without an extras bundle the safe call yields null and the elvis keeps the current
        // value, so the field is never set to null.
        substitute.videoId = substitute.intent.extras?.getString("videoId", substitute.videoId) ?: substitute.videoId
        substitute.playListId = substitute.intent.extras?.getString("playListId", substitute.playListId) ?: substitute.playListId
        substitute.videoType = substitute.intent.getIntExtra("videoType", substitute.videoType)
    }
}
