/*
 * Two immutable outcome classes: Success carries a GenericResponse, and Fail carries a message
 * string. A receiver learns the outcome from the class it is given.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.GenericResponse;

public class SendMailEvent {

    public static class Success {
        private final GenericResponse genericResponse;

        public Success(GenericResponse genericResponse) {
            this.genericResponse = genericResponse;
        }

        public GenericResponse getGenericResponse() {
            return genericResponse;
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
