// Stand-in for the Paper server API: an entity, with Folia's scheduler for it.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

    public Entity(String tag) {
        super(tag);
    }

    public EntityScheduler getScheduler() {
        return new EntityScheduler();
    }
}
