/*
 * Builds the name of a CSV export from a media object, and holds its error callback and a lazily
 * created status LiveData. The constructor derives the first name from the object's fileName
 * through setCsvName, which falls back to other file sources and makes the name end in csv. The
 * status starts as a StatusWithError with state NONE and no error, and is created only on the
 * first getStatus call.
 */
package app.exif.model;

import android.net.Uri;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CsvExporter {
    public String csvName;
    /**
     * Called with an export state and a throwable; it starts as the shared no-op handler, which
     * returns Unit.
     */
    public kotlin.jvm.functions.Function2<? super ExportState, ? super Throwable, kotlin.Unit> errorHandler;
    public final MediaObject mediaObject;
    public final kotlin.Lazy statusLiveData;

    public CsvExporter(MediaObject mediaObject) {
        Intrinsics.checkNotNullParameter(mediaObject, "mediaObject");
        this.mediaObject = mediaObject;
        this.csvName = "";
        // An empty fileName here sends the name through the file, thumbnail and uri fallbacks.
        setCsvName(mediaObject.fileName);
        this.errorHandler = NoopErrorHandler.instance;
        this.statusLiveData = kotlin.LazyKt.lazy(StatusLiveDataFactory.instance);
    }

    // An empty name falls back to the file, the thumbnail file and then the uri
    public final void setCsvName(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        MediaObject mediaObject = this.mediaObject;
        if (name.length() == 0) {
            File file = mediaObject.file;
            if (file != null) {
                name = file.getName();
                if (name == null) {
                    name = "";
                }
            }
        }
        if (name.length() == 0) {
            File thumbnailFile = mediaObject.thumbnailFile;
            if (thumbnailFile != null) {
                name = thumbnailFile.getName();
                if (name == null) {
                    name = "";
                }
            }
        }
        if (name.length() == 0) {
            Uri uri = mediaObject.uri;
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                // If the file, thumbnail and uri all yield nothing, name stays empty going into the
                // extension step.
                name = lastPathSegment != null ? lastPathSegment : "";
            }
        }
        // The check ignores case and looks for csv without a dot: "a.CSV" and "reportcsv" stay as
        // they are, "a.jpg" becomes "a.jpg.csv", and an empty name becomes ".csv".
        this.csvName = !kotlin.text.StringsKt.endsWith(name, "csv", true) ? name.concat(".csv") : name;
    }

    public final androidx.lifecycle.MutableLiveData<StatusWithError> getStatus() {
        // The first call builds the LiveData; later calls return the same one.
        return (androidx.lifecycle.MutableLiveData) this.statusLiveData.getValue();
    }
}
