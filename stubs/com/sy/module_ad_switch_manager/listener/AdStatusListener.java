// Stand-in for the ad switch module's com.sy.module_ad_switch_manager.listener.AdStatusListener (no ad network here).
package com.sy.module_ad_switch_manager.listener;

public abstract class AdStatusListener {
    public abstract void onAdLoadError();

    public abstract void onAdClose();

    public void onVideoComplete() {
    }

    public void onRewardVerify() {
    }
}
