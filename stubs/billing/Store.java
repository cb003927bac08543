// Stand-in for the app store's billing service, which is not rebuilt here. It takes no payment and
// answers that the purchase is not paid; only a test may set it to paid.
package billing;

public final class Store {

    public static final int PAID = 0;
    public static final int NOT_PAID = 1;
    public static final int CANCELLED = 2;
    public static final int UNAVAILABLE = 3;
    public static final int ERROR = 4;

    public interface PurchaseListener {
        void onPurchaseFinished(int result, String product);
    }

    static boolean paid = false;

    private Store() {
    }

    /** Buys the product and reports the outcome to the listener. */
    public static void purchase(String product, PurchaseListener listener) {
        listener.onPurchaseFinished(paid ? PAID : NOT_PAID, product);
    }
}
