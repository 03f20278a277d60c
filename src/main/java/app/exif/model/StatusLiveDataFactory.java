package app.exif.model;

public final class StatusLiveDataFactory extends ef.m_2 implements df.a_2 {
    public static final StatusLiveDataFactory instance = new StatusLiveDataFactory();

    public StatusLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call yields a new holder seeded with a NONE status and no error.
        androidx.lifecycle.s_2 liveData = new androidx.lifecycle.s_2<>();
        liveData.j(new StatusWithError());
        return liveData;
    }
}
