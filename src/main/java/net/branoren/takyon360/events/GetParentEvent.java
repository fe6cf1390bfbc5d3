/*
 * Success wraps a StudentDetailsResponse, and Fail wraps only a message string. Both are immutable
 * once built, and a subscriber learns which outcome occurred from the nested class it is handed.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.StudentDetailsResponse;

public class GetParentEvent {

    public static class Success {
        private final StudentDetailsResponse studentDetailsResponse;

        public Success(StudentDetailsResponse studentDetailsResponse) {
            this.studentDetailsResponse = studentDetailsResponse;
        }

        public StudentDetailsResponse getStudentDetailsResponse() {
            return studentDetailsResponse;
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
