/*
 * Success carries a PaymentHistoryResponse, and Fail carries only a message string. Both are set
 * once and never change, and a subscriber decides what happened from the nested class it gets.
 */
package net.branoren.takyon360.events;

import net.branoren.takyon360.models.PaymentHistoryResponse;

public class PaymentHistoryEvent {

    public static class Success {
        private final PaymentHistoryResponse paymentHistoryResponse;

        public Success(PaymentHistoryResponse paymentHistoryResponse) {
            this.paymentHistoryResponse = paymentHistoryResponse;
        }

        public PaymentHistoryResponse getPaymentHistoryResponse() {
            return paymentHistoryResponse;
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
