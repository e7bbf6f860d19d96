/*
 * Builds the main homes menu. For each personal home slot it places a bed and a dye whose look
 * depends on whether the home is set, locked for the player, or free. It adds a banner and dye
 * pair for the team home. Slot positions, title, row count and item texts come from the plugin
 * config with built-in fallbacks. Home state from the home manager and team state from the team
 * home manager are read each time the menu opens, so the menu shows the state at that moment.
 */
package me.TorviRel.frozenhomes.gui;

import java.util.Arrays;
import java.util.List;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.home.HomeManager;
import me.TorviRel.frozenhomes.team.TeamHomeManager;
import me.TorviRel.frozenhomes.util.ColorUtil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HomesGUI {

    private final FrozenHomes plugin;
    private final HomeManager homeManager;
    private final TeamHomeManager teamHomeManager;

    /**
     * The holder type lets click handling recognise this menu, and setInventory ties it to the
     * inventory created for it.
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

    public HomesGUI(FrozenHomes plugin) {
        this.plugin = plugin;
        this.homeManager = plugin.getHomeManager();
        this.teamHomeManager = plugin.getTeamHomeManager();
    }

    public void open(Player player) {

        String titleRaw = plugin.getConfig().getString("gui.homes.title", "&8Homes");
        // Rows times 9 gives the inventory size, so the default of 4 rows yields 36 slots; every
        // configured slot index must fall below that.
        int rows = plugin.getConfig().getInt("gui.homes.rows", 4);

        String title = ColorUtil.colorString(titleRaw);

        Holder holder = new Holder();

        Inventory inv = Bukkit.createInventory(holder, rows * 9, title);
        holder.setInventory(inv);

        List<Integer> beds = plugin.getConfig().getIntegerList("homes.slots.beds");
        List<Integer> dyes = plugin.getConfig().getIntegerList("homes.slots.dyes");

        // Beds and dyes are paired by index, so if either list is empty or their lengths differ,
        // both fall back to five homes with beds on 12 to 16 and dyes directly below on 21 to 25.
        if(beds.isEmpty() || dyes.isEmpty() || beds.size() != dyes.size()) {
            beds = Arrays.asList(12, 13, 14, 15, 16);
            dyes = Arrays.asList(21, 22, 23, 24, 25);
        }

        // The number of homes shown equals the list length, and index i maps to home i + 1, so the
        // first configured bed slot is home 1.
        for (int i = 0; i < beds.size(); i++) {

            int home = i + 1;

            // A set home is checked before permission, so a saved home shows as set even if its
            // slot is no longer allowed.
            if(homeManager.hasHome(player, home)) {
                inv.setItem(beds.get(i), item("items.home-set.bed", home));
                inv.setItem(dyes.get(i), item("items.home-set.dye", home));
            }
            else if(!homeManager.canUseHomeSlot(player, home)) {
                inv.setItem(beds.get(i), item("items.no-permission.bed", home));
                inv.setItem(dyes.get(i), item("items.no-permission.dye", home));
            }
            else {
                inv.setItem(beds.get(i), item("items.no-home.bed", home));
                inv.setItem(dyes.get(i), item("items.no-home.dye", home));
            }

        }

        // The defaults 10 and 19 sit in the column left of the default home rows.
        int bannerSlot = plugin.getConfig().getInt("team-home.slots.banner", 10);
        int dyeSlot = plugin.getConfig().getInt("team-home.slots.dye", 19);

        // There are three states: no team, a team with a home (teleport and delete texts), and a
        // team without a home (not-set and create texts).
        if (!teamHomeManager.hasTeam(player)) {

            inv.setItem(bannerSlot, teamItem("team-home.no-team", Material.RED_BANNER));
            inv.setItem(dyeSlot, teamItem("team-home.no-team", Material.RED_DYE));

        } else if (teamHomeManager.hasTeamHome(player)) {

            inv.setItem(bannerSlot, teamItem("team-home.teleport", Material.RED_BANNER));
            inv.setItem(dyeSlot, teamItem("team-home.delete", Material.RED_DYE));

        } else {

            inv.setItem(bannerSlot, teamItem("team-home.not-set-teleport", Material.RED_BANNER));
            inv.setItem(dyeSlot, teamItem("team-home.create", Material.RED_DYE));

        }

        player.openInventory(inv);

    }

    /**
     * A missing section gives a plain barrier, and a missing or unknown material name also becomes
     * a barrier because valueOf throws for both. {number} in the name and lore becomes the home
     * number.
     */
    private ItemStack item(String path, int number) {

        ConfigurationSection sec = plugin.getConfig().getConfigurationSection(path);
        if (sec == null) return new ItemStack(Material.BARRIER);

        Material mat;

        try {
            mat = Material.valueOf(sec.getString("material"));
        } catch (Exception e) {
            mat = Material.BARRIER;
        }

        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();

        if (meta == null) return item;

        meta.displayName(ColorUtil.color(sec.getString("name", "&cInvalid")
                .replace("{number}", String.valueOf(number))));

        meta.lore(ColorUtil.colorList(sec.getStringList("lore"), number));

        item.setItemMeta(meta);
        return item;

    }

    /**
     * The material comes from the caller and not from config, so only the name and lore are read
     * under path; a missing name falls back to "&cTeam Home".
     */
    private ItemStack teamItem(String path, Material material) {

        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();

        if (meta == null) return item;

        meta.displayName(ColorUtil.color(plugin.getConfig().getString(path + ".name", "&cTeam Home")));

        meta.lore(ColorUtil.colorList(plugin.getConfig().getStringList(path + ".lore")));

        item.setItemMeta(meta);
        return item;

    }

}
