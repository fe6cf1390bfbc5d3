/*
 * Stand-in for a payment gateway, which can't be had here. It takes a payment (amount and the
 * chosen option) and answers, always, that the payment was not made: no key, setting or date
 * makes it answer paid, so the app's fee payment stays unpaid.
 */
package paymentgateway;

public class PaymentGateway {

    /** The gateway's answer to one payment. */
    public interface PaymentListener {
        void onPaymentResult(boolean paid, String message);
    }

    private PaymentGateway() {
    }

    /** Answers the listener at once: not paid, with the reason. */
    public static void pay(String amount, String option, PaymentListener listener) {
        listener.onPaymentResult(false, "The payment of " + amount + " by " + option
                + " was not made: no payment gateway is available.");
    }
}
