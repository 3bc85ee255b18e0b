/*
 * Copies the launching intent's extras into VideoListPlayActivity's three autowired fields, and
 * keeps each field's current value when its key is absent. inject must run before those fields are
 * read.
 */
package com.zenvatro.module_play_video.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `VideoListPlayActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(o: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = o as VideoListPlayActivity
      // getString is called only when an extras bundle exists, because it needs a non-null bundle.
      target.playListId = if (null == target.getIntent().getExtras()) target.playListId else target.getIntent().getExtras().getString("playListId", target.playListId)
      target.style = target.getIntent().getIntExtra("style", target.style)
      target.videoType = target.getIntent().getIntExtra("videoType", target.videoType)
  }
}
