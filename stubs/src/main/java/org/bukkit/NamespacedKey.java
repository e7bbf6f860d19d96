// Stand-in for the Paper server API: a namespaced key such as minecraft:ui.button.click.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    public static NamespacedKey minecraft(String key) {
        if (!key.matches("[a-z0-9._/-]+")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        return new NamespacedKey("minecraft", key);
    }
}
