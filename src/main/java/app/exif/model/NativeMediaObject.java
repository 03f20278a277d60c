/*
 * Media object with source NATIVE_FILE that also records the intent it came from, storage volume
 * sizes and a few camera values kept as text.
 */
package app.exif.model;

import android.content.Intent;
import android.os.storage.StorageVolume;

public final class NativeMediaObject extends MediaObject {
    public long freeSize;
    public StorageVolume storageVolume;
    public long totalSize;
    public final boolean fromIntent;
    public final Intent sourceIntent;
    public String orientation;
    public String focalLength;
    public String isoSpeed;

    public NativeMediaObject(Intent intent, boolean fromIntent) {
        super(FileSource.NATIVE_FILE);
        this.fromIntent = fromIntent;
        this.sourceIntent = intent;
        this.orientation = "";
        // Focal length and ISO start as "0", and orientation starts empty.
        this.focalLength = "0";
        this.isoSpeed = "0";
    }
}
