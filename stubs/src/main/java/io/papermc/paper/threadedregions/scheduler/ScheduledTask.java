// Stand-in for Folia's scheduled task, handed to a task that an entity scheduler runs.
package io.papermc.paper.threadedregions.scheduler;

public class ScheduledTask {
}
