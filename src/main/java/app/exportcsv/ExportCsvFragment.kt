/*
 * Shows a dialog that exports a cached listing of objects to CSV files in a directory the user
 * picks through the Storage Access Framework. The listing is found in the shared StorageViewModel
 * under a timestamp key, which comes from the arguments or the saved state. onViewCreated wraps
 * each object in a CsvExporter and gives it a handler that knows its list index, then wires the
 * buttons. Picking a directory sets documentTree and reveals the export button. That button
 * launches exportCsv on the main scope. writeCsvFile writes one named file into that tree and
 * returns a failure instead of throwing it.
 */
package app.exportcsv

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.documentfile.provider.DocumentFile
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import net.garnovan.android.dalbevik.databinding.ExportBinding
import app.exif.model.CsvExporter
import app.exif.model.ExportState
import app.main.BaseDialogFragment
import app.storage3.StorageViewModel
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.garnovan.android.dalbevik.R

/** This is a simple dialog to export data to a **CSV** file.  */
class ExportCsvFragment : BaseDialogFragment() {
    /** Launcher to pick the directory to export into.  */
    lateinit var exportLauncher: androidx.activity.result.ActivityResultLauncher<Uri?>
    /**
     * Assigned in onCreateView only after every required view has been found; the directory-picker
     * callback also reads it.
     */
    lateinit var binding: ExportBinding

    /** [ContentResolver] instance.  */
    private lateinit var contentResolver: ContentResolver

    /**
     * Timestamp of the editing objects cached in [StorageViewModel.listings].
     */
    private var timestamp: Long = -1

    /** [StorageViewModel] instance shared within [android.app.Activity]'s lifecycle.  */
    private val viewModel: StorageViewModel by activityViewModels()

    /** Main-thread [CoroutineScope] of this fragment.  */
    @JvmField val coroutineScope = MainScope()

    /** The list of files to process.  */
    @JvmField val items = ArrayList<CsvExporter>()

    /** Scope of the running export, cancelled when the view is destroyed.  */
    @JvmField var exportJob: CoroutineScope? = null

    /** Error text to display when it fails to export.  */
    lateinit var textError: String

    /**
     * The document tree to hold all exported files, picked with the Storage Access Framework.
     */
    private var documentTree: DocumentFile? = null

    /** Name of the file used when all items are exported into a single file.  */
    lateinit var singleFileName: String

    /**
     * Writes the given `data` to a **CSV** file in [documentTree], creating the file if needed.
     *
     * @param data The string to write to a file.
     * @param filename The filename.
     * @return The exception raised while writing, or `null` on success.
     */
    fun writeCsvFile(data: String?, filename: String): Exception? {
        // Every failure is caught and returned, including the NullPointerException raised by the
        // `!!` checks below when no file could be found or created.
        return try {
            // An existing file with the same name is reused before a new one is created; with no
            // documentTree, both branches yield null.
            val file: DocumentFile? = documentTree?.listFiles()?.firstOrNull { filename == it.name }
                ?: documentTree?.let { tree ->
                    val context = requireContext()
                    var uri: Uri? = null
                    try {
                        // createDocument may throw or return null; both leave uri null, so the
                        // failure surfaces at the `!!` below.
                        uri = DocumentsContract.createDocument(context.contentResolver, tree.uri, "text/csv", filename)
                    } catch (ignored: Exception) {
                        // A null uri below reports the failure.
                    }
                    if (uri != null) DocumentFile.fromSingleUri(context, uri) else null
                }
            // Mode "rwt" truncates the file, so re-exporting over a longer file leaves none of its
            // old trailing bytes.
            val stream = contentResolver.openOutputStream(file!!.uri, "rwt")!!
            val writer = PrintWriter(stream)
            // A null data argument writes an empty file.
            writer.print(data ?: "")
            writer.close()
            null
        } catch (e: Exception) {
            e
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.export, container, false)
        /* Bind the required views; the first missing one is reported by its id. */
        var missingId = R.id.button_cancel
        // run is inline, so the return at the end leaves onCreateView itself; control falls
        // through past this block only when a lookup fails.
        run bind@{
            val buttonCancel = ViewBindings.findChildViewById<View>(view, R.id.button_cancel) as MaterialButton? ?: return@bind
            missingId = R.id.button_export
            val buttonExport = ViewBindings.findChildViewById<View>(view, R.id.button_export) as MaterialButton? ?: return@bind
            missingId = R.id.button_ok
            val buttonOk = ViewBindings.findChildViewById<View>(view, R.id.button_ok) as MaterialButton? ?: return@bind
            missingId = R.id.button_select_directory
            val buttonSelectDirectory =
                ViewBindings.findChildViewById<View>(view, R.id.button_select_directory) as MaterialButton? ?: return@bind
            missingId = R.id.check_box
            val checkBox =
                ViewBindings.findChildViewById<View>(view, R.id.check_box) as MaterialCheckBox? ?: return@bind
            missingId = R.id.guideline_first_tab_stop
            // The guidelines and toolbar are looked up only to check that they exist; their values
            // are discarded.
            ViewBindings.findChildViewById<View>(view, R.id.guideline_first_tab_stop) as Guideline? ?: return@bind
            missingId = R.id.guideline_second_tab_stop
            ViewBindings.findChildViewById<View>(view, R.id.guideline_second_tab_stop) as Guideline? ?: return@bind
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView? ?: return@bind
            missingId = R.id.error_text
            val textViewNumError =
                ViewBindings.findChildViewById<View>(view, R.id.error_text) as MaterialTextView? ?: return@bind
            missingId = R.id.success_text
            val textViewNumSuccess =
                ViewBindings.findChildViewById<View>(view, R.id.success_text) as MaterialTextView? ?: return@bind
            missingId = R.id.waiting_text
            val textViewNumWaiting =
                ViewBindings.findChildViewById<View>(view, R.id.waiting_text) as MaterialTextView? ?: return@bind
            missingId = R.id.processed_text
            val textViewOverallStatus =
                ViewBindings.findChildViewById<View>(view, R.id.processed_text) as MaterialTextView? ?: return@bind
            missingId = R.id.toolbar
            ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar? ?: return@bind
            missingId = R.id.view_group_stats
            val viewGroupStats = ViewBindings.findChildViewById<View>(view, R.id.view_group_stats) as ConstraintLayout? ?: return@bind
            // The binding is built only after every id has been checked above.
            binding = ExportBinding.bind(view)
            contentResolver = requireContext().contentResolver
            // A timestamp already set is kept when the view is recreated. Otherwise the arguments
            // are used, then the saved state. If neither bundle exists, the value stays -1; a
            // bundle without the key gives 0.
            if (timestamp == -1L) timestamp =
                (arguments ?: savedInstanceState)?.getLong("Key.Timestamp") ?: -1
            return binding.root
        }
        // Reached only when a required view is absent, with missingId holding its id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a cached listing for this timestamp, the dialog only offers to close, and the
        // buttons are never wired.
        if (!viewModel.listings.containsKey(timestamp)) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.app_name)
                setMessage(R.string.msg_error_editing_session_expired)
                setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            }.show()
            return
        }
        // Non-null here because containsKey was checked just above, unless the map holds a null
        // value.
        val objects = viewModel.listings[timestamp]!!
        if (objects.isEmpty()) {
            AlertDialog.Builder(requireContext()).run {
                setTitle(R.string.app_name)
                setMessage(R.string.msg_error_editing_objects_empty)
                setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            }.show()
            return
        }

        /* First, create a list of [CsvExporter]s. */
        objects.forEachIndexed { index, element ->
            items.add(CsvExporter(element).apply { @Suppress("UNCHECKED_CAST") errorHandler = StateChangeHandler(this@ExportCsvFragment, this, index) as (ExportState, Throwable?) -> Unit })
        }
        // Resolved once here so the error text is ready before any export runs.
        textError = getString(R.string.msg_error_exporting_error)
        // The single-file option appears only for two or more items. INVISIBLE keeps its layout
        // space, and singleFileName stays uninitialized when there is one item.
        if (items.size <= 1) binding.checkBox.visibility = View.INVISIBLE
        else {
            // The name is the timestamp formatted as year, month, day, an underscore, then hour,
            // minute and second in the default time zone, followed by ".csv".
            singleFileName = "${FILE_NAME_FORMAT.format(Date(timestamp))}.csv"
            binding.checkBox.text = getString(R.string.exporting_csv_single_file, singleFileName)
        }

        /* Set click listener on each button. */
        binding.run {
            // A null input starts the directory picker with no initial location.
            buttonSelectDirectory.setOnClickListener { exportLauncher.launch(null) }
            // The stats and the OK button start hidden; the export button appears once a directory
            // is picked.
            viewGroupStats.visibility = View.GONE
            buttonExport.run {
                visibility = View.GONE
                // The coroutine starts on the main scope, and exportCsv moves the work to the IO
                // dispatcher.
                setOnClickListener { coroutineScope.launch { exportCsv(this@ExportCsvFragment) } }
            }
            // Before an export has started, exportJob is null and this does nothing.
            buttonCancel.setOnClickListener { exportJob?.cancel() }
            buttonOk.run {
                visibility = View.GONE
                setOnClickListener { dismiss() }
            }
        }

        /* Set recycler view configuration. */
        binding.recyclerView.run {
            layoutManager = object : LinearLayoutManager(requireContext()) {}
            addItemDecoration(DividerItemDecoration(this.context, (this.layoutManager as LinearLayoutManager).orientation))
            // The adapter gets the same items list, so it sees the CsvExporters added above.
            adapter = ExportCsvAdapter(requireContext(), items, ActionDispatcher(this@ExportCsvFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher must be registered before the fragment is started, hence onCreate. A null
        // result means the user backed out, so the current tree and button state stay as they are.
        exportLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { if (it != null) { documentTree = DocumentFile.fromTreeUri(requireActivity(), it); binding.buttonExport.visibility = View.VISIBLE } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A running export is cancelled once its views are gone.
        exportJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreateView reads back.
        outState.putLong("Key.Timestamp", timestamp)
    }

    companion object {
        /** [SimpleDateFormat] to generate a file name.  */
        val FILE_NAME_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    }
}
