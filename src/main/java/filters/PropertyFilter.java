package filters;

import df.Function1;

import ef.Intrinsics;
import ef.Lambda;

import jh.e0_2;
import jh.s1_2;

import tf.g_2;
import tf.v0;
import tf.w0_2;

public final class PropertyFilter extends Lambda implements Function1 {
    public static final PropertyFilter INSTANCE = new PropertyFilter();

    public PropertyFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        e0_2 type = (s1_2) obj;
        Intrinsics.f(type, "it");
        g_2 classifier = type.U0().q();
        // True only when the classifier is a w0_2 whose b_5() is a v0. A null classifier gives
        // false.
        return Boolean.valueOf(classifier != null && (classifier instanceof w0_2) && (((w0_2) classifier).b_5() instanceof v0));
    }
}
