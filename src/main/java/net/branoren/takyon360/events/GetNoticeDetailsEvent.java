/*
 * Success carries a NoticeDetailsResponse, and Fail carries a message string. Both fields are
 * final and set in the constructor, and a receiver separates the outcomes by handling each class
 * on its own.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.NoticeDetailsResponse;

public class GetNoticeDetailsEvent {

    public static class Success {
        private final NoticeDetailsResponse noticeDetailsResponse;

        public Success(NoticeDetailsResponse noticeDetailsResponse) {
            this.noticeDetailsResponse = noticeDetailsResponse;
        }

        public NoticeDetailsResponse getNoticeDetailsResponse() {
            return noticeDetailsResponse;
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
