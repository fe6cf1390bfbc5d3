package net.branoren.takyon360.events;

/**
 * Asks the weekly plan to load its latest week again (after a comment was added).
 */
public class LatestWeeklyPlanListResponseEvent {
}
