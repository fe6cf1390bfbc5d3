/*
 * Success keeps both the GenericResponse and the address string passed in with it, so a receiver
 * can use the address without tracking it separately. Fail keeps only a message. The response is
 * read through genericResponse(), which has no get prefix.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.GenericResponse;

public class EmailOtpSendEvent {

    public static class Success {
        private final GenericResponse genericResponse;
        private final String userEmailId;

        public Success(GenericResponse genericResponse, String userEmailId) {
            this.genericResponse = genericResponse;
            this.userEmailId = userEmailId;
        }

        public GenericResponse genericResponse() {
            return genericResponse;
        }

        /** The address the code was sent to. */
        public String getUserEmailId() {
            return userEmailId;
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
