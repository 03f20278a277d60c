package app.storage2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The date formats of the date quick action and the lists. EXIF dates are wall-clock times with no
 * zone, so the editor and the picker read and show them in UTC to keep the digits as written;
 * QuickTime dates are stored in UTC, so a local wall-clock time is converted on the way out.
 */
object DateFormats {
    /** The picker's fields joined as "y:M:d H:m:s" (no padding), read as a local time. */
    @JvmField
    val inputFormat: DateFormat = SimpleDateFormat("y:M:d H:m:s", Locale.US)

    /** ExifTool's date form in UTC (QuickTime header dates). */
    @JvmField
    val outputFormat: DateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** ExifTool's date form read as UTC, so the epoch time keeps the written digits. */
    @JvmField
    val utcDateTimeFormat: DateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The picker's subtitle, in UTC like the picker's calendar. */
    @JvmField
    val dateTimeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** ExifTool's date form as a local time (the MediaStore dates taken). */
    @JvmField
    val exifDateFormat: DateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)

    /** A time in milliseconds as a short date and time of the current locale. */
    @JvmStatic
    fun format(time: Long): String = time.formatDate()
}
