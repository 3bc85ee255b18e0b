// Stand-in for ARouter's com.alibaba.android.arouter.facade.annotation.Autowired (arouter-annotation).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    /**
     * Only name is declared here; ARouter's annotation also has required and desc.
     */
    String name() default "";
}
