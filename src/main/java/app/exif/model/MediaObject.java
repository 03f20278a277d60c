/*
 * Describes one media item or container shown by the app: its source, file, uri and document uri,
 * display text, size, type and metadata, plus child objects and a lazily created info LiveData.
 * The static type checks combine the numeric mediaType with the mime type prefix, and only some of
 * them read the mime type. isAvailable treats an object as available when it has a regular file or
 * when its mime type is not the SAF directory type.
 */
package app.exif.model;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class MediaObject {
    /**
     * Child objects; the list starts empty and is never replaced.
     */
    public final ArrayList<MediaObject> children;
    public Uri contentUri;
    public long size;
    public String subtitle;
    public boolean modified;
    public boolean checked;
    public Uri uri;
    public String title;
    public File file;
    /**
     * Type code read by the checks below: 1 counts as image, 2 as audio and 3 as video.
     */
    public int mediaType;
    public MediaObject parent;
    public String summary;
    public File thumbnailFile;
    public Object metadata;
    public FileSource mediaSource;
    public String displayName;
    public String fileName;
    public String rating;
    public String mimeType;
    public final ArrayList<kotlin.Pair<String, String>> tags;
    /**
     * Built on the first getInfo call with a save state of NONE and no error; later calls reuse
     * it.
     */
    public final kotlin.Lazy infoLiveData;
    // document id of a SAF entry
    public String caption;
    // for storage volumes: used and total bytes
    public long timestamp;
    public long offset;
    // set when reading the metadata failed, with the reason
    public String label;
    // the file is a cache copy of a content uri
    public boolean needDeleteFile;
    // granted SAF document of the file, for writing back
    public Uri documentUri;
    // the file type's database entry (its FileTypeExtension), which decides the writable groups
    public app.exifdata.ExifData exifData;

    public final app.exifdata.ExifData getExif() {
        return exifData;
    }

    public MediaObject(FileSource fileSource) {
        this.mediaSource = fileSource;
        this.displayName = "";
        this.fileName = "";
        // Size starts at -1 and the rating at "0" until they are set.
        this.size = -1L;
        this.rating = "0";
        this.subtitle = "";
        this.children = new ArrayList<>();
        this.mimeType = "";
        this.tags = new ArrayList<>();
        this.infoLiveData = kotlin.LazyKt.lazy(InfoLiveDataFactory.instance);
    }

    // The mime type is only checked when checkMimeType is set and bit 1 of mask is clear
    public static boolean isAudio(MediaObject mediaObject, boolean checkMimeType, int mask) {
        // The single-argument isAudio passes mask 1, so only mediaType 2 counts; isAudio(m, true,
        // 0) also accepts a mime type such as "audio/mpeg".
        boolean z = (mask & 1) != 0 ? false : checkMimeType;
        return mediaObject.mediaType == 2 || (z ? kotlin.text.StringsKt.startsWith(mediaObject.mimeType, "audio/", false) : false);
    }

    public static boolean isAudio(MediaObject mediaObject) {
        return isAudio(mediaObject, false, 1);
    }

    public static boolean isVideo(MediaObject mediaObject) {
        return isVideo(mediaObject, false, 1);
    }

    public static boolean isImage(MediaObject mediaObject) {
        // Unlike the audio and video checks, this one always reads the mime type; the prefix match
        // takes case into account.
        return mediaObject.mediaType == 1 || kotlin.text.StringsKt.startsWith(mediaObject.mimeType, "image/", false);
    }

    public static boolean isVideo(MediaObject mediaObject, boolean checkMimeType, int mask) {
        boolean z = (mask & 1) != 0 ? false : checkMimeType;
        return mediaObject.mediaType == 3 || (z ? kotlin.text.StringsKt.startsWith(mediaObject.mimeType, "video/", false) : false);
    }

    public static boolean isAudioOrVideo(MediaObject mediaObject) {
        // Always reads the mime type, so it can be true where isAudio(m) and isVideo(m) are both
        // false, for example mediaType 0 with mime "video/mp4".
        return (mediaObject.mediaType == 2 || kotlin.text.StringsKt.startsWith(mediaObject.mimeType, "audio/", false))
                || (mediaObject.mediaType == 3 || kotlin.text.StringsKt.startsWith(mediaObject.mimeType, "video/", false));
    }

    public final File getFile() {
        return this.file;
    }

    public final androidx.lifecycle.MutableLiveData<InfoWithError> getInfo() {
        return (androidx.lifecycle.MutableLiveData) this.infoLiveData.getValue();
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isAvailable() {
        File file = this.file;
        boolean z = false;
        // For example, a directory entry with no file gives false, while an object with no file
        // and an empty mime type gives true.
        if (file != null && file.isFile()) {
            z = true;
        }
        return z || !Intrinsics.areEqual(this.mimeType, "vnd.android.document/directory");
    }

    public final void setFileName(String fileName) {
        // Only this setter rejects null; the others accept it.
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }
}
