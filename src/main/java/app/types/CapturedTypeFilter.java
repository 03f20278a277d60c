package app.types;

import df.l_2;

import ef.Intrinsics;
import ef.m_2;

import jh.e0_2;
import jh.s1_2;

public final class CapturedTypeFilter extends m_2 implements l_2 {
    public static final CapturedTypeFilter INSTANCE = new CapturedTypeFilter();

    public CapturedTypeFilter() {
        super(1);
    }

    /**
     * Argument must be an s1_2; true only when U0() returns a wg.b_2.
     */
    public Object invoke(Object obj) {
        e0_2 type = (s1_2) obj;
        Intrinsics.e(type, "it");
        return Boolean.valueOf(type.U0() instanceof wg.b_2);
    }
}
