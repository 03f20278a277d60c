/*
 * Extracts a zip archive read from a stream into a destination folder, reporting progress and
 * outcome through callbacks run on the main dispatcher. unzip walks the entries in order and
 * rejects any whose canonical path falls outside the destination. It creates folders and copies
 * file bytes in 8 KB chunks, keeping a running byte total. On success it sends the final total and
 * then onError(null); an exception is reported through onError instead.
 */
package app.storage2

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnzipCoroutine(
    private val source: InputStream,
    private val destDir: String,
    private val onProgress: (Long) -> Unit,
    private val onError: (Throwable?) -> Unit
) {

    suspend fun unzip() {

        try {

            val dest = File(destDir)
            if (!dest.isDirectory) dest.mkdirs()

            // entries must not resolve to a location outside the destination directory
            val destPath = dest.canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }

            var progress = 0L

            ZipInputStream(source).use { stream ->

                var entry = stream.nextEntry

                while (entry != null) {

                    val file = "$destDir${File.separator}${entry.name}"

                    // The separator is added here too, so an entry that resolves to the
                    // destination itself still passes.
                    if (!(File(file).canonicalPath + File.separator).startsWith(destPath)) {
                        throw SecurityException("Zip entry outside of target directory: ${entry.name}")
                    }

                    if (entry.isDirectory) {
                        val f = File(file)
                        if (!f.isDirectory) f.mkdirs()
                    } else {
                        // An archive need not list the folders of its files as entries of their own.
                        File(file).parentFile?.mkdirs()
                        BufferedOutputStream(FileOutputStream(file, false), 8192).use { out ->

                            try {

                                val bytes = ByteArray(8192) // 8KB

                                var count = 0
                                // read returns -1 at the end of the current entry, not at the end
                                // of the archive.
                                while (stream.read(bytes).also { count = it } != -1) {

                                    out.write(bytes, 0, count)

                                    // Uncompressed bytes are counted across all entries, so two
                                    // 10000-byte files give 20000 after the second.
                                    progress += count.toLong()

                                    withContext(Dispatchers.Main) {
                                        onProgress(progress)
                                    }
                                }
                                stream.closeEntry()

                            } catch (e: Exception) {

                                // a failed entry ends the whole extraction
                                withContext(Dispatchers.Main) {
                                    onError(e)
                                }
                                // Returning skips the success callbacks below, so the caller gets
                                // a single onError, with the exception.
                                return

                            } finally {
                                out.close()
                            }
                        }
                    }

                    entry = stream.nextEntry

                } //while

            } //ZipInputStream()

            //success
            withContext(Dispatchers.Main) {
                onProgress(progress)
                // A null error tells the caller that extraction finished.
                onError(null)
            }

        } catch (e: Exception) {

            withContext(Dispatchers.Main) {
                onError(e)
            }

        }
    }

}
