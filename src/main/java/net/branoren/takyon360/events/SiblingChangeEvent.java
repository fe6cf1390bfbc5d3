/*
 * Success wraps a LoginResponse, and Fail wraps only a message string. Both are final once built,
 * and a subscriber tells the outcomes apart by class.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.LoginResponse;

public class SiblingChangeEvent {

    public static class Success {
        private final LoginResponse loginResponse;

        public Success(LoginResponse loginResponse) {
            this.loginResponse = loginResponse;
        }

        public LoginResponse getLoginResponse() {
            return loginResponse;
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
