/*
 * Success holds a CalenderEventResponse, and Fail holds a message string. Both are immutable after
 * construction, and a receiver tells the outcomes apart by which nested class it receives.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.CalenderEventResponse;

public class MyCalenderEvent {

    public static class Success {
        private final CalenderEventResponse calenderEventResponse;

        public Success(CalenderEventResponse calenderEventResponse) {
            this.calenderEventResponse = calenderEventResponse;
        }

        public CalenderEventResponse getCalenderEventResponse() {
            return calenderEventResponse;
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
