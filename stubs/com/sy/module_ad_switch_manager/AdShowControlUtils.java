// Stand-in for the ad switch module's com.sy.module_ad_switch_manager.AdShowControlUtils: there is no ad
// network, so every check reports onAdLoadError() (when a listener is given) and every switch answers false.
package com.sy.module_ad_switch_manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.sy.module_ad_switch_manager.listener.AdStatusListener;

public class AdShowControlUtils {
    public static boolean isT1AdOpen() {
        return false;
    }

    public static boolean isT2AdOpen() {
        return false;
    }

    public static boolean isBaojiMode() {
        return false;
    }

    public static boolean isT1AdCountInRate() {
        return false;
    }

    public static boolean isT2AdCountInRate() {
        return false;
    }

    public static void checkShowTab1Ad(Activity activity, String tag, AdStatusListener listener) {
        listener.onAdLoadError();
    }

    public static void checkShowTab2Ad(Activity activity, String tag, AdStatusListener listener) {
        listener.onAdLoadError();
    }

    public static void checkShowTabAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                      AdStatusListener listener) {
        if (listener != null) {
            listener.onAdLoadError();
        }
    }

    public static void checkShowHomeAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       AdStatusListener listener) {
        listener.onAdLoadError();
    }

    public static void checkShowFlowAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                       ViewGroup container, AdStatusListener listener) {
        listener.onAdLoadError();
    }

    public static void checkShowBannerAd(Activity activity, boolean adStatus, boolean isVip, String tag,
                                         ViewGroup container) {
    }
}
