/*
 * Copies the given preferences' map into a new MutablePreferences, lets the suspending transform
 * edit that copy, and returns it without touching the input; the suppressions allow calling the
 * library's internal constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun editPreferences(
    currentPreferences: Preferences,
    transform: suspend (MutablePreferences) -> Unit,
): Preferences {
    val mutablePreferences = MutablePreferences(currentPreferences.asMap().toMutableMap(), false)
    transform(mutablePreferences)
    return mutablePreferences
}
