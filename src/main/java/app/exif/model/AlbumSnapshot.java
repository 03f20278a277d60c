/*
 * Lists the gallery filters with their stored numbers. Images, Videos and Audios are the same
 * constants as Photo, Video and Music, not extra entries.
 */
package app.exif.model;

/** Media-type filter of the albums gallery; value is the stored Pref.GalleryFilterMode. */
public enum AlbumSnapshot {
    All(0),
    Photo(1),
    Video(2),
    Music(3);

    public static final AlbumSnapshot Images = Photo;
    public static final AlbumSnapshot Videos = Video;
    public static final AlbumSnapshot Audios = Music;

    public final int value;

    AlbumSnapshot(int value) {
        this.value = value;
    }
}
