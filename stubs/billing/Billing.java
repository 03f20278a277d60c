/* Stand-in for the product model of a billing library (not served): a product and its type, as the
   decompiled menu helper reads them. Only the members called. Nothing here makes products; the
   app's own store client is billing.BillingManager. */
package billing;

public final class Billing {
    private Billing() {
    }

    /** How a product is sold (IAP: a one-time in-app purchase). */
    public enum ProductType {
        IAP
    }

    /** A product offered by the store. */
    public static final class Product {
        public ProductType type;
    }
}
