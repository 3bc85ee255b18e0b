// Stand-in for the user module's mine page (module_user is not part of this build; sign-in is not rebuilt).
package com.zaltabex.module_user

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.sy.module_permission_center_hmy.PermissionManagerActivity
import com.zaltabex.libbasecoreui.user.UserInfoUtils

@Route(path = "/usermodule/route/FRAGMENT_USER_MINE_SEANCE")
class UserMineFragment : Fragment() {
    private lateinit var tvState: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        tvState = TextView(context).apply { textSize = 16f }
        val btnPermission = Button(context).apply {
            text = "权限管理"
            setOnClickListener { startActivity(Intent(context, PermissionManagerActivity::class.java)) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(48, 96, 48, 48)
            addView(TextView(context).apply { text = "我的"; textSize = 20f })
            addView(tvState)
            addView(btnPermission)
        }
    }

    override fun onResume() {
        super.onResume()
        tvState.text = userStateLine()
    }
}

/** The login state and VIP line shown by the mine page and the user-info screen. */
internal fun userStateLine(): String {
    val user = UserInfoUtils.getInstance()
    return if (!user.isLogin) "未登录" else if (user.isVip) "已登录 · VIP会员" else "已登录 · 普通用户"
}
