package app.exportcsv

import kotlinx.coroutines.withContext
import vh.j0_2

/** Runs the export work of [fragment] in the [j0_2.b] context. */
suspend fun ExportCsvCoroutine(fragment: ExportCsvFragment) {
    // Suspends the caller until the whole export job returns from that context.
    withContext(j0_2.b) { ExportCsvJob(fragment) }
}
