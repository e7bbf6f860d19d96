package me.TorviRel.frozenhomes.team;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

/**
 * Optional integration with the FrozenTeams plugin.
 * <p>
 * All calls into FrozenTeams are made through reflection, so FrozenHomes does not need
 * FrozenTeams on its compile classpath. If FrozenTeams is missing or disabled, or its API
 * cannot be linked during initialization, the bridge stays disabled and team homes fall
 * back to the standalone implementation.
 */
public final class FrozenTeamsBridge
{
    /**
     * These names are resolved only at runtime, so renaming the classes in FrozenTeams makes setup
     * fail and leaves the bridge disabled.
     */
    private static final String TEAM_MANAGER_CLASS = "me.frozenxd.frozenteams.managers.TeamManager";
    private static final String TEAM_CLASS = "me.frozenxd.frozenteams.models.Team";
    private static final String TEAM_PERMISSION_CLASS = "me.frozenxd.frozenteams.models.TeamPermission";

    private final Logger logger;

    /**
     * This is set once in setup and never changed, so this instance ignores a FrozenTeams that
     * becomes enabled later.
     */
    private boolean available;

    private Method mTeamManagerGet;
    private Method mGetTeamOf;
    private Method mSetHome;
    private Method mRemoveHome;
    private Method mGetName;
    private Method mGetHome;
    private Method mHasPermission;
    private Method mIsLeader;

    private Object teamHomeSetPermission;
    private Object teamHomeAccessPermission;

    public FrozenTeamsBridge(Logger logger)
    {
        this.logger = logger;
        this.setup();
    }

    private void setup()
    {
        try
        {
            Plugin frozenTeams = Bukkit.getPluginManager().getPlugin("FrozenTeams");
            // The plugin is checked first so that an absent or disabled FrozenTeams stays quiet.
            // Only a linking failure below logs a warning.
            if (frozenTeams == null || !frozenTeams.isEnabled())
            {
                this.available = false;
                return;
            }

            Class<?> teamManagerClass = Class.forName(TEAM_MANAGER_CLASS);
            Class<?> teamClass = Class.forName(TEAM_CLASS);
            Class<?> permClass = Class.forName(TEAM_PERMISSION_CLASS);

            this.mTeamManagerGet = teamManagerClass.getMethod("get");
            this.mGetTeamOf = teamManagerClass.getMethod("getTeamOf", UUID.class);
            this.mSetHome = teamManagerClass.getMethod("setHome", teamClass, Location.class);
            this.mRemoveHome = teamManagerClass.getMethod("removeHome", teamClass);

            this.mGetName = teamClass.getMethod("getName");
            this.mGetHome = teamClass.getMethod("getHome");
            this.mHasPermission = teamClass.getMethod("hasPermission", UUID.class, permClass);
            this.mIsLeader = teamClass.getMethod("isLeader", UUID.class);

            this.teamHomeSetPermission = findEnumConstant(permClass, "TEAM_HOME_SET");
            this.teamHomeAccessPermission = findEnumConstant(permClass, "TEAM_HOME_ACCESS");

            // This is set only after every method and constant has resolved, so the query methods
            // never run against a half-linked bridge.
            this.available = true;
            this.logger.info("FrozenTeams detected — team homes are now synchronised with FrozenTeams.");
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            // RuntimeException here also covers the IllegalStateException thrown by
            // findEnumConstant when a permission constant is missing.
            this.available = false;
            this.logger.log(Level.WARNING,
                "FrozenTeams is installed but its API could not be linked (version mismatch?). " +
                    "Falling back to standalone team homes.", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object findEnumConstant(Class<?> enumClass, String name)
    {
        // getEnumConstants returns null for a non-enum class. That throws here and disables the
        // bridge through setup's catch.
        for (Object constant : enumClass.getEnumConstants())
        {
            // Matching on name() avoids needing the enum's static type for Enum.valueOf.
            if (((Enum) constant).name().equals(name))
            {
                return constant;
            }
        }

        throw new IllegalStateException("Enum constant " + name + " not found on " + enumClass);
    }

    public boolean isAvailable()
    {
        return available;
    }

    private Object teamManager()
    {
        try
        {
            // This is invoked with no receiver, so TeamManager.get has to be static.
            return mTeamManagerGet.invoke(null);
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /**
     * Every public method goes through here, so an unavailable bridge answers null or false
     * without touching reflection.
     */
    private Object teamOf(UUID uuid)
    {
        if (!available)
        {
            return null;
        }

        try
        {
            Object manager = teamManager();

            // Exceptions thrown inside FrozenTeams arrive wrapped in InvocationTargetException and
            // are treated as "no team".
            return manager != null ? mGetTeamOf.invoke(manager, uuid) : null;
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /**
     * @param uuid The player to check
     * @return True if the player is currently a member of a team
     */
    public boolean isInTeam(UUID uuid)
    {
        return teamOf(uuid) != null;
    }

    /**
     * @param uuid The player to check
     * @return The id of the team the player belongs to, or null if they are not in a team
     */
    public String getTeamId(UUID uuid)
    {
        Object team = teamOf(uuid);
        if (team == null)
        {
            return null;
        }

        try
        {
            // The team's name is returned as its id.
            return (String) mGetName.invoke(team);
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /**
     * @param uuid The player to check
     * @return True if the player is in a team which currently has a team home set
     */
    public boolean hasTeamHome(UUID uuid)
    {
        // This is also false when the player has no team or the lookup fails.
        return getTeamHome(uuid) != null;
    }

    /**
     * @param uuid The player to get the team home for
     * @return The team home location, or null if the player's team has no home set
     */
    public Location getTeamHome(UUID uuid)
    {
        Object team = teamOf(uuid);
        if (team == null)
        {
            return null;
        }

        try
        {
            return (Location) mGetHome.invoke(team);
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /**
     * @param uuid The player to check
     * @return True if the player's team membership grants them access to teleport to the team home.
     * The team leader always has access to the team home.
     */
    public boolean canAccessTeamHome(UUID uuid)
    {
        return hasPermission(uuid, this.teamHomeAccessPermission);
    }

    /**
     * @param uuid The player to check
     * @return True if the player's team membership grants them access to manage (set/remove) the team home.
     * The team leader always has access to manage the team home.
     */
    public boolean canManageTeamHome(UUID uuid)
    {
        return hasPermission(uuid, this.teamHomeSetPermission);
    }

    private boolean hasPermission(UUID uuid, Object permission)
    {
        Object team = teamOf(uuid);
        if (team == null)
        {
            return false;
        }

        try
        {
            // The leader check comes first, so a leader passes even without the explicit
            // permission.
            if ((Boolean) mIsLeader.invoke(team, uuid))
            {
                return true;
            }

            return (Boolean) mHasPermission.invoke(team, uuid, permission);
        }
        catch (ReflectiveOperationException e)
        {
            return false;
        }
    }

    /**
     * Sets the team home for the player's team to the given location.
     * This fails if the player is not in a team.
     *
     * @param uuid The player whose team will receive the new home
     * @param location The location to set the team home to
     * @return True if the team home was set successfully
     */
    public boolean setTeamHome(UUID uuid, Location location)
    {
        Object team = teamOf(uuid);
        if (team == null)
        {
            return false;
        }

        try
        {
            Object manager = teamManager();
            if (manager == null)
            {
                return false;
            }

            mSetHome.invoke(manager, team, location);

            return true;
        }
        catch (ReflectiveOperationException e)
        {
            // Write failures are logged, while failed reads above return null or false silently.
            this.logger.log(Level.WARNING, "Failed to set team home via FrozenTeams bridge", e);
            return false;
        }
    }

    /**
     * Removes the team home for the player's team.
     * This fails if the player is not in a team.
     *
     * @param uuid The player whose team home should be cleared
     * @return True if the team was found (regardless of whether it had a home set)
     */
    public boolean removeTeamHome(UUID uuid)
    {
        Object team = teamOf(uuid);
        if (team == null)
        {
            return false;
        }

        try
        {
            Object manager = teamManager();
            if (manager == null)
            {
                return false;
            }

            // Success only means the call returned. Whether a home existed beforehand is not
            // checked.
            mRemoveHome.invoke(manager, team);

            return true;
        }
        catch (ReflectiveOperationException e)
        {
            this.logger.log(Level.WARNING, "Failed to remove team home via FrozenTeams bridge", e);
            return false;
        }
    }
}
