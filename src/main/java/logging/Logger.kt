/*
 * Writes debug lines to the Android log under a fixed tag; get builds a new Logger on every call.
 */
package logging

import android.util.Log

/** The app's logger: one per class name, writing to the Android log. */
class Logger(private val tag: String) {

    fun d(message: String) {
        Log.d(tag, message)
    }

    companion object {
        @JvmStatic
        fun get(name: String): Logger = Logger(name)
    }
}
