/*
 * Orders two ProductDetails by title using case-sensitive String order and returns the boxed int.
 * ComparatorAdapter wraps it for Java sorting, and a null argument throws through the Intrinsics
 * checks.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TitleComparator extends Lambda implements Function2 {
	public static final TitleComparator instance = new TitleComparator();

	public TitleComparator() {
		super(2);
	}

	@Override
	public final Object invoke(Object o1, Object o2) {
		ProductDetails pd1 = (ProductDetails) o1;
		ProductDetails pd2 = (ProductDetails) o2;
		Intrinsics.checkNotNullParameter(pd1, "pd1");
		Intrinsics.checkNotNullParameter(pd2, "pd2");
		return pd1.getTitle().compareTo(pd2.getTitle());
	}
}
