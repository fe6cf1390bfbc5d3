/*
 * Two immutable result holders: Success wraps a MessageDetailsResponse, and Fail wraps a plain
 * message string. A receiver tells the outcome by which class arrives, since neither class carries
 * a status flag.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.MessageDetailsResponse;

public class GetMessageDetailsEvent {

    public static class Success {
        private final MessageDetailsResponse messageDetailsResponse;

        public Success(MessageDetailsResponse messageDetailsResponse) {
            this.messageDetailsResponse = messageDetailsResponse;
        }

        public MessageDetailsResponse getMessageDetailsResponse() {
            return messageDetailsResponse;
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
