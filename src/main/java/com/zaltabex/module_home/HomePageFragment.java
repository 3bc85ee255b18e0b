/*
 * Wires the home screen's buttons to ad display, image picking, video list and URL requests, and
 * routed screen changes. The two view-model and binding factory methods supply the base fragment
 * with its model and layout, and initView attaches all click handlers in one pass through
 * setOnClick. The t1 and t2 buttons open the image picker only after a VIP check, an ad/pay switch
 * check, or an ad outcome. The other buttons call ad helpers, VideoPlayList requests or ARouter
 * routes directly. Results are only reported through toasts and logs.
 */
package com.zaltabex.module_home;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.lib_data.entity.VideoResponseListEntity;
import com.zaltabex.lib_data.entity.db.VideoInfoEntity;
import com.zaltabex.lib_pictureselect.PhotoSelectorBuilder;
import com.zaltabex.lib_pictureselect.config.PhotoConfig;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity;
import com.zaltabex.lib_pictureselect.interfaces.OnSelectResultListener;
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction;
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils;
import com.zaltabex.libbasecoreui.listener.BaseCallBackListener;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;
import com.zaltabex.libbasecoreui.utils.QuickClickUtils;
import com.zaltabex.libbasecoreui.videoapi.VideoPlayList;
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2;
import com.zaltabex.module_home.databinding.FragmentHomePageBinding;
import com.zaltabex.module_home.model.HomePageModel;
import com.sy.module_ad_switch_manager.AdShowControlUtils;
import com.sy.module_ad_switch_manager.AdSwitchManger;
import com.sy.module_ad_switch_manager.OnVideoAdListener;
import com.sy.module_ad_switch_manager.listener.AdStatusListener;

import java.util.List;

/**
 * Generic arguments fix the model and binding types, so the inherited binding field gives typed
 * access to the layout's views used in setOnClick.
 */
public class HomePageFragment extends BaseViewModelFragment2<HomePageModel, FragmentHomePageBinding> {
    private static final String TAG = "HomePageFragment";

    String name;

    @Override
    protected HomePageModel createViewModel() {
        // Returns a new model on every call, with no constructor arguments to supply.
        return new HomePageModel();
    }

    @Override
    protected FragmentHomePageBinding createViewBinding() {
        // Inflates from the fragment's own layout inflater with no parent view; every view that
        // setOnClick touches comes from this binding.
        return FragmentHomePageBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(View view) {
        // Logs the name field as it stands; nothing in this class assigns it, so the log shows
        // whatever another caller stored, or null.
        LogUtils.d("接收到的参数：" + name);

        // Handlers are attached here rather than in initData, which receives a view and runs once
        // the layout views in binding can be reached.
        setOnClick();

    }

    /**
     * Nothing is loaded up front; video data is requested only when a button calls loadList or
     * loadVideoUrl.
     */
    @Override
    protected void initData() {

    }

    /**
     * Each handler is an anonymous listener bound to one view of the layout. Several of them first
     * call QuickClickUtils.isFastClick and return early, which drops repeated taps.
     */
    private void setOnClick() {
        binding.t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIP user goes straight to the picker, and the return keeps the ad check below
                // from also running for the same tap.
                if (UserInfoUtils.getInstance().isVip()) {
                    pickImage();
                    ToastUtils.showShort("是vip");
                    LogUtils.d("checkShowTab1Ad: 是vip");
                    return;
                }
                // With the ad master switch off and the pay switch on, the feature is given for
                // free. Example: ad off and pay on opens the picker. Ad off and pay off, or ad on,
                // falls through to the tab-1 ad check.
                if (!SwitchKeyUtils.getAdStatus() && SwitchKeyUtils.getPayStatus()) {
                    pickImage();
                    ToastUtils.showShort("广告总开关付费开关---》关闭");
                    LogUtils.d("checkShowTab1Ad: 广告总开关付费开关---》关闭");
                    return;
                }
                // Reached only by non-VIP users for whom the switch shortcut did not apply.
                // Whether the picker opens now depends entirely on which listener callback fires.
                AdShowControlUtils.checkShowTab1Ad(requireActivity(), "t1", new AdStatusListener() {
                    @Override
                    public void onAdLoadError() {
                        LogUtils.d("onAdLoadError: " + AdShowControlUtils.isT1AdCountInRate() + AdShowControlUtils.isBaojiMode() + AdShowControlUtils.isT1AdOpen());
                        // A failed ad load still grants use when the T1 count is within rate, crit
                        // mode is on and the T1 ad is open; all three must be true. If any one is
                        // false, the free-use check for position 1 decides instead.
                        if (AdShowControlUtils.isT1AdCountInRate() && AdShowControlUtils.isBaojiMode() && AdShowControlUtils.isT1AdOpen()) {
                            pickImage();
                            ToastUtils.showShort("t1广告打开，暴击模式下，在t1广告频率内，就不走付费，直接使用");
                            LogUtils.d("onAdLoadError: t1广告打开，暴击模式下，在t1广告频率内，就不走付费，直接使用");
                        } else {
                            // When no free uses remain, the picker does not open and only the
                            // earlier log line records the failed load.
                            if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                pickImage();
                                ToastUtils.showShort("功能还有免费使用次数");
                                LogUtils.d("onAdLoadError: 功能还有免费使用次数");
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        pickImage();
                        ToastUtils.showShort("t1广告点击关闭");
                        LogUtils.d("onAdClose: t1广告点击关闭");
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtils.showShort("t1视频播放完成");
                        LogUtils.d("onVideoComplete: t1视频播放完成");
                    }

                    @Override
                    public void onRewardVerify() {
                        ToastUtils.showShort("t1激励视频奖励");
                        LogUtils.d("onRewardVerify: t1激励视频奖励");
                    }
                });
            }
        });
        binding.t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.getInstance().isVip()) {
                    pickImage();
                    ToastUtils.showShort("是vip");
                    LogUtils.d("checkShowTab2Ad: 是vip");
                    return;
                }
                if (!SwitchKeyUtils.getAdStatus() && SwitchKeyUtils.getPayStatus()) {
                    pickImage();
                    ToastUtils.showShort("广告总开关付费开关---》关闭");
                    LogUtils.d("checkShowTab2Ad: 广告总开关付费开关---》关闭");
                    return;
                }
                // Follows the same order as t1: VIP check, then switch check, then ad. This branch
                // uses the tab-2 ad check, and its error path reads the T2 rate and open flags in
                // place of the T1 ones.
                AdShowControlUtils.checkShowTab2Ad(requireActivity(), "t1", new AdStatusListener() {
                    @Override
                    public void onAdLoadError() {
                        LogUtils.d("onAdLoadError: " + AdShowControlUtils.isT2AdCountInRate() + AdShowControlUtils.isBaojiMode() + AdShowControlUtils.isT2AdOpen());
                        if (AdShowControlUtils.isT2AdCountInRate() && AdShowControlUtils.isBaojiMode() && AdShowControlUtils.isT2AdOpen()) {
                            pickImage();
                            ToastUtils.showShort("t2广告打开，暴击模式下，在t2广告频率内，就不走付费，直接使用");
                            LogUtils.d("onAdLoadError: t2广告打开，暴击模式下，在t2广告频率内，就不走付费，直接使用");
                        } else {
                            // The free-use fallback queries the same position 1 as the t1 button,
                            // so both buttons check that same free-use position.
                            if (PublicFunction.checkCanUsedByPosition(1, true)) {
                                pickImage();
                                ToastUtils.showShort("功能还有免费使用次数");
                                LogUtils.d("onAdLoadError: 功能还有免费使用次数");
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // As with t1, only the close callback opens the picker after the ad is
                        // shown.
                        pickImage();
                        ToastUtils.showShort("t2广告点击关闭");
                        LogUtils.d("onAdClose: t2广告点击关闭");
                    }

                    @Override
                    public void onVideoComplete() {
                        ToastUtils.showShort("t2视频播放完成");
                        LogUtils.d("onVideoComplete: t2视频播放完成");
                    }

                    @Override
                    public void onRewardVerify() {
                        ToastUtils.showShort("t2激励视频奖励");
                        LogUtils.d("onRewardVerify: t2激励视频奖励");
                    }
                });
            }
        });
        binding.tvxinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live ad switch and VIP status with the "flow" tag, and renders into
                // binding.flowLayout. The listener only reports load failure and close; neither
                // callback opens any feature.
                AdShowControlUtils.checkShowFlowAd(requireActivity(), SwitchKeyUtils.getAdStatus(), UserInfoUtils.getInstance().isVip(), "flow", binding.flowLayout, new AdStatusListener() {
                    @Override
                    public void onAdLoadError() {
                        ToastUtils.showShort("信息流广告加载失败");
                        LogUtils.d("onAdLoadError: 信息流广告加载失败");
                    }

                    @Override
                    public void onAdClose() {
                        ToastUtils.showShort("信息流广告关闭");
                        LogUtils.d("onAdClose: 信息流广告关闭");
                    }
                });
            }
        });

        binding.tvbanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banner display takes the same switch and VIP inputs as the feed ad but registers
                // no listener, so its outcome is not seen here.
                AdShowControlUtils.checkShowBannerAd(requireActivity(), SwitchKeyUtils.getAdStatus(), UserInfoUtils.getInstance().isVip(), "banner", binding.bannerLayout);
            }
        });

        binding.tvSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the tap when it follows the previous one too closely, so a double tap does
                // not open two pickers.
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                pickImage();
            }
        });
        binding.tvGetVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                loadList();
            }
        });
        binding.tvGetVideoUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                loadVideoUrl();
            }
        });
        binding.tvGoVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                // Opens the shared container route with type 1000. The collection button reaches
                // the same route and differs only in this int extra.
                ARouter.getInstance().build("/playvideo/route/FRAGMENT_CONTAINER_ACTIVITY")
                        .withInt("type", 1000)
                        .navigation();
            }
        });
        binding.tvGoPlayVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                // Opens the list-play screen for a fixed play list id, passing style 1 and
                // videoType 0 as int extras.
                ARouter.getInstance().build("/playvideo/route/ACTIVITY_VIDEO_LIST_PLAY")
                        .withString("playListId", "iqy_a_19rrhb3xy1")
                        .withInt("style", 1)
                        .withInt("videoType", 0)
                        .navigation();
            }
        });
        binding.tvGoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                // Same container route as the video-list button, distinguished by type 1001.
                ARouter.getInstance().build("/playvideo/route/FRAGMENT_CONTAINER_ACTIVITY")
                        .withInt("type", 1001)
                        .navigation();
            }
        });
        binding.tvGoPlayHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }

                // Writes the full-screen ad id to standard output before the request, so the id in
                // use shows in the console.
                System.out.println("full================" + SwitchKeyUtils.getInteractionNewFullId());
                // Despite the button's name, this tap requests a full-screen video ad using the
                // current ad switch, VIP status and configured id. Every callback is empty, so
                // nothing follows the ad's show, close, error or reward.
                AdSwitchManger.loadFullScreenVideoAd(true, SwitchKeyUtils.getAdStatus(), UserInfoUtils.getInstance().isVip()
                        , getActivity(), SwitchKeyUtils.getInteractionNewFullId(),
                        new OnVideoAdListener() {
                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onAdClose() {

                            }

                            @Override
                            public void onVideoError() {

                            }

                            @Override
                            public void onRewardVerify() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onAdLoadError() {

                            }

                            @Override
                            public void onAdVideoClick() {

                            }
                        });
            }
        });
        binding.tvGoPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                // Unlike the full-screen request above, this passes fixed boolean literals rather
                // than the ad switch and VIP status, so those settings do not change what it
                // passes. All callbacks are left empty.
                AdSwitchManger.loadRewardVideoAd(true, true, false, getActivity(), new OnVideoAdListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onAdLoadError() {

                    }

                    @Override
                    public void onAdVideoClick() {

                    }
                });
            }
        });
        binding.tvGoUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickClickUtils.isFastClick()) {
                    return;
                }
                // A logged-in user is routed to the user info screen and everyone else to the
                // login screen. The check runs on each tap, so a later login changes where the
                // same button leads.
                if (UserInfoUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/usermodule/route/USER_INFO_ACTIVITY")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/usermodule/route/USER_LOGIN")
                            .navigation();
                }
            }
        });
    }

    private void pickImage() {
        // Sets up the photo selector for photos only, with at least 1 and at most 9 picks, and
        // without copying the chosen media to private storage. This is the shared target of the
        // t1, t2 and select-photo buttons.
        PhotoSelectorBuilder.builder(getActivity())
                .mode(PhotoConfig.Mode.PHOTO)
                .isCopyToPrivate(false)//true时会把选中的视频或者音频复制到私有目录
                .maxCount(9)//最多可选个数
                .minCount(1)//最小可选个数
                .listener(new OnSelectResultListener<List<SelectMediaEntity>>() {
                    @Override
                    public void onResult(List<SelectMediaEntity> entities) {
                        //select result:
                        LogUtils.json(entities);
                    }
                });
    }

    private void loadList() {
        // Requests a fixed play list with arguments 1 and 50. Start and failure callbacks are
        // empty, so a failed request gives the user no feedback.
        VideoPlayList.getVideoList(getActivity(), 1, "iqy_m_217742214", 50, new BaseCallBackListener<VideoResponseListEntity>() {
            @Override
            public void onHandlerStart() {
            }

            @Override
            public void onSuccess(VideoResponseListEntity videoResponseListEntity) {
                // The toast shows the total reported by the response, and the loop below logs the
                // pid of each entry in the returned search list.
                ToastUtils.showShort("播单加载成功：" + videoResponseListEntity.getTotal() + "条");
                for (VideoInfoEntity entity : videoResponseListEntity.getSearch_lists()) {
                    LogUtils.d("视频id：" + entity.getPid());
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void loadVideoUrl() {
        // Requests the playable address for a fixed video id. On success the returned string is
        // both toasted and logged, and a failure is ignored.
        VideoPlayList.getRealVideoPath(getActivity(), 1, "iqy_v_19rr0doy6s.mp4", new BaseCallBackListener<String>() {
            @Override
            public void onHandlerStart() {
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort("播单加载成功：" + s);
                LogUtils.d("视频的地址：" + s);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }


}
