/*
 * Turns GPS coordinates into text, either as a six-decimal magnitude with a direction letter or as
 * degrees, minutes and seconds. Both forms use Locale.US, so the decimal mark stays a dot on any
 * device.
 */
package app.storage2

import java.util.Locale
import kotlin.math.abs

/** Text forms of GPS values (the editor's composite GPS tags). */
object FormatUtils {
    // a scratch builder for callers that assemble coordinate text
    @JvmField
    val formatBuilder = StringBuilder()

    // "48.858370 N": the magnitude with six decimals, then the reference (N/S/E/W) when known
    @JvmStatic
    fun formatCoordinate(value: Double?, ref: String?): String {
        if (value == null) return ""
        // The sign is dropped here and the direction comes only from ref, so -2.2945 with W gives
        // 2.294500 W.
        val number = String.format(Locale.US, "%.6f", abs(value))
        return if (ref.isNullOrBlank()) number else "$number $ref"
    }

    /** 48.8584 as a latitude gives 48°51'30.24"N; a negative longitude ends in W. */
    @JvmStatic
    fun formatDms(value: Double, isLatitude: Boolean): String {
        val ref = if (isLatitude) (if (value < 0) "S" else "N") else (if (value < 0) "W" else "E")
        val totalSeconds = abs(value) * 3600.0
        val degrees = (totalSeconds / 3600).toInt()
        // For 48.8584 there are 175890.24 seconds in all, giving 48 degrees, then 3090.24 / 60
        // truncated to 51 minutes, which leaves 30.24 seconds.
        val minutes = ((totalSeconds - degrees * 3600) / 60).toInt()
        val seconds = totalSeconds - degrees * 3600 - minutes * 60
        return String.format(Locale.US, "%d°%d'%.2f\"%s", degrees, minutes, seconds, ref)
    }
}
