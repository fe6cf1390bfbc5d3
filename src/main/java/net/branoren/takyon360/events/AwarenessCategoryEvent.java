/*
 * Two immutable result holders: Success wraps an AwarenessCategoryResponse, and Fail wraps a plain
 * message string. A subscriber handles each nested class on its own to separate the outcomes,
 * since neither class carries a status value.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.AwarenessCategoryResponse;

public class AwarenessCategoryEvent {

    public static class Success {
        private final AwarenessCategoryResponse awarenessCategoryResponse;

        public Success(AwarenessCategoryResponse awarenessCategoryResponse) {
            this.awarenessCategoryResponse = awarenessCategoryResponse;
        }

        public AwarenessCategoryResponse getAwarenessCategoryResponse() {
            return awarenessCategoryResponse;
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
