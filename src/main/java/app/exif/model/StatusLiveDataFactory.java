/*
 * Function that, on each invoke, returns a new MutableLiveData already holding a fresh
 * StatusWithError; CsvExporter passes its shared instance to lazy for its status.
 */
package app.exif.model;

public final class StatusLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final StatusLiveDataFactory instance = new StatusLiveDataFactory();

    public StatusLiveDataFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();
        liveData.setValue(new StatusWithError());
        return liveData;
    }
}
