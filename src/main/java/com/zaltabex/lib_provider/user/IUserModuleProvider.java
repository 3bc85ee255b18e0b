package com.zaltabex.lib_provider.user;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the user module offers other modules, found through ARouter.
 */
public interface IUserModuleProvider extends IProvider {
    /**
     * Implemented by the user module and reached through ProviderManager.getUserModuleProvider(),
     * which may return null.
     */
    void updateUserInfoByToken();
}
