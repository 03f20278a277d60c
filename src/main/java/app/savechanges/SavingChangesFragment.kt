/*
 * A progress screen that writes each media item's edited metadata tags back to storage and reports
 * a state for every item. onCreateView restores a session timestamp and quick-action id from the
 * bundle and uses them to look up the items and editor groups held by the activity-scoped view
 * models. onViewCreated resets each item's status, rebuilds its tags when there is no quick
 * action, sets up the buttons and list, and then saves the items one by one on the IO dispatcher.
 * saveItem probes whether the destination can be written directly; if not, it edits a cache copy
 * and streams that back through a content or document Uri. buildContentValues turns an item's path
 * and tags into MediaStore columns.
 */
package app.savechanges

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.BaseFragment
import app.exif.model.EditorGroup
import app.exif.model.InfoWithError
import app.exif.model.MediaObject
import app.exif.model.QuickActionKind
import app.exif.model.SaveState
import app.storage2.DateFormats
import app.storage2.StorageFileUtils
import app.storage3.StorageViewModel
import app.editor.StatusViewModel
import app.editor.DialogActionListener
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.SavingChangesBinding
import okio.buffer
import okio.sink
import okio.source

class SavingChangesFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun buildContentValues(item: MediaObject): ContentValues {
            return ContentValues().apply {
                if (Build.VERSION.SDK_INT >= 29) {
                    val fileName = item.fileName
                    // The folder below the storage volume's root, e.g. "DCIM/Camera/" for
                    // /storage/emulated/0/DCIM/Camera/a.jpg
                    val volume = Regex("^(${Regex.escape(Environment.getExternalStorageDirectory().path)}|/storage/[^/]+)/")
                    // Appends "/" to the parent path and strips the volume prefix, so
                    // "/storage/emulated/0/DCIM/Camera" becomes "DCIM/Camera/". A file at the
                    // volume root leaves an empty string, which becomes "/". A null file gives a
                    // null relative path.
                    val relativePath = item.file?.parent?.let { "$it/".replace(volume, "").ifEmpty { "/" } }
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                } else {
                    put(MediaStore.MediaColumns.DATA, item.file?.absolutePath)
                }

                val dateTaken = item.tags.firstOrNull { it.first == "AllDates" }
                if (dateTaken != null) {
                    // Any parse failure yields null, so an unreadable date skips both date columns
                    // instead of failing the whole method.
                    fun parse(str: String): Date? {
                        var date: Date? = null
                        try {
                            date = DateFormats.exifDateFormat.parse(str)
                        } catch (e: Exception) {
                        }
                        return date
                    }
                    parse(dateTaken.second)?.let {
                        val timestamp = it.time
                        Log.d("SavingFrag", "Timestamp: $timestamp")
                        // Raw offset of the local time zone
                        val offset = try {
                            val zone = TimeZone.getDefault()
                            Log.d("DateUtils", "+++ Local offset: ${zone.rawOffset}")
                            zone.rawOffset.toLong()
                        } catch (e: Exception) {
                            Log.d("DateUtils", "Exception when getting raw offset of local time: ${e.message}")
                            0L
                        }
                        // Subtracts the zone's raw offset, which ignores daylight saving. At UTC+2
                        // the raw offset is 7,200,000 ms, so the stored value is two hours earlier
                        // than the parsed time. If reading the offset throws, nothing is
                        // subtracted.
                        val dateTaken = timestamp - offset

                        put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken)
                        // DATE_MODIFIED is in seconds while DATE_TAKEN is in milliseconds, hence
                        // the division by 1000.
                        put(MediaStore.Files.FileColumns.DATE_MODIFIED, dateTaken / 1000)
                    }
                }

                val orientation = item.tags.firstOrNull { it.first == "EXIF:Orientation" }
                if (orientation != null) {
                    // The tag value must be a plain integer; a non-numeric value throws out of
                    // this method.
                    put(MediaStore.MediaColumns.ORIENTATION, orientation.second.toInt())
                }

                var lat: String? = null
                var lon: String? = null
                // The last matching tag wins. Its value is split on single spaces, and the first
                // two parts are latitude and longitude. With fewer than two parts, no GPS columns
                // are written.
                val coord = item.tags.lastOrNull { it.first == "QuickTime:GPSCoordinates#" }
                if (coord != null) {
                    val coords = coord.second.split(" ")
                    if (coords.size > 1) {
                        lat = coords[0]
                        lon = coords[1]
                    }
                }
                if (lat != null && lon != null) {
                    // Latitude and longitude are only written below API 29. Empty strings are
                    // stored as empty, and other values must parse as floats.
                    if (Build.VERSION.SDK_INT < 29) {
                        if (lat != "" && lon != "") {
                            put(MediaStore.Images.ImageColumns.LATITUDE, lat.toFloat())
                            put(MediaStore.Images.ImageColumns.LONGITUDE, lon.toFloat())
                        } else {
                            put(MediaStore.Images.ImageColumns.LATITUDE, "")
                            put(MediaStore.Images.ImageColumns.LONGITUDE, "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the session timestamp and quick-action id; its contents are copied into the saved
     * instance state.
     */
    lateinit var bundle: Bundle
    @JvmField var binding: SavingChangesBinding? = null
    /**
     * The scope of the saving loop, cancelled in onDestroyView.
     */
    var job: CoroutineScope? = null
    lateinit var contentResolver: ContentResolver
    lateinit var cacheDir: File
    lateinit var appContext: Context
    @JvmField var items: List<@JvmSuppressWildcards MediaObject>? = null
    var editSessionMap: Map<String, EditorGroup>? = null
    /**
     * The scanner and its scanFile method are found by reflection in onCreateView; both stay null
     * when the class is not available.
     */
    var scanner: Any? = null
    var scanFileMethod: Method? = null
    /**
     * -1 marks that the timestamp has not yet been read from the bundle.
     */
    var timestamp = -1L
    @JvmField var quickAction: QuickActionKind = QuickActionKind.QA_NONE
    val sessionViewModel by activityViewModels<StorageViewModel>()
    val statusViewModel by activityViewModels<StatusViewModel>()
    /**
     * A main-thread scope used by saveItem to touch the buttons while it runs on an IO thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField val exifDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Uses the reflected scanner only when both it and its method were found, and ignores any
     * error from it. Otherwise it asks MediaScannerConnection to scan the file's path, and does
     * nothing when the item has no file.
     */
    fun scanMediaFile(item: MediaObject) {
        if (scanner != null && scanFileMethod != null) {
            try {
                scanFileMethod!!.invoke(scanner, item.file)
            } catch (e: Exception) {
            }
        } else {
            item.file?.absolutePath?.let { path ->
                MediaScannerConnection.scanFile(appContext,
                    arrayOf(path),
                    null,
                    object : MediaScannerConnection.MediaScannerConnectionClient {
                        override fun onMediaScannerConnected() {}

                        override fun onScanCompleted(path: String?, uri: Uri?) {}
                    })
            }
        }
    }

    /**
     * Runs on the caller's thread and reports SAVING first, then exactly one final state through
     * onResult. The steps run in order: size check, cache file name, writability probe, tag
     * writing, then copying the cache file back when the destination was not written directly.
     */
    fun saveItem(
        item: MediaObject,
        onResult: (status: SaveState, error: Throwable?) -> Unit,
        confirmedIgnoreSize: Boolean,
    ) {
        scope.launch {
            // Disable cancel button while saving the last item
            if (item == items?.lastOrNull()) {
                binding!!.buttonCancel.isEnabled = false
            }
            binding!!.buttonCancel.visibility = View.VISIBLE
            binding!!.buttonOk.visibility = View.GONE
        }
        onResult(SaveState.SAVING, null)

        // Check file size
        if (!confirmedIgnoreSize) {
            // 500 * 1024 * 1024 = 524,288,000 bytes. Larger items stop with SIZE_TOO_LARGE unless
            // confirmedIgnoreSize is true.
            if (item.size <= 500 * 1024 * 1024) {
                // Allow size limit 500 MB
            } else {
                onResult(SaveState.SIZE_TOO_LARGE, null)
                return
            }
        }

        // Prepare cached file to save
        try {
            // Only names a cache file using the current milliseconds; the file is created later,
            // when the content or edited copy is written to it.
            item.thumbnailFile = File(cacheDir, "dalbevik-${System.currentTimeMillis()}")
        } catch (e: Exception) {
            onResult(SaveState.ERROR, e)
            return
        }

        // Source file to read from and destination file to write to directly
        var file: File?
        var destFile: File?
        if (item.documentUri == null) {
            // A zero-length file is not read directly, so its content is read through the item's
            // Uri instead.
            file = item.file?.let { if (it.length() > 0L) it else null }
            destFile = item.file

            // Check whether the destination can be written
            val outputStream: OutputStream? = try {
                // Opens in append mode, which does not truncate. This is only a probe, and the
                // stream is closed straight after.
                if (destFile != null) FileOutputStream(destFile, true) else contentResolver.openOutputStream(item.uri!!, "wa")
            } catch (e: Exception) {
                // Probe failed. It tries the content Uri, then a granted volume folder containing
                // the file, whose tree lookup sets documentUri. If neither works, it reports a
                // permission error on API 30 and later, or below that only when the file lies
                // under an external storage root.
                var fallbackStream: OutputStream? = null
                try {
                    val opened = try {
                        if (destFile == null) throw e
                        fallbackStream = contentResolver.openOutputStream(item.uri!!, "wa")
                        true
                    } catch (ex: Exception) {
                        false
                    }
                    if (opened) {
                        fallbackStream?.close()
                    } else {
                        // Look for a granted folder that contains the file
                        var found = false
                        for (folder in sessionViewModel.volumes) {
                            if (folder.uri == null || folder.file == null) continue
                            val inFolder = destFile?.absolutePath?.startsWith(folder.file!!.path) ?: false
                            if (!inFolder) continue
                            val tree = DocumentFile.fromTreeUri(requireContext(), folder.uri!!)!!
                            item.documentUri = StorageFileUtils.findDocumentFile(tree, folder.file!!.path, destFile!!.absolutePath)?.uri
                            found = true
                            break
                        }
                        if (!found && destFile != null) {
                            if (Build.VERSION.SDK_INT >= 30) {
                                onResult(SaveState.PERMISSION_ERROR, Throwable(getString(R.string.msg_error_cannot_check_permission)))
                                return
                            }
                            val context = requireContext()
                            var volumePath: String? = null
                            try {
                                for (path in StorageFileUtils.getExternalStorageRoots(context)) {
                                    if (destFile.canonicalPath.startsWith(path)) {
                                        volumePath = path
                                        break
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                            if (volumePath != null) {
                                onResult(SaveState.PERMISSION_ERROR, Throwable(getString(R.string.msg_error_cannot_check_permission)))
                                return
                            }
                        }
                    }
                } finally {
                    fallbackStream?.close()
                }
                // A null stream means the file cannot be written directly, which forces the cache
                // route below.
                null
            }
            if (outputStream == null) destFile = null
            outputStream?.close()
        } else {
            // With a document Uri the cache route is always used, and the result is written back
            // through that Uri.
            file = null
            destFile = null
        }

        // Open input stream
        val inputStream: InputStream? = if (file == null) {
            item.uri?.let { contentResolver.openInputStream(it) }
        } else {
            FileInputStream(file)
        }

        // Start writing
        val args = mutableListOf("-m")
        val tags = item.tags
        // Both file and destination known: tags are edited directly. No file: the Uri content is
        // copied into the cache file and edited there. File but no writable destination: the tool
        // writes from the file into the cache file.
        val result = if (file != null && destFile != null) {
            if (file == destFile) {
                androidx.activity.ExifToolRunner.writeTagsInPlace(file.absolutePath, tags, args)
            } else {
                androidx.activity.ExifToolRunner.writeTagsToFile(tags, file.absolutePath, args, destFile.absolutePath)
            }
        } else if (file == null) {

            // Return the result if inputStream cannot be read
            if (inputStream == null) {
                onResult(SaveState.ERROR, Throwable("Could not read the file"))
                return
            }

            // Copy the content to the cached file
            try {
                // Append is false, so any earlier content of the cache file is replaced.
                val sink = FileOutputStream(item.thumbnailFile!!, false).sink().buffer()
                sink.writeAll(inputStream.source())
                sink.close()
            } catch (e: Exception) {
                onResult(SaveState.ERROR, e)
                return
            } finally {
                inputStream.close()
            }
            androidx.activity.ExifToolRunner.writeTagsInPlace(item.thumbnailFile!!.absolutePath, tags, args)
        } else {
            androidx.activity.ExifToolRunner.writeTagsToFile(tags, file.absolutePath, args, item.thumbnailFile!!.absolutePath)
        }
        inputStream?.close()

        // Counts as success when the first flag is true, or otherwise when the first output text
        // contains "1 image files".
        val success = if (result.first) result.first else result.second.first?.contains("1 image files") ?: false
        if (success) {
            if (file == null || destFile == null) {
                val cached = item.thumbnailFile
                // An empty cache file after a reported success is treated as a write failure, so
                // the destination is not overwritten with nothing.
                if (cached != null && cached.length() == 0L) {
                    onResult(SaveState.ERROR, Throwable("Unknown writing error"))
                    return
                }

                // Copy the cached file back to the destination
                try {
                    // Writes to the document Uri first, then the item Uri, or to the plain file
                    // when it was writable. If no target exists the null stream throws, and the
                    // error is reported.
                    val outStream: OutputStream? = if (destFile == null) {
                        val documentUri = item.documentUri
                        if (documentUri != null) {
                            // Mode "wt" replaces the existing content with the cache file.
                            contentResolver.openOutputStream(documentUri, "wt")
                        } else {
                            item.uri?.let { contentResolver.openOutputStream(it, "wt") }
                        }
                    } else {
                        BufferedOutputStream(FileOutputStream(destFile))
                    }
                    val sink = outStream!!.sink().buffer()
                    // use closes both the source and the sink, even when copying fails.
                    sink.use { FileInputStream(item.thumbnailFile!!).source().use { source -> sink.writeAll(source) } }
                } catch (e: Exception) {
                    onResult(SaveState.ERROR, e)
                    return
                }
            }
        }

        // On failure the error carries the second output text from the tag writer.
        onResult(if (success) SaveState.SUCCESS else SaveState.ERROR,
            if (success) null else Throwable(result.second.second))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SavingChangesBinding.inflate(inflater, container, false)

        // Resolver, cache directory and application context are captured here so saveItem can use
        // them later.
        contentResolver = requireContext().contentResolver
        cacheDir = requireContext().cacheDir
        appContext = requireContext().applicationContext

        // Get a ModernMediaScanner instance if available
        try {
            // If the class, constructor or method is missing, the exception is ignored and
            // scanMediaFile falls back to MediaScannerConnection.
            val clazz = Class.forName("com.android.providers.media.scan.ModernMediaScanner")
            val constructor = clazz.getConstructor(Context::class.java)
            val method = clazz.getMethod("scanFile", File::class.java)
            scanFileMethod = method
            scanner = constructor.newInstance(requireContext())
        } catch (e: Exception) {
        }

        // Restore data if needed
        if (!this::bundle.isInitialized) {
            bundle = savedInstanceState ?: Bundle()
        }
        if (timestamp == -1L) {
            // A missing key reads as 0.
            val timestamp = bundle.getLong("Key.Timestamp")
            this.timestamp = timestamp
        }
        val quickActionId = bundle.getInt("Key.QuickActionId")
        // The id is matched against enum ordinals, and an id with no match falls back to QA_NONE.
        val quickAction = QuickActionKind.values().firstOrNull { it.ordinal == quickActionId } ?: QuickActionKind.QA_NONE
        this.quickAction = quickAction
        // Both lookups use the timestamp as key. If either is missing, onViewCreated shows the
        // session-expired error instead of saving.
        editSessionMap = statusViewModel.groupsByTimestamp[timestamp]
        val items = sessionViewModel.listings[timestamp]
        this.items = items
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the loop from starting further items.
        job?.cancel()
        // Tags are dropped when the view goes away, so a recreated view starts from an empty tag
        // list.
        // A closed dialog drops them only once the file being saved has been written.
        (if (isRemoving) job?.coroutineContext?.job else null)?.invokeOnCompletion { items?.forEach { it.tags.clear() } } ?:
        items?.forEach { it.tags.clear() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items?.forEach {
            (it.info.value as InfoWithError?)?.status = SaveState.NONE
            (it.info.value as InfoWithError?)?.error = null
            // Without a quick action the tags are rebuilt from the session's changes.
            if (quickAction == QuickActionKind.QA_NONE) { it.tags.clear(); editSessionMap?.let { groups -> it.tags.addAll(sessionTags(groups, it)) } }
        }

        if (editSessionMap != null && items != null) {
            binding!!.run {
                // Setup cancel button
                buttonCancel.setOnClickListener { confirmCancel() }
                // Enabled at the start only for a single item. saveItem disables it again once the
                // last item begins saving.
                buttonCancel.isEnabled = items?.size == 1

                // Setup OK button
                buttonOk.visibility = View.GONE
                buttonOk.setOnClickListener { sendResult() }

                // Setup recycler view
                with(recyclerView) {
                    // The overridden method swallows IndexOutOfBoundsException thrown during
                    // layout.
                    layoutManager = object : LinearLayoutManager(requireContext()) {
                        // Ignore inconsistencies while items are updated during saving
                        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                            try {
                                super.onLayoutChildren(recycler, state)
                            } catch (e: IndexOutOfBoundsException) {
                            }
                        }
                    }
                    addItemDecoration(DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation))
                    adapter = SavingItemsAdapter(requireContext(), items!!, ActionHandler(this@SavingChangesFragment))
                }
            }

            // Start saving
            job = CoroutineScope(Dispatchers.Main); job!!.launch {
                items?.forEachIndexed { index, item ->
                    withContext(Dispatchers.IO) {
                        @Suppress("UNCHECKED_CAST")
                        saveItem(item, SaveResultCallback(index, item, this@SavingChangesFragment) as (SaveState, Throwable?) -> Unit, false)
                    }
                }
            }
        } else {
            // If the session data is missing, an error is shown and the activity finishes once it
            // is closed.
            showError(R.string.msg_error_editing_session_expired) {
                requireActivity().finish()
            }
        }
    }

    /** Asks before stopping; on OK the files not yet saved are left as they are and the dialog closes. */
    fun confirmCancel() {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(R.string.msg_saving_cancel_warning)
            .setPositiveButton(android.R.string.ok, DialogActionListener(this, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Closes the dialog and hands the session's bundle to the editor, which reloads the files. */
    fun sendResult() {
        // Posts the bundle to the live data for this timestamp; if there is no entry, nothing is
        // posted.
        dismiss()
        statusViewModel.saveResults[timestamp]?.value = bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Merges the bundle into the saved state so the timestamp and quick-action id can be
        // restored in onCreateView.
        outState.putAll(bundle)
    }
}
