package app.exportcsv

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.q_2
import androidx.appcompat.app.g_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o
import app.databinding.ExportBinding
import app.exif.model.CsvExporter
import app.main.BaseDialogFragment
import app.storage3.StorageViewModel
import contracts.c_2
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
    private lateinit var exportLauncher: androidx.activity.result.b_2<Uri?>
    private lateinit var binding: ExportBinding

    /** [ContentResolver] instance.  */
    private lateinit var contentResolver: ContentResolver

    /**
     * Timestamp of the editing objects cached in [StorageViewModel.listings].
     */
    private var timestamp: Long = -1

    /** [StorageViewModel] instance shared within [android.app.Activity]'s lifecycle.  */
    private val viewModel: StorageViewModel by activityViewModels()

    /** Main-thread [CoroutineScope] of this fragment.  */
    private val coroutineScope = MainScope()

    /** The list of files to process.  */
    private val items = ArrayList<CsvExporter>()

    /** Scope of the running export, cancelled when the view is destroyed.  */
    private var exportJob: CoroutineScope? = null

    /** Error text to display when it fails to export.  */
    private lateinit var errorText: String

    /**
     * The document tree to hold all exported files, picked with the Storage Access Framework.
     */
    private var documentTree: y0.d? = null

    /** Name of the file used when all items are exported into a single file.  */
    private lateinit var singleFileName: String

    /**
     * Writes the given `data` to a **CSV** file in [documentTree], creating the file if needed.
     *
     * @param data The string to write to a file.
     * @param filename The filename.
     * @return The exception raised while writing, or `null` on success.
     */
    fun writeCsvFile(data: String?, filename: String): Exception? {
        // Any exception, including the NullPointerException from the !! checks below, is returned
        // rather than thrown.
        return try {
            // A document with the same name already in the tree is reused; otherwise a new one is
            // created. With no tree picked, file stays null.
            val file: y0.a_2? = documentTree?.c()?.firstOrNull { filename == it.a() }
                ?: documentTree?.let { tree ->
                    val context = tree.a
                    var uri: Uri? = null
                    try {
                        // A failed creation leaves uri null, so file is null and the !! below
                        // raises the reported exception.
                        uri = DocumentsContract.createDocument(context.contentResolver, tree.b, "text/csv", filename)
                    } catch (ignored: Exception) {
                        // A null uri below reports the failure.
                    }
                    if (uri != null) y0.d(context, uri) else null
                }
            // Throws via !! when no file could be found or created, or the resolver returns no
            // stream.
            val stream = contentResolver.openOutputStream(file!!.b(), "rw")!!
            val writer = PrintWriter(stream)
            writer.print(data ?: "")
            // Closing also flushes the buffered text; skipping it could leave the file empty.
            writer.close()
            null
        } catch (e: Exception) {
            e
        }
    }

    /**
     * Inflates the layout and binds every required view. Throws a NullPointerException naming the
     * first view that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_export_csv, container, false)
        /* Bind the required views; the first missing one is reported by its id. */
        var missingId = R.id.button_cancel
        run bind@{
            val buttonCancel = q_2.W(view, R.id.button_cancel) as MaterialButton? ?: return@bind
            missingId = R.id.button_export
            val buttonExport = q_2.W(view, R.id.button_export) as MaterialButton? ?: return@bind
            missingId = R.id.button_ok
            val buttonOk = q_2.W(view, R.id.button_ok) as MaterialButton? ?: return@bind
            missingId = R.id.button_select_directory
            val buttonSelectDirectory =
                q_2.W(view, R.id.button_select_directory) as MaterialButton? ?: return@bind
            missingId = com.yandex.mobile.ads.R.id.checkbox
            val checkBox =
                q_2.W(view, com.yandex.mobile.ads.R.id.checkbox) as MaterialCheckBox? ?: return@bind
            missingId = R.id.guideline_first_tab_stop
            q_2.W(view, R.id.guideline_first_tab_stop) as Guideline? ?: return@bind
            missingId = R.id.guideline_second_tab_stop
            q_2.W(view, R.id.guideline_second_tab_stop) as Guideline? ?: return@bind
            missingId = R.id.recycler_view
            val recyclerView = q_2.W(view, R.id.recycler_view) as RecyclerView? ?: return@bind
            missingId = R.id.text_view_num_error
            val textViewNumError =
                q_2.W(view, R.id.text_view_num_error) as MaterialTextView? ?: return@bind
            missingId = R.id.text_view_num_success
            val textViewNumSuccess =
                q_2.W(view, R.id.text_view_num_success) as MaterialTextView? ?: return@bind
            missingId = R.id.text_view_num_waiting
            val textViewNumWaiting =
                q_2.W(view, R.id.text_view_num_waiting) as MaterialTextView? ?: return@bind
            missingId = R.id.text_view_overall_status
            val textViewOverallStatus =
                q_2.W(view, R.id.text_view_overall_status) as MaterialTextView? ?: return@bind
            missingId = R.id.toolbar
            q_2.W(view, R.id.toolbar) as MaterialToolbar? ?: return@bind
            missingId = R.id.view_group_stats
            val viewGroupStats = q_2.W(view, R.id.view_group_stats) as ConstraintLayout? ?: return@bind
            binding = ExportBinding(
                view as LinearLayout,
                buttonCancel,
                buttonExport,
                buttonOk,
                buttonSelectDirectory,
                checkBox,
                recyclerView,
                textViewNumError,
                textViewNumSuccess,
                textViewNumWaiting,
                textViewOverallStatus,
                viewGroupStats,
            )
            contentResolver = requireContext().contentResolver
            requireContext().cacheDir
            // Read only once. Arguments take precedence over saved state. Bundle.getLong gives 0
            // for an absent key, so -1 remains only when both bundles are null.
            if (timestamp == -1L) timestamp =
                (arguments ?: savedInstanceState)?.getLong("Key.Timestamp") ?: -1
            // Leaves onCreateView, so the lines after the block run only when a lookup failed.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows an error dialog and stops when the cached listing for timestamp is gone or empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!viewModel.listings.containsKey(timestamp)) {
            g_2.a_2(requireContext()).run {
                b(R.string.app_name)
                a(R.string.msg_error_editing_session_expired)
                setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            }.c()
            return
        }
        val objects = viewModel.listings[timestamp]!!
        if (objects.isEmpty()) {
            g_2.a_2(requireContext()).run {
                b(R.string.app_name)
                a(R.string.msg_error_editing_objects_empty)
                setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
            }.c()
            return
        }

        /* First, create a list of [CsvExporter]s. */
        objects.forEachIndexed { index, element ->
            items.add(CsvExporter(element).apply { errorHandler = StateChangeHandler(this@ExportCsvFragment, this, index) })
        }
        errorText = getString(R.string.msg_error_exporting_error)
        // The single-file option applies only to two or more items. singleFileName is set only in
        // the else branch, so it must not be read otherwise.
        if (items.size <= 1) binding.checkBox.visibility = View.INVISIBLE
        else {
            // yyyyMMdd_HHmmss in the default time zone gives 8 digits, an underscore and 6 digits,
            // then ".csv".
            singleFileName = "${FILE_NAME_FORMAT.format(Date(timestamp))}.csv"
            binding.checkBox.text = getString(R.string.exporting_csv_single_file, singleFileName)
        }

        /* Set click listener on each button. */
        binding.run {
            // No starting directory is suggested. The picked tree is stored by the callback
            // registered in onCreate.
            buttonSelectDirectory.setOnClickListener { exportLauncher.launch(null) }
            viewGroupStats.visibility = View.GONE
            buttonExport.run {
                visibility = View.GONE
                setOnClickListener { coroutineScope.launch { ExportCsvCoroutine(this@ExportCsvFragment) } }
            }
            // Does nothing until an export scope has been assigned.
            buttonCancel.setOnClickListener { exportJob?.cancel() }
            buttonOk.run {
                visibility = View.GONE
                setOnClickListener { dismiss() }
            }
        }

        /* Set recycler view configuration. */
        binding.recyclerView.run {
            layoutManager = object : LinearLayoutManager(requireContext()) {}
            k(o(this.context, (this.layoutManager as LinearLayoutManager).q))
            adapter = ItemActionHolder(requireContext(), items, ActionDispatcher(this@ExportCsvFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the fragment is started, hence onCreate. A cancelled
        // pick returns null and keeps the previous tree.
        exportLauncher = registerForActivityResult(c_2()) { if (it != null) documentTree = y0.d(requireActivity(), it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a running export so it does not keep working after the views are gone.
        exportJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated fragment find the same cached listing; onCreateView reads it back when
        // timestamp is -1.
        outState.putLong("Key.Timestamp", timestamp)
    }

    companion object {
        /** [SimpleDateFormat] to generate a file name.  */
        val FILE_NAME_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    }
}
