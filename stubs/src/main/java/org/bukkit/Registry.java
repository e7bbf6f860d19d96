// Stand-in for the Paper server API: a registry that finds an entry by its key.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class Registry<T> {

    public static final Registry<Sound> SOUNDS = new Registry<>(Sound.values(), Sound::getKey);

    private final Map<NamespacedKey, T> entries = new HashMap<>();

    private Registry(T[] values, Function<T, NamespacedKey> key) {
        for (T value : values) {
            entries.put(key.apply(value), value);
        }
    }

    public T get(NamespacedKey key) {
        return entries.get(key);
    }
}
