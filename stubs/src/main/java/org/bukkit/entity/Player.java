// Stand-in for the Paper server API: the one player, whose messages, sounds, teleports and menus the stand-in server prints.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.StandInServer;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player extends Entity {

    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions;
    private Location location;
    private boolean online = true;
    private Inventory openInventory;

    /** The id is made from the name, as an offline-mode server does, so it stays across restarts. */
    public Player(String name, Location location, Set<String> permissions) {
        super("chat");
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.permissions = new HashSet<>(permissions);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always succeeds and fires no teleport event, unlike Paper, where a cancelled teleport event
     * makes this return false.
     */
    public boolean teleport(Location target) {
        location = target;
        StandInServer.print("[teleport] " + target.getWorld().getName() + " " + target.getX() + " " + target.getY() + " " + target.getZ());
        return true;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Only nodes given to the constructor or addPermission count; Paper also grants permissions by
     * their declared defaults and to operators.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void sendMessage(Component message) {
        StandInServer.print("[chat] " + StandInServer.text(message));
    }

    public void sendActionBar(Component message) {
        StandInServer.print("[actionbar] " + StandInServer.text(message));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        StandInServer.print("[sound] " + sound.getKey().key());
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        StandInServer.print("[menu] " + StandInServer.legacyText(inventory.getTitle()) + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            StringBuilder line = new StringBuilder("  " + slot + ": " + item.getType());
            if (meta.displayName() != null) {
                line.append(" \"").append(StandInServer.text(meta.displayName())).append('"');
            }
            for (Component lore : meta.lore()) {
                line.append(" \"").append(StandInServer.text(lore)).append('"');
            }
            StandInServer.print(line.toString());
        }
    }

    /**
     * No inventory close event is fired here, unlike Paper.
     */
    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            StandInServer.print("[menu closed]");
        }
    }

    // What the stand-in server does to him.

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Puts him there without an event or a printed line. */
    public void moveTo(Location location) {
        this.location = location;
    }
}
