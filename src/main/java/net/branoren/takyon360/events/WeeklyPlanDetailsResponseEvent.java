/*
 * Success wraps a WeeklyPlanListResponse, and Fail wraps only a message string. Both are immutable
 * once built, and a subscriber tells the outcomes apart by which nested class it is handed.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.WeeklyPlanListResponse;

public class WeeklyPlanDetailsResponseEvent {

    public static class Success {
        private final WeeklyPlanListResponse weeklyPlanListResponse;

        public Success(WeeklyPlanListResponse weeklyPlanListResponse) {
            this.weeklyPlanListResponse = weeklyPlanListResponse;
        }

        public WeeklyPlanListResponse getWeeklyPlanListResponse() {
            return weeklyPlanListResponse;
        }
    }

    public static class Fail {
        private final String ex;

        public Fail(String ex) {
            this.ex = ex;
        }

        public String getEx() {
            return ex;
        }
    }
}
