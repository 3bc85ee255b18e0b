// Stand-in for the user module's IUserModuleProvider implementation (no account backend here).
package com.zaltabex.module_user

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.zaltabex.lib_provider.user.IUserModuleProvider

@Route(path = "/usermodule/route/USER_MODULE_PROVIDER")
class UserModuleProvider : IUserModuleProvider {
    override fun init(context: Context?) {
    }

    override fun updateUserInfoByToken() {
        LogUtils.d("updateUserInfoByToken: 无用户服务，不刷新")
    }
}
