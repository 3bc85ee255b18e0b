// Stand-in for the user module's login and user-info screens (module_user is not part of this build;
// sign-in is not rebuilt).
package com.zaltabex.module_user

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

/** A plain screen: a title and one line of text. */
open class UserTextActivity(private val heading: String, private val line: () -> String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 96, 48, 48)
            addView(TextView(context).apply { text = heading; textSize = 20f })
            addView(TextView(context).apply { text = line(); textSize = 16f })
        })
    }
}

@Route(path = "/usermodule/route/USER_LOGIN")
class UserLoginActivity : UserTextActivity("登录", { "此处不提供登录功能" })

@Route(path = "/usermodule/route/USER_INFO_ACTIVITY")
class UserInfoActivity : UserTextActivity("用户信息", ::userStateLine)
