/*
 * CommunicateWPboxJob posts these on the default EventBus. It posts Success with the
 * CommunicateResponse parsed from a 202 reply, and Fail with a message for any other status code
 * or for a throwable raised during the job.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.CommunicateResponse;

public class CommunicateOutboxEvent {

    public static class Success {
        private final CommunicateResponse communicateResponse;

        public Success(CommunicateResponse communicateResponse) {
            this.communicateResponse = communicateResponse;
        }

        public CommunicateResponse getCommunicateResponse() {
            return communicateResponse;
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
