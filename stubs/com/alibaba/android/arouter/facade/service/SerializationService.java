// Stand-in for ARouter's com.alibaba.android.arouter.facade.service.SerializationService (arouter-api).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Declares no methods here, unlike ARouter's, which has object2Json, json2Object and parseObject.
 */
public interface SerializationService extends IProvider {
}
