package com.zenvatro.module_play_video.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the ARouter extras into FragmentContainerActivity's autowired fields.
 */
class `FragmentContainerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a FragmentContainerActivity throws ClassCastException.
        val substitute = target as FragmentContainerActivity
        // An absent "type" extra keeps -1, which closes the activity.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
