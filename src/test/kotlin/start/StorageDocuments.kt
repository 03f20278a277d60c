package start

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import java.io.File
import java.io.FileNotFoundException

/**
 * The device's documents provider for the start (com.android.externalstorage.documents): the
 * storage folder as the primary volume, documents named "primary:<path under it>", as the
 * system's file picker hands them to the app.
 */
class StorageDocuments : DocumentsProvider() {
    private val root get() = File(System.getProperty("start.storage"))

    override fun onCreate() = true

    fun idOf(file: File) = "primary:" + file.relativeTo(root).path.let { if (it == ".") "" else it }

    private fun fileOf(id: String) = File(root, id.substringAfter(':')).takeIf { id.startsWith("primary:") }
        ?: throw FileNotFoundException(id)

    override fun queryRoots(projection: Array<String>?): Cursor = MatrixCursor(projection ?: arrayOf(Root.COLUMN_ROOT_ID,
        Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS)).apply {
        newRow().add(Root.COLUMN_ROOT_ID, "primary").add(Root.COLUMN_DOCUMENT_ID, "primary:")
            .add(Root.COLUMN_TITLE, "Internal shared storage").add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE)
    }

    private fun MatrixCursor.add(file: File) {
        newRow().add(Document.COLUMN_DOCUMENT_ID, idOf(file))
            .add(Document.COLUMN_DISPLAY_NAME, file.name)
            .add(Document.COLUMN_MIME_TYPE, if (file.isDirectory) Document.MIME_TYPE_DIR else mimeType(file.path))
            .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
            .add(Document.COLUMN_SIZE, file.length())
            .add(Document.COLUMN_FLAGS, if (file.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else
                Document.FLAG_SUPPORTS_WRITE or Document.FLAG_SUPPORTS_DELETE)
    }

    private fun cursor(projection: Array<String>?) = MatrixCursor(projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID,
        Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE,
        Document.COLUMN_FLAGS))

    override fun queryDocument(documentId: String, projection: Array<String>?): Cursor =
        cursor(projection).apply { add(fileOf(documentId)) }

    override fun queryChildDocuments(parentDocumentId: String, projection: Array<String>?, sortOrder: String?): Cursor =
        cursor(projection).apply { fileOf(parentDocumentId).listFiles()?.sortedBy { it.name }?.forEach { add(it) } }

    override fun isChildDocument(parentDocumentId: String, documentId: String) =
        fileOf(documentId).startsWith(fileOf(parentDocumentId))

    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileOf(documentId), ParcelFileDescriptor.parseMode(mode))

    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val file = File(fileOf(parentDocumentId), displayName)
        if (mimeType == Document.MIME_TYPE_DIR) file.mkdirs() else file.createNewFile()
        return idOf(file)
    }

    override fun deleteDocument(documentId: String) {
        fileOf(documentId).deleteRecursively()
    }
}
