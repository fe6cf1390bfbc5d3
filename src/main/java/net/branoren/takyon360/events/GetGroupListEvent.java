/*
 * Success wraps a GroupListResponse, and Fail wraps a message string. Both are final and set once,
 * and a receiver learns the outcome from the nested class it gets.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.GroupListResponse;

public class GetGroupListEvent {

    public static class Success {
        private final GroupListResponse groupListResponse;

        public Success(GroupListResponse groupListResponse) {
            this.groupListResponse = groupListResponse;
        }

        public GroupListResponse getGroupListResponse() {
            return groupListResponse;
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
