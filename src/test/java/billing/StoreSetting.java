package billing;

/** Sets the billing stand-in to paid, for tests only. */
public class StoreSetting {
    public static void paid(boolean paid) {
        Store.paid = paid;
    }
}
