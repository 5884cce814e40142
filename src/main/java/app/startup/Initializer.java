package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates once: create runs after every Initializer class that
 * dependencies names has been created.
 */
public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
