/*
 * Two outcome classes: Success holds a ClassesListResponse, and Fail holds a message string. Each
 * is immutable after construction, and a subscriber decides what happened from which class it
 * receives.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.ClassesListResponse;

public class ClassesListResponseEvent {

    public static class Success {
        private final ClassesListResponse classesListResponse;

        public Success(ClassesListResponse classesListResponse) {
            this.classesListResponse = classesListResponse;
        }

        public ClassesListResponse getClassesListResponse() {
            return classesListResponse;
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
