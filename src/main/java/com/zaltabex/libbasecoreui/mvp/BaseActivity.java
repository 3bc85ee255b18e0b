/*
 * Base activity giving subclasses a loading dialog, short toasts and an update prompt. The loading
 * dialog is built on the first showLoadingDialog and kept, so later calls only change its text and
 * show it again, and hideLoadingDialog dismisses it without discarding it. checkAppUpdate compares
 * the installed versionCode with the one in SwitchKeyUtils and offers the download when the stored
 * one is higher.
 */
package com.zaltabex.libbasecoreui.mvp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils;
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog;

import kotlin.Unit;

public class BaseActivity extends AppCompatActivity {
    private Dialog loadingDialog;
    private TextView tvLoading;

    public void showLoadingDialog(String msg) {
        // Built once; tvLoading is set together with loadingDialog, so it is non-null whenever the
        // dialog exists.
        if (loadingDialog == null) {
            float dp = getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding((int) (24 * dp), (int) (20 * dp), (int) (24 * dp), (int) (20 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#CC000000"));
            bg.setCornerRadius(10 * dp);
            layout.setBackground(bg);
            layout.addView(new ProgressBar(this));
            tvLoading = new TextView(this);
            tvLoading.setTextColor(Color.WHITE);
            tvLoading.setPadding(0, (int) (12 * dp), 0, 0);
            layout.addView(tvLoading);
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(layout);
            // Not cancelable, so back presses and outside taps leave it up until
            // hideLoadingDialog.
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvLoading.setText(msg);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Does nothing when showLoadingDialog has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the update when the switch config names a newer versionCode than the installed one; confirm opens
     * the config's download address.
     */
    public void checkAppUpdate() {
        long versionCode;
        try {
            versionCode = PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app's own package info there is nothing to compare, so no prompt
            // appears.
            return;
        }
        // Example: a stored 12 against an installed 11 prompts; a stored 11, or nothing stored
        // (read as 0), does not.
        if (SwitchKeyUtils.getNewVersionCode() <= versionCode) {
            return;
        }
        CommonTipsDialog dialog = new CommonTipsDialog(this, "发现新版本，是否立即更新？", "暂不更新", "立即更新");
        dialog.setConfirmListener(() -> {
            dialog.dismiss();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SwitchKeyUtils.getDownloadUrl())));
            // The listener is a Kotlin () -> Unit, so the Java lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        dialog.show();
    }
}
