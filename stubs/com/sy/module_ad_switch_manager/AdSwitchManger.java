// Stand-in for the ad switch module's com.sy.module_ad_switch_manager.AdSwitchManger: there is no ad network,
// so every load reports onAdLoadError() and the splash eye shows nothing.
package com.sy.module_ad_switch_manager;

import android.app.Activity;

public class AdSwitchManger {
    public static void showSplashEye(Activity activity) {
    }

    public static void loadRewardVideoAd(Activity activity, OnVideoAdListener listener) {
        listener.onAdLoadError();
    }

    public static void loadRewardVideoAd(boolean isShow, boolean adStatus, boolean isVip, Activity activity,
                                         OnVideoAdListener listener) {
        listener.onAdLoadError();
    }

    public static void loadFullScreenVideoAd(boolean isShow, boolean adStatus, boolean isVip, Activity activity,
                                             String adId, OnVideoAdListener listener) {
        listener.onAdLoadError();
    }
}
