/*
 * Defines only a Success outcome, which wraps a WeeklyPlanDownloadResponse. Unlike its neighbours
 * it has no Fail class, so this type alone cannot report a failure.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.WeeklyPlanDownloadResponse;

public class WeeklyPlanDownloadResponseEvent {

    public static class Success {
        private final WeeklyPlanDownloadResponse weeklyPlanDownloadResponse;

        public Success(WeeklyPlanDownloadResponse weeklyPlanDownloadResponse) {
            this.weeklyPlanDownloadResponse = weeklyPlanDownloadResponse;
        }

        public WeeklyPlanDownloadResponse getWeeklyPlanDownloadResponse() {
            return weeklyPlanDownloadResponse;
        }
    }
}
