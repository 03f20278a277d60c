/*
 * Function that, on each invoke, returns a new MutableLiveData already holding a fresh
 * InfoWithError; MediaObject hands its shared instance to lazy.
 */
package app.exif.model;

public final class InfoLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final InfoLiveDataFactory instance = new InfoLiveDataFactory();

    public InfoLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();
        liveData.setValue(new InfoWithError());
        return liveData;
    }
}
