/*
 * Browses storage volumes and their folders, listing them either through a document-provider tree
 * or through plain files, and lets the user pick entries to pass on to a result screen. Every move
 * goes through loadDirectory: it lists a node's children only once and keeps them on the node,
 * then updateList swaps the rows in and resets the selection, and updateNavigation rebuilds the
 * breadcrumb path. currentItem holds the folder on screen, and null means the volume list taken
 * from the activity-scoped view model. The selection lives in itemsLiveData, whose observer sets
 * the check-all icon and switches between the action bar and the breadcrumb. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package browser

import android.app.usage.StorageStatsManager
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.diff.NavDiffCallback
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.exif.model.NativeMediaObject
import app.main.BaseFragment
import app.storage2.DateFormats
import app.storage3.StorageViewModel
import app.ui.dialog.VolumePermissionDialog
import app.util.notifyObserver

import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.FragmentBrowserBinding

class BrowserFragment : BaseFragment() {

    private var _binding: FragmentBrowserBinding? = null
    /**
     * Throws if it is read outside the view lifecycle, because onDestroyView sets the backing
     * field back to null.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity, so volumes and listings are the same instances that other fragments
     * of that activity use.
     */
    private val viewModel: StorageViewModel by activityViewModels()

    /**
     * The selection is changed in place, so every change is followed by notifyObserver to deliver
     * it again. It starts as an empty list, so value is not null here.
     */
    private val _itemsLiveData: MutableLiveData<MutableList<MediaObject>> by lazy {
        MutableLiveData<MutableList<MediaObject>>().apply {
            value = arrayListOf()
        }
    }
    val itemsLiveData: MutableLiveData<MutableList<MediaObject>> get() = _itemsLiveData

    /**
     * Null means the volume list is on screen; any other value is the folder whose children are
     * shown.
     */
    private var currentItem: MediaObject? = null

    private var storageManager: StorageManager? = null
    /**
     * Only set on API 26 and up, where StorageStatsManager exists; below that it stays null and is
     * passed to loadVolumes as null.
     */
    private var storageStatsManager: StorageStatsManager? = null
    private lateinit var contentResolver: ContentResolver

    /**
     * Returns true when it handled the press. It returns false at the volume list, and also for a
     * non-volume entry whose parent is null, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        currentItem?.let { item ->
            // Volumes go back to the volume list, anything else to its parent
            val target = if (item is NativeMediaObject) {
                null
            } else {
                item.parent ?: return false
            }

            loadDirectory(target)

            return true
        }

        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBrowserBinding.inflate(inflater, container, false)

        storageManager = ContextCompat.getSystemService(
            requireContext(),
            StorageManager::class.java
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            storageStatsManager = ContextCompat.getSystemService(
                requireContext(),
                StorageStatsManager::class.java
            )
        }
        contentResolver = requireContext().contentResolver

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing the cached children makes loadDirectory list the folder again, since it only
        // queries when the list is empty.
        binding.swipeRefresh.setOnRefreshListener {
            // The folder is listed again; at the top the volumes are read again
            currentItem?.children?.clear()
            if (currentItem == null) viewModel.loadVolumes(storageManager, storageStatsManager)
            loadDirectory(currentItem)
        }

        binding.recyclerView.apply {
            layoutManager = object : LinearLayoutManager(requireContext()) {}
            addItemDecoration(DividerItemDecoration(
                context,
                (binding.recyclerView.layoutManager as LinearLayoutManager).orientation
            ))
        }
        binding.recyclerViewNav.apply {
            layoutManager = object : LinearLayoutManager(requireContext()) {}
        }

        // A tap on a breadcrumb goes straight to loadDirectory; the null crumb leads back to the
        // volume list.
        binding.recyclerViewNav.adapter = BrowserNavAdapter(
            requireContext(),
            viewModel.volumes,
            object : BrowserNavAdapter.SelectionCallback {
                override fun onItemSelected(newItem: MediaObject?) {
                    loadDirectory(newItem)
                }
            }
        )
        binding.recyclerView.adapter = BrowserAdapter(
            requireContext(),
            object : BaseSelectionCallback {
                // True only when every selectable row is selected. Selectable means not a volume
                // and isAvailable() true. Example: 4 such rows with 4 selected gives true, 3
                // selected gives false, and an empty selection always gives false.
                override fun onGetSelectAll(): Boolean {
                    val selected = itemsLiveData.value
                    if (selected.isNullOrEmpty()) {
                        return false
                    }
                    val selectable = (binding.recyclerView.adapter as BrowserAdapter).items.count {
                        it !is NativeMediaObject && it.isAvailable()
                    }
                    return selected.size == selectable
                }

                // The checked flag on the object and its membership in the selection are kept in
                // step here, and notifyObserver reruns the observer below so the buttons update.
                override fun onAdd2DataSet(mediaObject: MediaObject, checked: Boolean) {
                    mediaObject.checked = checked
                    itemsLiveData.value?.let {
                        if (mediaObject.checked) {
                            it.add(mediaObject)
                        } else {
                            it.remove(mediaObject)
                        }
                        itemsLiveData.notifyObserver()
                    }
                }

                override fun onItemExpand(mediaObject: MediaObject) {
                    onItemClicked(mediaObject)
                }
            }
        )

        // The selection is copied into a new list, so the entry stored under this timestamp key is
        // not emptied when updateList later clears the live selection in place.
        binding.buttonEdit.setOnClickListener {
            itemsLiveData.value?.let { selected ->
                val timeStamp = System.currentTimeMillis()
                viewModel.listings[timeStamp] = ArrayList(selected)
                (activity as MainActivity?)?.showResultFragment(timeStamp, false)
            }
        }
        // Toggles between all and none. Example: with 2 of 5 selectable rows selected, selectAll
        // is true and all 5 become checked; with 5 of 5 selected, every row is unchecked and the
        // selection stays empty.
        binding.buttonCheck.setOnClickListener {
            val adapter = binding.recyclerView.adapter as BrowserAdapter
            val selectable = adapter.items.filter { it !is NativeMediaObject && it.isAvailable() }
            itemsLiveData.value?.let { selected ->
                val selectAll = selected.size != selectable.size
                selected.clear()
                selectable.forEach { it.checked = selectAll }
                if (selectAll) {
                    selected.addAll(selectable)
                }
                itemsLiveData.notifyObserver()
                // The rows show the checked flags, so they are redrawn after the flags are flipped
                // in bulk.
                adapter.notifyDataSetChanged()
            }
        }

        // Mirrors the check-all rule of onGetSelectAll to choose the icon.
        itemsLiveData.observe(viewLifecycleOwner) { selected ->
            val hasSelection = !selected.isNullOrEmpty()

            if (!selected.isNullOrEmpty()) {
                val selectable = (binding.recyclerView.adapter as BrowserAdapter).items.count {
                    it !is NativeMediaObject && it.isAvailable()
                }
                if (selected.size == selectable) {
                    binding.buttonCheck.setImageResource(R.drawable.ic_checked_box_24dp)
                } else {
                    binding.buttonCheck.setImageResource(R.drawable.ic_unchecked_box_24dp)
                }
            } else {
                binding.buttonCheck.setImageResource(R.drawable.ic_unchecked_box_24dp)
            }

            binding.viewGroupActions.visibility = if (hasSelection) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The breadcrumb is hidden while anything is selected and comes back once the
            // selection is empty.
            binding.recyclerViewNav.visibility = if (hasSelection) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Browsing always starts at the volume list.
        loadDirectory(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Decides among opening the entry as a folder, asking for volume access, showing an error, or
     * opening the entry in the result screen. showVolumeDialog also covers the result-screen case;
     * whenever it is set, navigation is skipped.
     */
    fun onItemClicked(item: MediaObject) {
        var showVolumeDialog = false
        var islDirectory = false

        // An exact class match, so a subclass of NativeMediaObject does not take this volume path,
        // unlike the is checks used elsewhere.
        if (item.javaClass == NativeMediaObject::class.java) {
            val volume = item as NativeMediaObject
            if (volume.sourceIntent != null) {
                // A volume that already carries a document id in caption and has the directory
                // MIME type is browsed as a tree. Otherwise the permission dialog is shown with a
                // RefreshAction for this volume.
                if (volume.caption != null && volume.mimeType == DocumentsContract.Document.MIME_TYPE_DIR) {
                    islDirectory = true
                } else {
                    // Access to the volume has to be granted first
                    val resultCallback = RefreshAction(
                        this,
                        volume
                    )
                    VolumePermissionDialog().also {
                        it.volumeInfo = volume
                        it.resultCallback = resultCallback
                        it.show(childFragmentManager, VolumePermissionDialog::class.java.name)
                    }
                    showVolumeDialog = true
                }
            } else if (volume.file != null) {
                islDirectory = true
            } else {
                AlertDialog.Builder(requireContext()).let {
                    it.setTitle(R.string.error)
                    it.setMessage(R.string.msg_error_invalid_volume)
                    it.setPositiveButton(android.R.string.ok, null)
                    it.show()
                    showVolumeDialog = true
                }
            }
        } else if (!item.isAvailable()) {
            islDirectory = true
        } else {
            val timeStamp = System.currentTimeMillis()
            // A single entry gets its own listing under the current time in milliseconds, the same
            // keying the edit button uses.
            viewModel.listings[timeStamp] = arrayListOf(item)
            (activity as MainActivity?)?.showResultFragment(timeStamp, false)
            showVolumeDialog = true
        }

        if (!showVolumeDialog && islDirectory) {
            loadDirectory(item)
        }
    }

    /**
     * Shows the spinner, fills the node's cached children if they are empty, then shows them. Null
     * shows the volumes instead. The spinner is turned off in updateList.
     */
    fun loadDirectory(item: MediaObject?) {
        binding.swipeRefresh.isRefreshing = true
        item?.let {
            val nodes = item.children
            // Children are listed only once and kept on the node
            if (nodes.isEmpty()) {
                if (item.caption != null && item.mimeType == DocumentsContract.Document.MIME_TYPE_DIR) {
                    // For tree-backed nodes caption holds the document id, so the children are
                    // those of that document inside the tree that item.uri points at.
                    val directoryUri = DocumentsContract.buildChildDocumentsUriUsingTree(item.uri, item.caption!!)
                    var cursor: Cursor? = null
                    try {
                        cursor = contentResolver.query(
                            directoryUri,
                            arrayOf(
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                                DocumentsContract.Document.COLUMN_LAST_MODIFIED,
                                DocumentsContract.Document.COLUMN_SIZE,
                                DocumentsContract.Document.COLUMN_MIME_TYPE
                            ),
                            null,
                            null,
                            null
                        )
                        // The indices are looked up once per cursor. getColumnIndex gives -1 for a
                        // column the provider did not return.
                        cursor?.let { result ->
                            val idx1 = result.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                            val idx2 = result.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                            val idx3 = result.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                            val idx4 = result.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                            val idx5 = result.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                            while (result.moveToNext()) {
                                val documentId = result.getString(idx1)
                                val documentUri = DocumentsContract.buildDocumentUriUsingTree(
                                    item.uri,
                                    documentId
                                )
                                val displayName = result.getString(idx2)
                                // Nullable columns are read as null first, then given defaults
                                // below: an empty MIME type, date 0 and size 0.
                                val lastModified = if (result.isNull(idx3)) null else result.getLong(idx3)
                                val fileSize = if (result.isNull(idx4)) null else result.getLong(idx4)
                                val type = if (result.isNull(idx5)) null else result.getString(idx5)
                                // Each child stores its document id in caption and this node as
                                // parent, so it can be listed as a tree folder in turn and so back
                                // and breadcrumbs can walk upward.
                                val m = MediaObject(FileSource.URI_DOCUMENT_FILE).apply {
                                    this.caption = documentId
                                    this.parent = item
                                    this.mimeType = type ?: ""
                                    this.uri = documentUri
                                    // A null display name throws here. The catch below then drops
                                    // the whole listing.
                                    this.fileName = displayName!!
                                    this.subtitle = DateFormats.format(lastModified ?: 0L)

                                    // Size and its formatted text are only filled for entries
                                    // whose isAvailable() is true.
                                    if (this.isAvailable()) {
                                        this.size = fileSize ?: 0L
                                        rating = Formatter.formatFileSize(
                                            this@BrowserFragment.context,
                                            this.size
                                        )
                                    }
                                }
                                nodes.add(m)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure leaves the folder empty instead of half listed. Because the
                        // list stays empty, the next open queries again.
                        nodes.clear()
                    } finally {
                        cursor?.close()
                    }
                    // Providers give no fixed order, so the rows are sorted afterwards:
                    // directories first, then by name.
                    sortByFileType(nodes)
                } else {
                    // listFiles returns null when the path is not a readable directory, and then
                    // nothing is added. The files are sorted before objects are made, using the
                    // same rule as compareEntries.
                    item.file?.let { directory ->
                        directory.listFiles()?.sortedWith { f1, f2 ->
                            compareEntries(f1.isDirectory, f1.name, f2.isDirectory, f2.name)
                        }?.forEach { child ->
                            val m = MediaObject(FileSource.NATIVE_FILE).apply {
                                this.parent = item
                                this.file = child
                                this.uri = Uri.fromFile(child)
                                this.fileName = child.name
                                this.subtitle = DateFormats.format(child.lastModified())

                                if (child.isFile) {
                                    this.size = child.length()
                                    rating = Formatter.formatFileSize(
                                        this@BrowserFragment.context,
                                        this.size
                                    )
                                } else {
                                    // Directories get the directory MIME type, which sorting and
                                    // the directory checks elsewhere in this fragment test for.
                                    mimeType = DocumentsContract.Document.MIME_TYPE_DIR
                                }
                            }
                            nodes.add(m)
                        }
                    }
                }
            }
            // currentItem is set before the list is swapped, so refresh and back act on the folder
            // now shown.
            currentItem = item
            updateList(nodes)
            updateNavigation(item)

            // The empty-folder label shows for zero children, including after a failed query.
            binding.textViewEmptyDirectory.let {
                if (nodes.isNotEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }
        } ?: run {
            // At root the volumes from the view model are shown as they are, with no listing step.
            currentItem = null
            updateList(viewModel.volumes)
            updateNavigation(null)
            // The volume list is never shown as an empty folder
            binding.textViewEmptyDirectory.visibility = View.GONE
        }
    }

    /**
     * The check-all button only shows when at least one row is selectable. Each move clears the
     * old selection: flags are reset and the list emptied before the observer runs, so it hides
     * the action bar.
     */
    private fun updateList(newData: ArrayList<out MediaObject>) {
        newData.find { (it !is NativeMediaObject) && it.isAvailable() }?.let {
            binding.buttonCheck.visibility = View.VISIBLE
        } ?: run {
            binding.buttonCheck.visibility = View.GONE
        }

        itemsLiveData.value?.let {
            it.forEach { selected ->
                selected.checked = false
            }
        }
        itemsLiveData.value?.let {
            it.clear()
        }
        itemsLiveData.notifyObserver()
        (binding.recyclerView.adapter as BrowserAdapter).let {
            it.items = newData
            it.notifyDataSetChanged()
        }

        // Ends the refresh spinner that loadDirectory started.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Walks parents up from item to the top, adds null for the volume list and reverses. Example:
     * C with parent B whose parent is volume A gives [C, B, A, null], shown as [null, A, B, C]. A
     * null item gives [null].
     */
    private fun updateNavigation(item: MediaObject?) {
        val adapter = binding.recyclerViewNav.adapter as BrowserNavAdapter
        val path = item?.let {
            val stack = ArrayList<MediaObject?>()
            var node: MediaObject? = it
            while (true) {
                stack.add(node)
                if (stack.lastOrNull()?.parent == null) {
                    break
                }
                node = stack.lastOrNull()!!.parent
            }
            stack.add(null)
            stack.reversed()
        } ?: run {
            listOf<MediaObject?>(null) // Root level
        }
        // The diff is worked out against the old items before they are replaced, then sent to the
        // adapter, so only the crumbs that changed are animated.
        val diff = DiffUtil.calculateDiff(NavDiffCallback(adapter.items, path))
        adapter.items = path
        diff.dispatchUpdatesTo(adapter)
        // Posting the scroll lets the adapter apply the update first, so the last crumb, the
        // current folder, is scrolled into view.
        binding.recyclerViewNav.post {
            binding.recyclerViewNav.adapter?.let {
                binding.recyclerViewNav.scrollToPosition(it.itemCount - 1)
            }
        }
    }

    /**
     * Same order as compareEntries, but the name is caption, here the document id, falling back to
     * fileName. Directories are recognised only by their MIME type. Example: a directory with id
     * "b" sorts before a file with id "A".
     */
    private fun sortByFileType(m: ArrayList<MediaObject>) {
        m.sortWith { m1, m2 ->
            val isDir1 = m1.mimeType == DocumentsContract.Document.MIME_TYPE_DIR
            val isDir2 = m2.mimeType == DocumentsContract.Document.MIME_TYPE_DIR
            if (isDir1 && !isDir2) {
                -1
            } else if (!isDir1 && isDir2) {
                1
            } else {
                val name1 = m1.caption ?: m1.fileName
                val name2 = m2.caption ?: m2.fileName
                if (name1 != null && name2 == null) {
                    -1
                } else if (name1 == null && name2 != null) {
                    1
                } else if (name1 != null && name2 != null) {
                    name1.compareTo(name2, true)
                } else {
                    0
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** Opens [item] in [fragment], as a tap on its row does. */
        @JvmStatic
        fun onItemClicked(fragment: BrowserFragment, item: MediaObject) = fragment.onItemClicked(item)

        // Directories first, then by name ignoring case, entries without a name last
        @JvmStatic
        fun compareEntries(
            entry1IsDir: Boolean,
            entry1: String?,
            entry2IsDir: Boolean,
            entry2: String?
        ): Int {
            // Example: a directory "zeta" against a file "Alpha" gives -1. For two files, "apple"
            // against "Banana" is negative because case is ignored. A null name sorts after any
            // named entry of the same kind.
            return if (entry1IsDir && !entry2IsDir) {
                -1
            } else if (!entry1IsDir && entry2IsDir) {
                1
            } else if (entry1 != null && entry2 == null) {
                -1
            } else if (entry1 == null && entry2 != null) {
                1
            } else if (entry1 != null && entry2 != null) {
                entry1.compareTo(entry2, true)
            } else {
                0
            }
        }
    }
}
