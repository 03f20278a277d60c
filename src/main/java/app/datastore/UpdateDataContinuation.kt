/*
 * Applies the transform to the current preferences and freezes its result so the returned object
 * no longer accepts edits; that result must be a MutablePreferences, or the cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun updateData(
    currentPreferences: Preferences,
    transform: suspend (Preferences) -> Preferences,
): Preferences {
    val updatedPreferences = transform(currentPreferences)
    (updatedPreferences as MutablePreferences).freeze()
    return updatedPreferences
}
