/*
 * Hosts one video-related fragment chosen by the routed type value. initView maps the type to a
 * router path and an action bar title, then puts the fragment in the container view. A missing or
 * unknown type closes the activity.
 */
package com.zenvatro.module_play_video.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity
import com.zenvatro.module_play_video.R
import com.zenvatro.module_play_video.databinding.ActivityFragmentContainerBinding
import com.zenvatro.module_play_video.model.PlayVideoModel

@Route(path = "/playvideo/route/FRAGMENT_CONTAINER_ACTIVITY")
class FragmentContainerActivity :BaseViewModelActivity<PlayVideoModel,ActivityFragmentContainerBinding>(){

    var currentFragment:Fragment? = null

    val TYPE_VIDEO_LIST = 1000
    val TYPE_VIDEO_COLLECTION = 1001
    val TYPE_VIDEO_PLAY_HISTORY = 1002


    /**
     * Set through the Autowired extra named type; it stays -1 when nothing sets it.
     */
    @JvmField
    @Autowired(name = "type")
    var type = -1

    override fun createViewModel(): PlayVideoModel {
        return PlayVideoModel()
    }

    override fun createViewBinding(): ActivityFragmentContainerBinding? {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The return keeps the fragment step from running after finish.
        if(type==-1){
            LogUtils.e("没有传入对应的类型-----------》"+type)
            finish()
            return
        }

        // For example, type 1001 resolves the collection route and sets its title. The cast throws
        // if the route yields anything other than a Fragment.
        if(type == TYPE_VIDEO_LIST){
            currentFragment = ARouter.getInstance()
                .build("/playvideo/route/FRAGMENT_VIDEO_LIST").navigation() as Fragment
            binding.myActionBar.setTitle("视频列表")

        }else if(type == TYPE_VIDEO_COLLECTION){
            currentFragment = ARouter.getInstance()
                .build("/playvideo/route/FRAGMENT_VIDEO_COLLECTION").navigation() as Fragment
            binding.myActionBar.setTitle("收藏列表")
        }else if(type == TYPE_VIDEO_PLAY_HISTORY){
            currentFragment = ARouter.getInstance()
                .build("/playvideo/route/FRAGMENT_VIDEO_PLAY_HISTORY").navigation() as Fragment
            binding.myActionBar.setTitle("播放记录")

        }else{
            // Unknown types finish without returning, but currentFragment stays null, so no
            // transaction follows.
            finish()
        }

        // replace removes any fragment already in fragmentContainer before adding this one.
        currentFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainer, it)
                commit()
            }
        }
    }
}
