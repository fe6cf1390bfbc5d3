/*
 * Success wraps an AwarenessListResponse, and Fail wraps only a message string. Both fields are
 * final and set once in the constructor. A receiver distinguishes the outcomes by the nested class
 * it is handed.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.AwarenessListResponse;

public class AwarenessListResponseEvent {

    public static class Success {
        private final AwarenessListResponse awarenessListResponse;

        public Success(AwarenessListResponse awarenessListResponse) {
            this.awarenessListResponse = awarenessListResponse;
        }

        public AwarenessListResponse getAwarenessListResponse() {
            return awarenessListResponse;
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
