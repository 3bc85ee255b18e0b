package com.zaltabex.module_host;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.zaltabex.libbasecoreui.BaseApplication;
import com.zenvatro.module_play_video.PlayVideoModuleInitUtils;

/**
 * The app's Application: sets up what the modules rely on before any screen starts.
 */
public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
        // Runs after MMKV and ARouter are initialised, so the module's setup can rely on both.
        PlayVideoModuleInitUtils.INSTANCE.init(this);
    }
}
