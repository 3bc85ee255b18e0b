/*
 * Shows a list of permission entries from PrivacyViewModel and, when one is tapped, a bottom-sheet
 * dialog with that entry's name and description. initView builds the dialog first, then binds the
 * recycler and keeps its adapter in a field. onResume asks the model for the permission info on
 * every resume and swaps between the list and an empty-state tip. A button opens the app's system
 * details settings through PermissionUtils; the next resume then reloads the grant states.
 * onDestroy dismisses the dialog and clears its binding.
 */
package com.sy.module_permission_center_hmy

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.PermissionUtils
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.recycler.bindAdapter
import com.zaltabex.libbasecoreui.recycler.hide
import com.zaltabex.libbasecoreui.recycler.show
import com.zaltabex.libbasecoreui.utils.MyStatusBarUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sy.module_permission_center_hmy.databinding.ModulePermissionActivityManagerBinding
import com.sy.module_permission_center_hmy.databinding.ModulePermissionDialogPermissionTipBinding
import com.sy.module_permission_center_hmy.databinding.ModulePermissionItemManagerBinding
import com.sy.module_permission_center_hmy.entity.PermissionData
import com.sy.module_permission_center_hmy.model.PrivacyViewModel

class PermissionManagerActivity :
    BaseViewModelActivity2<PrivacyViewModel, ModulePermissionActivityManagerBinding>() {

    private var tipDialog: BottomSheetDialog? = null

    private var tipBinding: ModulePermissionDialogPermissionTipBinding? = null

    /**
     * Assigned only in initView; onResume calls submitList on it, so initView must have run first
     * or the lateinit access throws.
     */
    private lateinit var bindAdapter: ViewBindAdapter<PermissionData, ModulePermissionItemManagerBinding>

    override fun createViewModel(): PrivacyViewModel {
        return ViewModelProvider(
            this, defaultViewModelProviderFactory
        ).get(PrivacyViewModel::class.java)
    }

    override fun createViewBinding(): ModulePermissionActivityManagerBinding {
        return ModulePermissionActivityManagerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        MyStatusBarUtils.setStatusBar(this, "#FFFFFF")
        initTipDialog()
        binding.tvGoSetting.setOnClickListener { PermissionUtils.launchAppDetailsSettings() }
        binding.rclPrivacyManager.bindAdapter(
            BindViewAdapterConfig<PermissionData, ModulePermissionItemManagerBinding>().apply {
                // Visibility is set in every branch because row views are recycled. For example,
                // isForceGranter=true and isGranted=false hides the tips, hides the success icon
                // and shows the not-granted label. isForceGranter=false and isGranted=true shows
                // the tips text and the success icon, and hides the label.
                onBindView { vb, itemData, iPosition ->
                    vb.ivIcon.setImageResource(itemData.imageId)
                    vb.tvPermissionName.text = itemData.name
                    vb.tvPermissionDes.text = itemData.describe
                    if (!itemData.isForceGranter) {
                        vb.tvTips.show();vb.tvTips.text = itemData.tips
                    } else vb.tvTips.hide()
                    vb.ivGrantSuccess.visibility =
                        if (itemData.isGranted) View.VISIBLE else View.GONE
                    vb.tvUnGranter.visibility =
                        if (itemData.isForceGranter && !itemData.isGranted) View.VISIBLE else View.GONE
                }
                onItemClick { view, itemData, iPosition ->
                    showTipDialog(itemData)
                }
            }).also {
            bindAdapter = it
        }
    }

    override fun onResume() {
        super.onResume()
        // A null or empty list only toggles visibility and submits nothing, so the adapter keeps
        // its previous items, which are hidden.
        model.getPermissionInfo(this).observe(this) { listPermission ->
            if (listPermission.isNullOrEmpty()) {
                binding.tvEmptyTip.show();binding.rclPrivacyManager.hide()
            } else {
                binding.tvEmptyTip.hide();binding.rclPrivacyManager.show()
                bindAdapter.submitList(listPermission)
            }
        }
    }

    private fun showTipDialog(itemData: PermissionData) {
        // Safe calls make this a no-op if initTipDialog has not created the binding or the dialog.
        tipBinding?.tvName?.text = itemData.name
        tipBinding?.tvDescribe?.text = itemData.describe
        tipDialog?.show()
    }

    private fun initTipDialog() {
        tipDialog = BottomSheetDialog(this, R.style.StyleBaseDialog).apply {
            tipBinding = ModulePermissionDialogPermissionTipBinding.inflate(this@PermissionManagerActivity.layoutInflater)
            // The non-null assertion holds because tipBinding is assigned on the line above.
            setContentView(tipBinding!!.root)
        }
    }

    /**
     * Dismisses the tip dialog and drops the dialog binding reference before teardown; the dialog
     * field itself is kept.
     */
    override fun onDestroy() {
        tipDialog?.dismiss()
        tipBinding = null
        super.onDestroy()
    }
}
