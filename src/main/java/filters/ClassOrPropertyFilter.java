package filters;

import df.Function1;

import ef.Intrinsics;
import ef.Lambda;

import jh.e0_2;
import jh.s1_2;

import tf.g_2;
import tf.v0;
import tf.w0_2;

public final class ClassOrPropertyFilter extends Lambda implements Function1 {
    public static final ClassOrPropertyFilter INSTANCE = new ClassOrPropertyFilter();

    public ClassOrPropertyFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        e0_2 type = (s1_2) obj;
        Intrinsics.f(type, "it");
        g_2 classifier = type.U0().q();
        // True when the classifier is a v0 or a w0_2. A null classifier gives false.
        return Boolean.valueOf(classifier != null && ((classifier instanceof v0) || (classifier instanceof w0_2)));
    }
}
