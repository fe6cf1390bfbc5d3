/*
 * Two immutable result holders: Success wraps an AbsenceHistoryResponse, and Fail wraps only a
 * message string. A receiver tells the outcome by which of the two classes arrives, because
 * neither class carries a status flag.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.AbsenceHistoryResponse;

public class AbsenceHistoryEvent {

    public static class Success {
        private final AbsenceHistoryResponse absenceHistoryResponse;

        public Success(AbsenceHistoryResponse absenceHistoryResponse) {
            this.absenceHistoryResponse = absenceHistoryResponse;
        }

        public AbsenceHistoryResponse getAbsenceHistoryResponse() {
            return absenceHistoryResponse;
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
