/*
 * Handles clicks in three menus, told apart by the type of the inventory holder: the homes menu,
 * the personal-home delete confirmation and the team-home delete confirmation. Every click in them
 * is cancelled so items cannot be taken out. The raw slot is then matched against slots read from
 * the config for the homes menu, or against the fixed slots 11 and 15 for the confirmations.
 * Personal home actions go to HomeManager, team ones to TeamHomeManager, and teleports to
 * TeleportManager's countdown. After a change, the homes menu is reopened through SchedulerUtil so
 * it shows the new state.
 */
package me.TorviRel.frozenhomes.listener;

import java.util.List;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.gui.ConfirmDeleteGUI;
import me.TorviRel.frozenhomes.gui.ConfirmDeleteTeamHomeGUI;
import me.TorviRel.frozenhomes.gui.HomesGUI;
import me.TorviRel.frozenhomes.home.HomeManager;
import me.TorviRel.frozenhomes.home.TeleportManager;
import me.TorviRel.frozenhomes.team.TeamHomeManager;
import me.TorviRel.frozenhomes.util.ColorUtil;
import me.TorviRel.frozenhomes.util.SchedulerUtil;
import me.TorviRel.frozenhomes.util.SoundUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

public class InventoryListener implements Listener {

    private final FrozenHomes plugin;
    private final HomeManager homeManager;
    private final TeamHomeManager teamHomeManager;
    private final TeleportManager teleportManager;

    public InventoryListener(FrozenHomes plugin) {
        this.plugin = plugin;
        this.homeManager = plugin.getHomeManager();
        this.teamHomeManager = plugin.getTeamHomeManager();
        this.teleportManager = plugin.getTeleportManager();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players act on these menus; any other clicker is ignored.
        if (!(event.getWhoClicked() instanceof Player player)) return;
        InventoryHolder holder = event.getInventory().getHolder();

        // Raw slots number the top inventory from 0, so they line up with the configured menu
        // slots; clicks in the player's own inventory give higher numbers.
        int slot = event.getRawSlot();

        if (holder instanceof HomesGUI.Holder) {
            event.setCancelled(true);
            handleHomesGUIClick(player, slot);
        } else if (holder instanceof ConfirmDeleteGUI.Holder confirmHolder) {
            event.setCancelled(true);
            handleConfirmDeleteClick(player, slot, confirmHolder.getHome());
        } else if (holder instanceof ConfirmDeleteTeamHomeGUI.Holder) {
            event.setCancelled(true);
            handleConfirmTeamDeleteClick(player, slot);
        }
    }

    private void handleHomesGUIClick(Player player, int slot) {
        // A slot's position in each list gives the home number: with beds [10, 11, 12], a click on
        // slot 12 means home 3. The same index links a bed to its dye.
        List<Integer> beds = plugin.getConfig().getIntegerList("homes.slots.beds");
        List<Integer> dyes = plugin.getConfig().getIntegerList("homes.slots.dyes");
        int teamBannerSlot = plugin.getConfig().getInt("team-home.slots.banner");
        int teamDyeSlot = plugin.getConfig().getInt("team-home.slots.dye");

        for (int i = 0; i < beds.size(); i++) {
            // A bed whose home is not set matches nothing here, and the click falls through to the
            // later checks.
            if (slot == beds.get(i) && homeManager.hasHome(player, i + 1)) {
                teleportManager.startTeleport(player, homeManager.getHome(player, i + 1));
                SoundUtil.playClick(player, plugin);
                player.closeInventory();
                return;
            }
        }

        for (int i = 0; i < dyes.size(); i++) {
            if (slot == dyes.get(i)) {
                int home = i + 1;
                if (homeManager.hasHome(player, home)) {
                    // The dye of an existing home opens the delete confirmation, which carries the
                    // home number in its holder.
                    SchedulerUtil.runForEntity(plugin, player, () ->
                            new ConfirmDeleteGUI(plugin).open(player, home));
                } else {
                    // Only unset homes reach the slot and world checks. A slot the player may not
                    // use plays just an error sound, with no message.
                    if (!homeManager.canUseHomeSlot(player, home)) {
                        SoundUtil.playError(player, plugin);
                        return;
                    }
                    if (homeManager.isWorldRestricted(player.getWorld())) {
                        sendMessage(player, "messages.cannot-set-home");
                        SoundUtil.playError(player, plugin);
                        return;
                    }
                    homeManager.setHome(player, home);
                    SoundUtil.playSuccess(player, plugin);
                    sendMessage(player, "messages.home-set");
                    reopenHomesGUI(player);
                }
                return;
            }
        }

        // Team slots are checked only after no bed or dye has matched.
        if (slot == teamBannerSlot) {
            if (!teamHomeManager.hasTeam(player)) {
                sendMessage(player, "messages.no-team");
                SoundUtil.playError(player, plugin);
                return;
            }
            // Team membership is checked before access so that each failure gets its own message.
            if (!teamHomeManager.canAccessTeamHome(player)) {
                sendMessage(player, "messages.no-team-permission");
                SoundUtil.playError(player, plugin);
                return;
            }
            if (teamHomeManager.hasTeamHome(player)) {
                teleportManager.startTeleport(player, teamHomeManager.getTeamHome(player));
                SoundUtil.playClick(player, plugin);
                player.closeInventory();
            } else {
                SoundUtil.playError(player, plugin);
            }
        } else if (slot == teamDyeSlot) {
            if (!teamHomeManager.hasTeam(player)) {
                sendMessage(player, "messages.no-team");
                SoundUtil.playError(player, plugin);
                return;
            }
            if (teamHomeManager.hasTeamHome(player)) {
                // The team dye either offers to delete an existing team home or sets a new one;
                // the setter's result decides the feedback.
                SchedulerUtil.runForEntity(plugin, player, () ->
                        new ConfirmDeleteTeamHomeGUI(plugin).open(player));
            } else {
                if (teamHomeManager.isWorldRestricted(player.getWorld())) {
                    sendMessage(player, "messages.cannot-set-home");
                    SoundUtil.playError(player, plugin);
                    return;
                }
                applyTeamHomeResult(player, teamHomeManager.setTeamHome(player), "messages.home-set");
            }
        }
    }

    private void handleConfirmDeleteClick(Player player, int slot, int home) {
        // Slot 15 confirms the deletion and slot 11 returns to the homes menu. Any other slot does
        // nothing, and the click stays cancelled.
        if (slot == 15) {
            homeManager.deleteHome(player, home);
            SoundUtil.playSuccess(player, plugin);
            sendMessage(player, "messages.home-deleted");
            reopenHomesGUI(player);
        } else if (slot == 11) {
            reopenHomesGUI(player);
        }
    }

    private void handleConfirmTeamDeleteClick(Player player, int slot) {
        if (slot == 15) {
            applyTeamHomeResult(player, teamHomeManager.deleteTeamHome(player), "messages.home-deleted");
        } else if (slot == 11) {
            reopenHomesGUI(player);
        }
    }

    /**
     * Shared by setting and deleting team homes. Only SUCCESS uses the passed message key and
     * reopens the menu; FAILED plays a sound with no message.
     */
    private void applyTeamHomeResult(Player player, TeamHomeManager.SetResult result, String successMessageKey) {
        switch (result) {
            case SUCCESS -> {
                SoundUtil.playSuccess(player, plugin);
                sendMessage(player, successMessageKey);
                reopenHomesGUI(player);
            }
            case NO_PERMISSION -> {
                SoundUtil.playError(player, plugin);
                sendMessage(player, "messages.no-team-permission");
            }
            case WORLD_RESTRICTED -> {
                SoundUtil.playError(player, plugin);
                sendMessage(player, "messages.cannot-set-home");
            }
            case NO_TEAM -> {
                SoundUtil.playError(player, plugin);
                sendMessage(player, "messages.no-team");
            }
            case FAILED -> SoundUtil.playError(player, plugin);
        }
    }

    private void reopenHomesGUI(Player player) {
        SchedulerUtil.runForEntity(plugin, player, () -> {
            // The task runs later, and by then the player may have left.
            if (player.isOnline()) new HomesGUI(plugin).open(player);
        });
    }

    private void sendMessage(Player player, String configKey) {
        String msg = plugin.getConfig().getString(configKey);
        // A missing config key sends nothing.
        if (msg != null) player.sendMessage(ColorUtil.color(msg));
    }
}
