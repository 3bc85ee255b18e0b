package com.zaltabex.lib_provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltabex.lib_provider.user.IUserModuleProvider;

/**
 * Hands out the providers of other modules; null when the module is not in the app.
 */
public class ProviderManager {
    private static final ProviderManager INSTANCE = new ProviderManager();

    public static ProviderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks ARouter on every call; this class keeps no reference.
     */
    public IUserModuleProvider getUserModuleProvider() {
        return ARouter.getInstance().navigation(IUserModuleProvider.class);
    }
}
