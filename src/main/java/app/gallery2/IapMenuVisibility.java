/*
 * Shows a menu item only while a product map, received as a function argument, holds no product of
 * the IAP type; each call recounts over the map's values.
 */
package app.gallery2;

import android.view.MenuItem;

import billing.Billing;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.Map;

import kotlin.Unit;

public final class IapMenuVisibility extends Lambda implements Function1 {
    public final MenuItem menuItem;

    public IapMenuVisibility(MenuItem menuItem) {
        super(1);
        this.menuItem = menuItem;
    }

    @Override
    public final Object invoke(Object o) {
        Iterable<Billing.Product> products = ((Map<?, Billing.Product>) o).values();
        int count;
        if (products instanceof Collection && ((Collection<?>) products).isEmpty()) {
            count = 0;
        } else {
            count = 0;
            for (Billing.Product product : products) {
                // Example: values with two IAP products and one other give count 2, which hides
                // the item; the check throws if the count wraps past the largest int.
                if (product.type == Billing.ProductType.IAP && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        menuItem.setVisible(count == 0);
        return Unit.INSTANCE;
    }
}
