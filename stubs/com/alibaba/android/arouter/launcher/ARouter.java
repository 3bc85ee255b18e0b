// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api): routes come from the
// @Route classes on the class path (the JVM's counterpart of the real one's dex scan).
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private Application app;

    /**
     * Returns the instance even before init, whereas ARouter throws an InitException until init
     * has run.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.app = application;
        if (INSTANCE.routes.isEmpty()) {
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File root = new File(entry);
                // Jar entries on the class path are skipped, so routes are found only in class
                // directories.
                if (root.isDirectory()) {
                    INSTANCE.scan(root, root.getPath().length() + 1);
                }
            }
        }
    }

    private void scan(File file, int rootLength) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child, rootLength);
            }
            return;
        }
        String name = file.getPath();
        if (!name.endsWith(".class")) {
            return;
        }
        try {
            if (!new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(ROUTE_DESC)) {
                return;
            }
            String className = name.substring(rootLength, name.length() - 6).replace(File.separatorChar, '.');
            Class<?> cls = Class.forName(className, false, ARouter.class.getClassLoader());
            Route route = cls.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), cls);
            }
        } catch (IOException | ClassNotFoundException | LinkageError ignored) {
        }
    }

    /**
     * Makes a Postcard from any path, with no check for an empty one, which ARouter rejects by
     * throwing.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object target) {
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired", true,
                    target.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return;
        }
        syringe.inject(target);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> cls : routes.values()) {
            if (IProvider.class.isAssignableFrom(cls) && service.isAssignableFrom(cls)) {
                return (T) provider(cls);
            }
        }
        return null;
    }

    private IProvider provider(Class<?> cls) {
        IProvider provider = providers.get(cls);
        if (provider == null) {
            provider = (IProvider) newInstance(cls);
            provider.init(app);
            providers.put(cls, provider);
        }
        return provider;
    }

    /** Opens an Activity route (returns null) or returns a new instance of a Fragment route. */
    public Object navigation(Context context, Postcard postcard) {
        Class<?> cls = routes.get(postcard.getPath());
        if (cls == null) {
            return null;
        }
        if (Activity.class.isAssignableFrom(cls)) {
            Context from = context != null ? context : app;
            Intent intent = new Intent(from, cls).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
            return null;
        }
        if (Fragment.class.isAssignableFrom(cls)) {
            Fragment fragment = (Fragment) newInstance(cls);
            fragment.setArguments(postcard.getExtras());
            return fragment;
        }
        // A path that leads to an IProvider ends here with null, whereas ARouter returns the
        // provider.
        return null;
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
