/*
 * Process-wide singleton that finds initializer classes named in a metadata Bundle and creates
 * each one at most once, after its dependencies. discoverComponents collects matching Initializer
 * classes into discovered, then runs initializeComponent on each with one shared in-progress set.
 * initializeComponent walks dependencies depth first, caches each create result in initialized,
 * and fails on a cycle.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer instance;

    public static final Object LOCK = new Object();

    public final Context context;

    public final HashSet discovered;

    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold the
        // Activity or other context it was first created with.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The volatile field lets later calls skip the lock, and the second check inside the lock
        // stops two threads that both saw null from creating two instances. The context passed in
        // later calls is ignored.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String marker = this.context.getString(2131820591);
        // A null bundle discovers nothing. A key naming a class that cannot be loaded ends the
        // scan with a StartupException; classes that load but do not implement Initializer are
        // skipped.
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> keys = bundle.keySet().iterator();
                while (true) {
                    boolean hasNext = keys.hasNext();
                    HashSet discovered = this.discovered;
                    if (!hasNext) {
                        Iterator components = discovered.iterator();
                        while (components.hasNext()) {
                            initializeComponent((Class) components.next(), initializing);
                        }
                        return;
                    }
                    String key = keys.next();
                    // Metadata entries whose value equals the marker name initializer classes
                    if (marker.equals(bundle.getString(key, null))) {
                        Class<Initializer> initializerClass = Initializer.class;
                        Class<?> componentClass = Class.forName(key);
                        if (initializerClass.isAssignableFrom(componentClass)) {
                            discovered.add(componentClass);
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // If A depends on B and B depends on A, A is added to the set, then B, and B's
            // dependency on A is found still in progress and throws.
            if (initializing.contains(component)) {
                StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(component.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            HashMap map = this.initialized;
            // A class that is already initialized returns its cached result, so a class reached by
            // two dependency paths is created once.
            if (!map.containsKey(component)) {
                initializing.add(component);
                try {
                    // Requires a no-argument constructor that reflection can reach. Any failure
                    // here, in dependencies or in create, including a cycle error from a nested
                    // call, is rethrown wrapped in StartupException.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!map.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object result = initializer.create(this.context);
                    initializing.remove(component);
                    map.put(component, result);
                    Trace.endSection();
                    return result;
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            Object result = map.get(component);
            Trace.endSection();
            return result;
        } catch (Throwable throwable) {
            Trace.endSection();
            throw throwable;
        }
    }
}
