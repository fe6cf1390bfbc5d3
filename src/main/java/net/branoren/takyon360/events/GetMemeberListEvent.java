/*
 * Success holds a MemberListResponse, and Fail holds only a message string. Each is immutable
 * after construction, and a subscriber handles the two nested classes separately to tell the
 * outcomes apart.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.MemberListResponse;

public class GetMemeberListEvent {

    public static class Success {
        private final MemberListResponse memberListResponse;

        public Success(MemberListResponse memberListResponse) {
            this.memberListResponse = memberListResponse;
        }

        public MemberListResponse getMemberListResponse() {
            return memberListResponse;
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
