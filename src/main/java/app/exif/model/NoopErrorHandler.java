package app.exif.model;

import ef.k_2;

public final class NoopErrorHandler extends ef.m_2 implements df.p_2 {
    public static final NoopErrorHandler instance = new NoopErrorHandler();

    public NoopErrorHandler() {
        super(2);
    }

    /**
     * Both arguments are ignored apart from passing the state to k_2.f, and qe.s_2.a is always
     * returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExportState exportState = (ExportState) obj;
        Throwable th = (Throwable) obj2;
        k_2.f(exportState, "<anonymous parameter 0>");
        return qe.s_2.a;
    }
}
