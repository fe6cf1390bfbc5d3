/*
 * Two immutable outcome classes: Success wraps a NoticeBoardResponse, and Fail wraps only a
 * message string. A subscriber handles each class separately to know whether the result arrived.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.NoticeBoardResponse;

public class NoticeBoardCategoryEvent {

    public static class Success {
        private final NoticeBoardResponse noticeBoardResponse;

        public Success(NoticeBoardResponse noticeBoardResponse) {
            this.noticeBoardResponse = noticeBoardResponse;
        }

        public NoticeBoardResponse getNoticeBoardResponse() {
            return noticeBoardResponse;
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
