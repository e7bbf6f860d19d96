// Stand-in for the Paper server API: a plug-in as the server knows it.
package org.bukkit.plugin;

public class Plugin {

    protected String name;
    boolean enabled;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
