package app.datastore

suspend fun updateData(
    currentPreferences: Preferences,
    transform: suspend (Preferences) -> Preferences,
): Preferences {
    // The transform's result must be a MutablePreferences, or the cast throws; it is then frozen.
    val updatedPreferences = transform(currentPreferences)
    (updatedPreferences as MutablePreferences).frozen.set(true)
    return updatedPreferences
}
