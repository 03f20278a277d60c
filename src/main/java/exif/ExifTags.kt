package exif

import dalbevik.gps.GpsMetadata

/** The GPS tag names the quick actions write (GpsMetadata holds the lists). */
object ExifTags {
    // every GPS name the quick actions clear
    @JvmField
    val GPS_TAG_NAMES: Array<String> = GpsMetadata.GPS_TAG_NAMES

    // the location names only
    @JvmField
    val GPS_LOCATION_TAGS: Array<String> = GpsMetadata.GPS_LOCATION_TAGS
}
