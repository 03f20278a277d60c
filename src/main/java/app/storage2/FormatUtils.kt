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
        val number = String.format(Locale.US, "%.6f", abs(value))
        return if (ref.isNullOrBlank()) number else "$number $ref"
    }
}
