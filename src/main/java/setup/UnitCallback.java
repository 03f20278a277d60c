package setup;

import ef.m_2;

import qe.s_2;

public final class UnitCallback extends m_2 implements df.a_2 {

    /**
     * Shared single instance; the callback keeps no state, so one object serves every caller.
     */
    public static final UnitCallback instance = new UnitCallback();

    public UnitCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return s_2.a;
    }
}
