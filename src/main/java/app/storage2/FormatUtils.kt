package app.storage2

import java.util.Locale
import kotlin.math.abs

/** Coordinate texts: signed decimal degrees from a value and its N/S/E/W ref, and degrees-minutes-seconds. */
object FormatUtils {
    /** A builder the callers may reuse on the main thread. */
    @JvmField
    val formatBuilder = StringBuilder()

    /** "S" and "W" make the value negative, so 12.5 with "S" gives "-12.500000"; a null value gives "". */
    @JvmStatic
    fun formatCoordinate(value: Double?, ref: String?): String {
        if (value == null) return ""
        val signed = if (ref == "S" || ref == "W") -abs(value) else value
        return String.format(Locale.US, "%.6f", signed)
    }

    /** 48.8584 as a latitude gives 48°51'30.24"N; a negative longitude ends in W. */
    @JvmStatic
    fun formatDms(value: Double, isLatitude: Boolean): String {
        val ref = if (isLatitude) (if (value < 0) "S" else "N") else (if (value < 0) "W" else "E")
        val totalSeconds = abs(value) * 3600.0
        val degrees = (totalSeconds / 3600).toInt()
        val minutes = ((totalSeconds - degrees * 3600) / 60).toInt()
        val seconds = totalSeconds - degrees * 3600 - minutes * 60
        return String.format(Locale.US, "%d°%d'%.2f\"%s", degrees, minutes, seconds, ref)
    }
}
