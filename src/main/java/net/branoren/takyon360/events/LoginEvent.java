/*
 * Three outcome classes: Success and Error both wrap a LoginResponse, so an Error still gives the
 * receiver whatever the server returned, while Fail holds only a message string. A receiver
 * separates the three cases by class, since none of them carries its own status value.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.LoginResponse;

public class LoginEvent {

    public static class Success {
        private final LoginResponse loginResponse;

        public Success(LoginResponse loginResponse) {
            this.loginResponse = loginResponse;
        }

        public LoginResponse getLoginResponse() {
            return loginResponse;
        }
    }

    /** The server answered, but refused the sign-in; its StatusMessage says why. */
    public static class Error {
        private final LoginResponse loginResponse;

        public Error(LoginResponse loginResponse, boolean fromServer) {
            this.loginResponse = loginResponse;
        }

        public LoginResponse getLoginResponse() {
            return loginResponse;
        }
    }

    public static class Fail {
        private final String ex;

        public Fail(String ex, boolean fromServer) {
            this.ex = ex;
        }

        public String getEx() {
            return ex;
        }
    }
}
