package app.exif.model;

public final class InfoLiveDataFactory extends ef.m_2 implements df.a_2 {
    public static final InfoLiveDataFactory instance = new InfoLiveDataFactory();

    public InfoLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each call yields a new holder seeded with a NONE SaveState and no error.
        androidx.lifecycle.s_2 liveData = new androidx.lifecycle.s_2<>();
        liveData.j(new InfoWithError());
        return liveData;
    }
}
