// Stand-in for the Paper server API: the sounds that config.yml names.
package org.bukkit;

import java.util.Locale;

public enum Sound {
    ENTITY_PLAYER_LEVELUP,
    ENTITY_VILLAGER_NO,
    UI_BUTTON_CLICK;

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT).replace('_', '.'));
    }
}
