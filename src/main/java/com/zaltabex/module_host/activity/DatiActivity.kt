/*
 * Shows a screen whose back icon closes it and whose start text opens a choice dialog. Each of the
 * dialog's two choices dismisses it and starts QuestionActivity with 1 or 2, while the cancel text
 * only dismisses it.
 */
package com.zaltabex.module_host.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zaltabex.libbasecoreui.mvp.BaseActivity
import com.zaltabex.module_host.R

class DatiActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dati)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // A new dialog is built on every tap, so nothing carries over between openings.
        findViewById<TextView>(R.id.tvBegin).setOnClickListener {
            showGroupDialog()
        }
    }

    private fun showGroupDialog() {
        val dialog = Dialog(this)
        val contentView = View.inflate(this,R.layout.dialog_group,null)
        contentView.findViewById<TextView>(R.id.tvXiaoXue).setOnClickListener {
            // Cancelling before the next screen starts means the dialog is no longer showing when
            // the user comes back here.
            dialog.cancel()
            QuestionActivity.start(this,1)
        }
        contentView.findViewById<TextView>(R.id.tvZhongXue).setOnClickListener {
            dialog.cancel()
            QuestionActivity.start(this,2)
        }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dialog.cancel()
        }
        dialog.setContentView(contentView)
        // A fully transparent window background hides the default dialog frame, so only the
        // inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        dialog.show()
    }
}
