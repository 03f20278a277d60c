package app.storage2

import java.text.DateFormat
import java.util.Date

/** A time in milliseconds as a short date and time of the current locale. */
fun Long.formatDate(): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(this))
