// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.ISyringe (arouter-api).
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
