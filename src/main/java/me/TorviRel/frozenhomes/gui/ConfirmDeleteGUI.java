/*
 * Builds and opens a 27-slot menu asking the player to confirm deleting one numbered personal
 * home. The menu's holder carries the home number, so code handling clicks in this inventory can
 * read which home was confirmed. Cancel sits in slot 11, the home icon in 13 and confirm in 15.
 */
package me.TorviRel.frozenhomes.gui;

import java.util.List;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmDeleteGUI {

    private final FrozenHomes plugin;

    public ConfirmDeleteGUI(FrozenHomes plugin) {
        this.plugin = plugin;
    }

    /**
     * Tags the inventory as this menu and stores the home number being confirmed; it keeps no
     * inventory reference of its own.
     */
    public static class Holder implements InventoryHolder {
        private final int home;

        public Holder(int home) {
            this.home = home;
        }

        public int getHome() {
            return home;
        }

        @Override
        public Inventory getInventory() {
            return null;
        }
    }

    public void open(Player player, int homeNumber) {

        // {number} in the configured title is replaced, so for home 3 a title of "Delete Home
        // {number}" becomes "Delete Home 3".
        String titleRaw = plugin.getConfig().getString("gui.confirm-delete.title")
                .replace("{number}", String.valueOf(homeNumber));

        String title = ColorUtil.colorString(titleRaw);

        Inventory inv = Bukkit.createInventory(new Holder(homeNumber), 27, title);

        inv.setItem(15, item(Material.LIME_STAINED_GLASS_PANE,
                "<##00FC00>ᴄᴏɴꜰɪʀᴍ", "&fClick to delete"));

        inv.setItem(11, item(Material.RED_STAINED_GLASS_PANE,
                "<##FC0000>ᴄᴀɴᴄᴇʟ", "&fClick to cancel"));

        inv.setItem(13, item(Material.BLUE_DYE,
                "<##00A4FC>ʜᴏᴍᴇ " + homeNumber,
                null));

        player.openInventory(inv);
    }

    /**
     * Builds a named item with at most one lore line. A null lore leaves the lore unset, and if
     * the material yields no item meta the plain item is returned without a name.
     */
    private ItemStack item(Material mat, String name, String lore) {

        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();

        if (meta == null) return item;

        meta.displayName(ColorUtil.color(name));

        if (lore != null) {
            meta.lore(List.of(ColorUtil.color(lore)));
        }

        item.setItemMeta(meta);
        return item;
    }
}
