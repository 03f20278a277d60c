/*
 * Function that, on each invoke, returns a new MutableLiveData holding the Integer 0; EditorGroup
 * passes its shared instance to lazy for the count.
 */
package app.exif.model;

public final class LiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LiveDataFactory instance = new LiveDataFactory();

    public LiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();
        liveData.setValue(0);
        return liveData;
    }
}
