/*
 * Plays click, error or success feedback sounds to a player, skipped unless the "sounds.enable"
 * config flag is true. Each sound is named by a config string and looked up in the sound registry
 * under the minecraft namespace.
 */
package me.TorviRel.frozenhomes.util;

import me.TorviRel.frozenhomes.FrozenHomes;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundUtil
{
    public static void playClick(Player player, FrozenHomes plugin)
    {
        // A missing key reads as false, so sounds stay off unless enabled.
        if (!plugin.getConfig().getBoolean("sounds.enable"))
        {
            return;
        }

        playSound(player, plugin.getConfig().getString("sounds.click"));
    }

    public static void playError(Player player, FrozenHomes plugin)
    {
        if (!plugin.getConfig().getBoolean("sounds.enable"))
        {
            return;
        }

        playSound(player, plugin.getConfig().getString("sounds.error"));
    }

    public static void playSuccess(Player player, FrozenHomes plugin)
    {
        if (!plugin.getConfig().getBoolean("sounds.enable"))
        {
            return;
        }

        playSound(player, plugin.getConfig().getString("sounds.success"));
    }

    private static void playSound(Player player, String soundName)
    {
        if (soundName == null || soundName.isEmpty())
        {
            return;
        }

        try
        {
            // The name is lowercased because namespaced keys only accept lowercase characters; a
            // name that still fails to parse throws and is skipped by the catch below.
            Sound sound = Registry.SOUNDS.get(NamespacedKey.minecraft(soundName.toLowerCase()));

            if (sound != null)
            {
                // Played at the player's own location with normal volume and pitch.
                player.playSound(player.getLocation(), sound, 1.0F, 1.0F);
            }
            // Invalid sound name in config, skip
        }
        catch (Exception e)
        {
            // Failed to parse sound, skip
        }
    }
}
