// Stand-in for the Paper server API: the materials that the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    BARRIER,
    BLUE_DYE,
    GRAY_DYE,
    LIGHT_BLUE_BED,
    LIME_BED,
    LIME_DYE,
    LIME_STAINED_GLASS_PANE,
    RED_BANNER,
    RED_BED,
    RED_DYE,
    RED_STAINED_GLASS_PANE
}
