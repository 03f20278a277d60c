package app.exif.model;

import kotlin.jvm.internal.Intrinsics;

public final class NoopErrorHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NoopErrorHandler instance = new NoopErrorHandler();

    public NoopErrorHandler() {
        super(2);
    }

    /**
     * Both arguments are ignored apart from passing the state to the null check, and kotlin.Unit.INSTANCE is always
     * returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExportState exportState = (ExportState) obj;
        Throwable th = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(exportState, "<anonymous parameter 0>");
        return kotlin.Unit.INSTANCE;
    }
}
