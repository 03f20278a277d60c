package app.exif.model;

import android.net.Uri;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CsvExporter {
    public String csvName;
    /**
     * By default errors are dropped silently; assign a handler to report export failures.
     */
    public kotlin.jvm.functions.Function2<? super ExportState, ? super Throwable, kotlin.Unit> errorHandler;
    public final MediaObject mediaObject;
    public final kotlin.Lazy statusLiveData;

    public CsvExporter(MediaObject mediaObject) {
        Intrinsics.checkNotNullParameter(mediaObject, "mediaObject");
        this.mediaObject = mediaObject;
        this.csvName = "";
        setCsvName(mediaObject.fileName);
        this.errorHandler = NoopErrorHandler.instance;
        this.statusLiveData = kotlin.LazyKt.lazy(StatusLiveDataFactory.instance);
    }

    // An empty name falls back to the file, the thumbnail file and then the uri
    public final void setCsvName(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        MediaObject mediaObject = this.mediaObject;
        // Each fallback runs only while the name is still empty, and a null file name counts as
        // empty.
        if (str.length() == 0) {
            File file = mediaObject.file;
            if (file != null) {
                str = file.getName();
                if (str == null) {
                    str = "";
                }
            }
        }
        if (str.length() == 0) {
            File file2 = mediaObject.thumbnailFile;
            if (file2 != null) {
                str = file2.getName();
                if (str == null) {
                    str = "";
                }
            }
        }
        if (str.length() == 0) {
            Uri uri = mediaObject.uri;
            if (uri != null) {
                String lastPathSegment = uri.getLastPathSegment();
                // If the file, thumbnail and uri all yield nothing, str stays empty going into the
                // extension step.
                str = lastPathSegment != null ? lastPathSegment : "";
            }
        }
        this.csvName = !kotlin.text.StringsKt.endsWith(str, "csv", true) ? str.concat(".csv") : str;
    }

    public final androidx.lifecycle.MutableLiveData<StatusWithError> getStatus() {
        return (androidx.lifecycle.MutableLiveData) this.statusLiveData.getValue();
    }
}
