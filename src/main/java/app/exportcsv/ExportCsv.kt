package app.exportcsv

import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Runs the export work of [fragment] in the [Dispatchers.IO] context. */
suspend fun exportCsv(fragment: ExportCsvFragment) {
    // Suspends the caller until the whole export job returns from that context.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.IO, ExportCsvJob(fragment, null) as suspend CoroutineScope.() -> Unit)
}
