/*
 * Success wraps a SubjectListResponse, and Fail wraps a plain message string. Both are immutable
 * after construction, and a receiver tells the outcome by handling each nested class on its own.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.SubjectListResponse;

public class SubjectListResponseEvent {

    public static class Success {
        private final SubjectListResponse subjectListResponse;

        public Success(SubjectListResponse subjectListResponse) {
            this.subjectListResponse = subjectListResponse;
        }

        public SubjectListResponse getSubjectListResponse() {
            return subjectListResponse;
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
