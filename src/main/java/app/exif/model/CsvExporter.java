package app.exif.model;

import android.net.Uri;

import java.io.File;

import ef.k_2;

public final class CsvExporter {
    public String csvName;
    /**
     * By default errors are dropped silently; assign a handler to report export failures.
     */
    public df.p_2<? super ExportState, ? super Throwable, qe.s_2> errorHandler;
    public final MediaObject mediaObject;
    public final qe.i_2 statusLiveData;

    public CsvExporter(MediaObject mediaObject) {
        k_2.f(mediaObject, "mediaObject");
        this.mediaObject = mediaObject;
        this.csvName = "";
        setCsvName(mediaObject.fileName);
        this.errorHandler = NoopErrorHandler.instance;
        this.statusLiveData = androidx.activity.q_2.B0(StatusLiveDataFactory.instance);
    }

    // An empty name falls back to the file, the thumbnail file and then the uri
    public final void setCsvName(String str) {
        k_2.f(str, "name");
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
        this.csvName = !th.l_2.j1(str, "csv", true) ? str.concat(".csv") : str;
    }

    public final androidx.lifecycle.s_2<StatusWithError> getStatus() {
        return (androidx.lifecycle.s_2) this.statusLiveData.getValue();
    }
}
