/*
 * Shares SimpleDateFormat instances for ExifTool's colon-separated pattern, differing only in time
 * zone, along with locale-based formats for display. Locale.US keeps the digits and separators
 * fixed whatever the device locale is. dateTimeFormat is created once, when the object first
 * loads. format creates a new formatter on each call, so it follows the locale in effect at that
 * moment.
 */
package app.storage2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date formats the app reads and writes: ExifTool's "yyyy:MM:dd HH:mm:ss", and the ones shown. */
object DateFormats {
    private const val EXIF_PATTERN = "yyyy:MM:dd HH:mm:ss"

    /**
     * A null zone keeps the JVM's default time zone as it was when the formatter was created.
     */
    private fun exif(zone: TimeZone?) = SimpleDateFormat(EXIF_PATTERN, Locale.US).apply { if (zone != null) timeZone = zone }

    /** An ExifTool date taken as UTC (the saved capture date, less the zone offset, gives MediaStore's). */
    @JvmField val exifDateFormat = exif(TimeZone.getTimeZone("UTC"))

    /** An ExifTool date that is UTC (QuickTime dates, GPS date and time stamps). */
    @JvmField val utcDateTimeFormat = exif(TimeZone.getTimeZone("UTC"))

    /** An ExifTool date in local time, as picked. */
    @JvmField val inputFormat = exif(null)

    /** The same date written as UTC. */
    @JvmField val outputFormat = exif(TimeZone.getTimeZone("UTC"))

    /** A local date and time as shown to the user. */
    @JvmField val dateTimeFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)

    /** A time in milliseconds as a short date and time of the current locale. */
    @JvmStatic
    fun format(millis: Long): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
}
