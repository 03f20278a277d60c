package app.exif.model;

public final class LiveDataFactory extends ef.m_2 implements df.a_2 {
    public static final LiveDataFactory instance = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.s_2 liveData = new androidx.lifecycle.s_2<>();
        liveData.j(0);
        return liveData;
    }
}
