/*
 * Hosts the main screen: a bottom tab bar bound to a ViewPager of three fragments. Two of the
 * fragments are created directly and the third is obtained from ARouter by route path. onCreate
 * also calls AdSwitchManger.showSplashEye and checkAppUpdate, refreshes user info from the token
 * under two conditions, and may request the phone-state permission. Ad checks run on every tab
 * selection and every resume, each given the current ad switch and VIP flag. The permission
 * request's subscription is kept in dispose until onDestroy.
 */
package com.zaltabex.module_host;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.zaltabex.lib_provider.ProviderManager;
import com.zaltabex.libbasecoreui.adapter.DefaultViewPagerAdapter;
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils;
import com.zaltabex.libbasecoreui.mvp.BaseActivity;
import com.zaltabex.libbasecoreui.user.UserInfoUtils;
import com.zaltabex.module_host.databinding.ActivityMainBinding;
import com.zaltabex.module_host.fragment.FirstFragment;
import com.zaltabex.module_host.fragment.StudyFragment;
import com.zaltabex.module_host.utils.PermissionTimeUtil;
import com.sy.module_ad_switch_manager.AdShowControlUtils;
import com.sy.module_ad_switch_manager.AdSwitchManger;
import com.sy.module_ad_switch_manager.listener.AdStatusListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate before any other member uses it.
     */
    ActivityMainBinding binding;
    /**
     * Tag passed to the home ad check on each resume.
     */
    private final String NewInteractionAdTag = "NewInteractionAdTag";
    private Fragment mineFragment;
    private List<Fragment> fragmentList;
    private DefaultViewPagerAdapter defaultViewPagerAdapter;
    private BaseTabAdapter baseTabAdapter;
    private Fragment homeFragment;
    /**
     * Holds the permission request's subscription. It stays null unless that request was made.
     */
    private Disposable dispose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AdSwitchManger.showSplashEye(this);
        // The third tab's fragment comes from the router by path and is cast to Fragment. The
        // order of the list fixes the page order and must match the three titles and icon pairs in
        // initAdapter.
        mineFragment = (Fragment) ARouter.getInstance().build("/usermodule/route/FRAGMENT_USER_MINE_SEANCE").navigation();
        fragmentList = new ArrayList<>();
        fragmentList.add(new FirstFragment());
        fragmentList.add(new StudyFragment());
        fragmentList.add(mineFragment);
        initAdapter();
        // User info is refreshed only when the pay switch is on and a user module provider is
        // registered. Without a provider the call is skipped.
        if (SwitchKeyUtils.getPayStatus() && ProviderManager.getInstance().getUserModuleProvider() != null) {
            ProviderManager.getInstance().getUserModuleProvider().updateUserInfoByToken();
        }
        checkAppUpdate();
        applyPhoneStatePermission();
    }


    private void initAdapter() {
        // Titles, normal icons and selected icons are listed in the same order as fragmentList, so
        // index i of each array belongs to page i.
        binding.tabbar.setTitles(new String[]{"首页", "学习", "我的"})
                .setNormalIcons(R.mipmap.icon_home, R.mipmap.icon_study, R.mipmap.icon_my)
                .setSelectedIcons(R.mipmap.icon_home_sel, R.mipmap.icon_study_sel, R.mipmap.icon_my_sel)
                .generate();

        binding.tabbar.setSelectedColor(Color.parseColor("#333333"));
        // Links the tab bar to the pager.
        binding.tabbar.setContainer(binding.viewPager);
        binding.viewPager.setAdapter(new DefaultViewPagerAdapter(getSupportFragmentManager(), fragmentList, 1));
        // With three pages, a limit of 2 keeps every page alive once it has been created, since
        // from any page the other two are at most two positions away.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every tab change, whichever page is chosen. The position is not passed
                // on; the check receives only the ad switch and VIP flag as read at that moment.
                AdShowControlUtils.checkShowTabAd(MainActivity.this, SwitchKeyUtils.getAdStatus(), UserInfoUtils.getInstance().isVip(), "checkShowTabAd", null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen checks the home ad again. The listener only logs a load error or a close.
        AdShowControlUtils.checkShowHomeAd(this, SwitchKeyUtils.getAdStatus(), UserInfoUtils.getInstance().isVip(), NewInteractionAdTag, new AdStatusListener() {
            @Override
            public void onAdLoadError() {
                LogUtils.d("onAdLoadError: 插屏");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("onAdClose: 广告");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose is null when the permission request was skipped.
        if (dispose != null) {
            dispose.dispose();
        }
    }

    //申请手机状态权限 android 6.0以上
    private void applyPhoneStatePermission() {
        // Runtime permission requests apply only from API 23 (M); on older versions nothing is
        // done here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                //是否符合重新申请权限的时间
                if (PermissionTimeUtil.checkIsShowApplyPermission()) {
                    dispose = rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(granted -> {

                            });
                    //保存当次申请时间
                    PermissionTimeUtil.savePermissionApplyTime();
                }
            }
        }
    }
}
