// Stand-in for the Paper server API: Folia's scheduled task, handed to a task that an entity scheduler runs.
package io.papermc.paper.threadedregions.scheduler;

public class ScheduledTask {
}
