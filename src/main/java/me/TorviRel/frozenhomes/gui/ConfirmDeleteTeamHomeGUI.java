/*
 * Builds and opens a fixed 27-slot menu asking the player to confirm deleting their team's home,
 * with cancel in slot 11, a banner icon in 13 and confirm in 15. Unlike the personal-home menu,
 * its title and texts are written in the code rather than read from config. Its holder carries no
 * data beyond the inventory, so the holder's type alone identifies the menu.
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

public class ConfirmDeleteTeamHomeGUI {

    private final FrozenHomes plugin;

    /**
     * The inventory is attached after creation because the holder has to exist before
     * Bukkit.createInventory can take it.
     */
    public static class Holder implements InventoryHolder {

        private Inventory inventory;

        @Override
        public Inventory getInventory() {
            return inventory;
        }

        void setInventory(Inventory inventory) {
            this.inventory = inventory;
        }

    }

    public ConfirmDeleteTeamHomeGUI(FrozenHomes plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {

        String title = ColorUtil.colorString("&8Confirm Team Home Delete");

        Holder holder = new Holder();

        Inventory inv = Bukkit.createInventory(holder, 27, title);
        // Links the holder back to its inventory so getInventory returns this menu rather than
        // null.
        holder.setInventory(inv);

        inv.setItem(11, createItem(
                Material.RED_STAINED_GLASS_PANE,
                "<##FC0000>ᴄᴀɴᴄᴇʟ",
                "&fClick to cancel"
        ));

        inv.setItem(15, createItem(
                Material.LIME_STAINED_GLASS_PANE,
                "<##00FC00>ᴄᴏɴꜰɪʀᴍ",
                "&fClick to delete team home"
        ));

        inv.setItem(13, createItem(
                Material.RED_BANNER,
                "<##FF5555>ᴛᴇᴀᴍ ʜᴏᴍᴇ",
                null
        ));

        player.openInventory(inv);

    }

    /**
     * Works like the item builder of the personal confirm menu: one optional lore line, and the
     * bare item when no meta is available.
     */
    private ItemStack createItem(Material mat, String name, String lore) {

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
