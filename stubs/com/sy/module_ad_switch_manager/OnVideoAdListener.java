// Stand-in for the ad switch module's com.sy.module_ad_switch_manager.OnVideoAdListener (no ad network here).
package com.sy.module_ad_switch_manager;

public interface OnVideoAdListener {
    void onAdShow();

    void onAdVideoClick();

    void onAdClose();

    void onVideoError();

    void onVideoComplete();

    void onRewardVerify();

    void onSkippedVideo();

    void onAdLoadError();
}
