/*
 * Success wraps a FeeDetailsResponse, which is stored in feeSummaryResponse and returned by
 * getFeeSummaryResponse. Fail wraps a message string. A receiver chooses between the outcomes by
 * type.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.FeeDetailsResponse;

public class FeeDetailsEvent {

    public static class Success {
        private final FeeDetailsResponse feeSummaryResponse;

        public Success(FeeDetailsResponse feeSummaryResponse) {
            this.feeSummaryResponse = feeSummaryResponse;
        }

        public FeeDetailsResponse getFeeSummaryResponse() {
            return feeSummaryResponse;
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
