/*
 * Shows media-store albums in a grid, opens one album to show its files, filters both by media
 * type, and hands one or several checked files to the result screen. loadAlbums runs MediaScanTask
 * once to group every image, video and audio row into albums kept in cachedAlbums, then pushes
 * them through albumsLiveData to applyFilter, which diffs the filtered list into the
 * AlbumsAdapter. openAlbum sets selectedAlbum, fills its children with AlbumsTask when it has
 * none, and shows them through applyFilter; the back button calls loadAlbums, which clears
 * selectedAlbum again. Each task reports back only through the three lambdas it is given, and
 * binding must be set in onCreateView before any method that dereferences it with !! runs.
 */
package app.gallery

import android.content.ContentUris
import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.AlbumsFragmentBinding
import app.decoration.GridSpacingDecoration
import app.diff.AlbumDiffCallback
import app.exif.model.AlbumSnapshot
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.gallery2.GalleryViewModel
import app.main.BaseFragment
import app.storage3.StorageViewModel
import com.google.android.material.textview.MaterialTextView
import java.io.File
import net.garnovan.android.dalbevik.MainActivity
import net.garnovan.android.dalbevik.R

class GalleryFragment : BaseFragment() {

    /**
     * Activity-scoped, so every fragment of the same activity using activityViewModels gets this
     * instance; its listings map holds the files handed to the result screen under a key.
     */
    private val cacheViewModel: StorageViewModel by activityViewModels()
    /**
     * Also activity-scoped; its filterMode is observed in onViewCreated, and each change re-runs
     * applyFilter on the open album or on the cache.
     */
    private val filterViewModel: GalleryViewModel by activityViewModels()

    // Albums shown at the top level of the gallery
    val albumsLiveData: MutableLiveData<List<MediaObject>> by lazy {
        // Starts as an empty list; the observer in onViewCreated filters each new value only while
        // no album is open.
        MutableLiveData<List<MediaObject>>().apply { value = ArrayList() }
    }

    // Files checked while selecting in an open album
    val selectedItems: MutableLiveData<MutableList<MediaObject>> by lazy {
        // clearSelection unchecks and empties this list in place and then reassigns the same list;
        // the check button copies it before clearing.
        MutableLiveData<MutableList<MediaObject>>().apply { value = ArrayList() }
    }

    /**
     * Set once in onCreateView; most code dereferences it with !!, so it must run while the view
     * exists.
     */
    @JvmField var binding: AlbumsFragmentBinding? = null

    /**
     * Starts at 0, so the first loadAlbums call scrolls to position 0; only openAlbum changes it.
     */
    private var spanCount = 0

    /** The first visible row when an album opened (spanCount); the album list scrolls back to it. */
    val scrollPosition: Int get() = spanCount

    // All albums, unfiltered
    @JvmField var cachedAlbums: ArrayList<MediaObject>? = null
    /**
     * Non-null while an album is open: new albumsLiveData values are then not shown, and filter
     * changes refilter this album's children instead of cachedAlbums. loadAlbums resets it to
     * null.
     */
    @JvmField var selectedAlbum: MediaObject? = null
    /**
     * Assigned in onViewCreated before any observer can run, and reassigned by every applyFilter
     * call from the current filterMode.
     */
    private lateinit var selectedFilterMode: AlbumSnapshot

    /**
     * Defaults until onViewCreated reads the integer resources; onConfigurationChanged reads the
     * grid as landscape whenever its span count equals landscapeColumns.
     */
    private var portraitColumns = 3
    private var landscapeColumns = 5

    /**
     * Back is consumed only while the gallery back button is enabled, that is while an album is
     * open; clicking it runs loadAlbums. With no binding, a disabled button or any exception it
     * returns false.
     */
    override fun onBackPressed(): Boolean {
        try {
            binding?.buttonGalleryBack?.let {
                if (it.isEnabled) {
                    it.performClick()
                    return true
                }
            }
        } catch (ignored: Exception) { }
        return false
    }

    /**
     * Filters either a list of albums or a plain list of files by the current filterMode, makes
     * the result the adapter's list and returns it, so callers can show its size.
     */
    fun applyFilter(albums: ArrayList<MediaObject>): ArrayList<MediaObject> {
        val filtered = ArrayList<MediaObject>()
        selectedFilterMode = filterViewModel.filterMode.value ?: AlbumSnapshot.All

        // Select filter based on current filter mode
        val passFilter: (MediaObject) -> Boolean = when (selectedFilterMode) {
            // Photo, Video and Music each match one MediaStore media type; All and any other mode
            // pass every item.
            AlbumSnapshot.Photo -> { it: MediaObject -> it.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE }
            AlbumSnapshot.Video -> { it: MediaObject -> it.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO }
            AlbumSnapshot.Music -> { it: MediaObject -> it.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO }
            else -> { _: MediaObject -> true }
        }
        var result = albums
        // With All, result stays the input list itself and nothing is copied or filtered.
        if (selectedFilterMode != AlbumSnapshot.All) {
            // The first element decides the kind of list: when its displayName is non-empty, as
            // albums from MediaScanTask carry their id there, every item is treated as an album;
            // otherwise items are filtered as files.
            if (albums.isEmpty()) {
                // Nothing to filter
            } else if (albums.first().displayName.isNotEmpty()) {
                // Albums view: filter leaf files by type, keep only non-empty albums
                for (album in albums) {
                    // A new album object receives the matching children, so the cached album keeps
                    // all its files. Example: an album with 3 photos and 2 videos becomes, under
                    // Video, a copy holding the 2 videos; an album with only photos is dropped.
                    val filteredAlbum = MediaObject(FileSource.MEDIA_STORE_ALBUM).apply {
                        displayName = album.displayName
                        fileName = album.fileName
                    }
                    filteredAlbum.children.addAll(album.children.filter(passFilter))
                    if (filteredAlbum.children.isNotEmpty()) {
                        // The album's own uri is the first row scanned for it, which may be of
                        // another type, so the cover becomes the first matching child.
                        filteredAlbum.uri = filteredAlbum.children.first().uri
                        filtered.add(filteredAlbum)
                    }
                }
            } else {
                // Plain file list: filter files directly
                filtered.addAll(albums.filter(passFilter))
            }
            result = filtered
        }
        // Assumes the AlbumsAdapter set in onViewCreated.
        val adapter = binding!!.recyclerView.adapter as AlbumsAdapter
        // Any running scroll is stopped before the item set changes.
        binding!!.recyclerView.stopScroll()

        // The diff is computed against the old items before they are replaced, then dispatched so
        // only changed positions are notified; it runs on the calling thread, and its cost grows
        // with both list sizes.
        val diffResult = DiffUtil.calculateDiff(AlbumDiffCallback(adapter.items, result))
        adapter.items = result
        diffResult.dispatchUpdatesTo(adapter)

        // Update empty state visibility
        binding!!.textView.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE

        // openAlbum uses the size of this list in the album title.
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The resources already hold newConfig, so the old orientation is the one the grid's span
        // count was set for. The span count is reset only when the orientation really changed.
        val orientation = if ((binding?.recyclerView?.layoutManager as GridLayoutManager?)?.spanCount == landscapeColumns) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        // The new span count is set only after the next layout pass and then posted, so it is
        // applied to the relaid-out RecyclerView; the listener removes itself so it fires once per
        // change.
        if (orientation != newConfig.orientation) {
            binding?.recyclerView?.let { rv ->
                rv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        rv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        rv.post {
                            // The orientation is read again when the post runs rather than taken
                            // from newConfig.
                            val columns = if (rv.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                landscapeColumns
                            } else {
                                portraitColumns
                            }
                            (rv.layoutManager as GridLayoutManager).spanCount = columns
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds the binding by hand: each required child is looked up in a fixed order, and any
     * missing one ends in a NullPointerException naming it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gallery, container, false)
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.button_check
        // return@run leaves the block at the first missing child, skipping the return of root, so
        // control falls through to the throw with missingId still holding that child's id.
        run {
            val buttonCheck = ViewBindings.findChildViewById<AppCompatImageButton>(view, missingId) ?: return@run
            missingId = R.id.button_edit
            val buttonEdit = ViewBindings.findChildViewById<AppCompatImageButton>(view, missingId) ?: return@run
            missingId = R.id.button_gallery_back
            val buttonGalleryBack = ViewBindings.findChildViewById<AppCompatImageButton>(view, missingId) ?: return@run
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.swipe_refresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@run
            missingId = R.id.text_view
            val textView = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.text_view_gallery_title
            val textViewGalleryTitle = ViewBindings.findChildViewById<MaterialTextView>(view, missingId) ?: return@run
            missingId = R.id.view_group_gallery_header
            val viewGroupGalleryHeader = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.view_header_divider
            val viewHeaderDivider = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The cast requires the layout's top-level view to be a ConstraintLayout, or it throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = AlbumsFragmentBinding(
                root, buttonCheck, buttonEdit, buttonGalleryBack, recyclerView,
                swipeRefresh, textView, textViewGalleryTitle, viewGroupGalleryHeader, viewHeaderDivider
            )
            return root
        }
        // getResourceName turns the id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any observer is registered, so the lateinit field is initialized even if no
        // filter has run yet.
        selectedFilterMode = filterViewModel.filterMode.value ?: AlbumSnapshot.All

        // The resource values replace the 3 and 5 defaults; with no context the defaults stay.
        context?.resources?.let { r ->
            portraitColumns = r.getInteger(R.integer.grid_item_per_row)
            landscapeColumns = r.getInteger(R.integer.grid_item_per_row_landscape)
        }

        // Pull to refresh scans the media store again
        binding!!.swipeRefresh.setOnRefreshListener { cachedAlbums = null; loadAlbums(this) }

        // Back pressed
        binding!!.buttonGalleryBack.setOnClickListener {
            // Disabled at once so another tap or Back press cannot start a second load; loadAlbums
            // leaves it disabled at the album list, and only openAlbum enables it again.
            binding!!.buttonGalleryBack.isEnabled = false
            loadAlbums(this)
        }

        // A tapped item goes to openAlbum, which opens albums in place and sends any other item to
        // the result screen.
        val adapter = AlbumsAdapter(this@GalleryFragment, requireContext()) { openAlbum(this, it) }
        binding!!.recyclerView.adapter = adapter
        // The spacing decoration is added once each time the view is created.
        binding!!.recyclerView.addItemDecoration(GridSpacingDecoration(
            binding!!.recyclerView.resources.getDimensionPixelSize(R.dimen.gallery_grid_space)))
        // Initial span count from the current orientation; later turns are handled in
        // onConfigurationChanged.
        val columns = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeColumns
        } else {
            portraitColumns
        }
        binding!!.recyclerView.layoutManager = GridLayoutManager(binding!!.recyclerView.context, columns)

        // Check button
        binding!!.buttonCheck.setOnClickListener {
            binding!!.buttonCheck.visibility = View.GONE
            binding!!.buttonEdit.visibility = View.VISIBLE
            // The checked files go to the editor, listed under the current time like a single tap
            val selected = ArrayList(selectedItems.value ?: ArrayList())
            clearSelection(this)
            // With nothing checked, no listing is stored and the result screen is not opened.
            if (selected.isNotEmpty()) {
                // The key is the current time in milliseconds, and only the key is passed to
                // showResultFragment; the files stay in listings under it.
                val key = System.currentTimeMillis()
                cacheViewModel.listings[key] = selected
                (activity as MainActivity?)?.showResultFragment(key, false)
            }
        }
        binding!!.buttonEdit.setOnClickListener {
            binding!!.buttonEdit.visibility = View.GONE
            binding!!.buttonCheck.visibility = View.VISIBLE
            // The adapter starts showing check boxes; the check button now ends the selection.
            adapter.startSelection()
        }

        // Observe albums
        albumsLiveData.observe(viewLifecycleOwner) {
            // While an album is open, a new album list is kept in the LiveData but not shown, so
            // the open album's grid is left alone; ArrayList(it) hands applyFilter a copy rather
            // than the LiveData value.
            if (selectedAlbum == null) {
                applyFilter(ArrayList(it))
            }
        }

        // Observe filter mode changes — reload grid from cache
        filterViewModel.filterMode.observe(viewLifecycleOwner) {
            // Copied to a local value so the null check holds for the call below.
            val album = selectedAlbum
            if (album != null) {
                applyFilter(album.children)
            } else {
                // Until the first scan has finished, cachedAlbums is null and a filter change
                // shows nothing new.
                cachedAlbums?.let { albums -> applyFilter(albums) }
            }
        }

        // cachedAlbums is a field of the fragment, so a view created again for the same fragment
        // instance shows the cache without scanning.
        loadAlbums(this)
    }

    /**
     * Refills one album's children from a media store query on a background thread; the three
     * lambdas run on the main thread before the work, after it, or on cancellation.
     */
    class AlbumsTask(
        context: Context,
        album: MediaObject,
        onPreExecuteAction: () -> Unit,
        onPostExecuteAction: () -> Unit,
        onCancelledAction: () -> Unit
    ) : AsyncTask<Void, Void, Void>() {

        private val context: Context = context
        private val album: MediaObject = album
        private val onPreExecuteAction: () -> Unit = onPreExecuteAction
        private val onPostExecuteAction: () -> Unit = onPostExecuteAction
        private val onCancelledAction: () -> Unit = onCancelledAction
        /**
         * Audio albums on API 28 and lower are matched by album_id, others by bucket_id, the same
         * rule MediaScanTask uses when it records the id in displayName.
         */
        private val useAlbumId: Boolean =
            album.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO && Build.VERSION.SDK_INT <= 28

        override fun doInBackground(vararg params: Void): Void? {
            // Children are cleared first, so running the task again does not duplicate files.
            album.children.clear()
            // Every file uri is built from this one collection and the row's _id.
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val listFiles = try {
                // Rows come newest first by date_modified; any exception from the query gives
                // null, leaving the album empty while the post-execute callback still runs.
                context.contentResolver.query(
                    uri,
                    arrayOf("_id", "title", "date_modified", "mime_type"),
                    (if (useAlbumId) "album_id" else "bucket_id") + "= " + album.displayName,
                    null,
                    "date_modified DESC"
                )
            } catch (ignored: Exception) {
                null
            }
            if (listFiles != null) {
                val indexId = listFiles.getColumnIndexOrThrow("_id")
                while (indexId != -1 && listFiles.moveToNext()) {
                    listFiles.getLong(indexId)
                    val mediaUri = ContentUris.withAppendedId(uri, listFiles.getLong(indexId))
                    // A missing title or mime_type column gives an empty string.
                    val mediaName = listFiles.getColumnIndex("title").let { if (it != -1) listFiles.getString(it)!! else "" }
                    val mimeType = listFiles.getColumnIndex("mime_type").let { if (it != -1) listFiles.getString(it)!! else "" }
                    val mediaObject = MediaObject(FileSource.URI)
                    mediaObject.uri = mediaUri
                    // Each file points back to the album it was loaded into.
                    mediaObject.parent = album
                    mediaObject.fileName = mediaName
                    mediaObject.mimeType = mimeType
                    album.children.add(mediaObject)
                }
                // The cursor is closed once all rows are read.
                listFiles.close()
            }
            return null
        }

        /**
         * Runs on the main thread once doInBackground returns.
         */
        override fun onPostExecute(result: Void?) {
            onPostExecuteAction()
        }

        /**
         * Called instead of onPostExecute when the task is cancelled.
         */
        override fun onCancelled() {
            super.onCancelled()
            onCancelledAction()
        }

        /**
         * Runs on the main thread before doInBackground, so the refresh spinner shows first.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            onPreExecuteAction()
        }
    }

    /**
     * Scans the external image, video and audio collections and groups every row into album
     * objects added to the given list, which is filled in place; the caller reads that same list
     * afterwards.
     */
    class MediaScanTask(
        context: Context,
        albums: ArrayList<MediaObject>,
        onPreExecuteAction: () -> Unit,
        onPostExecuteAction: () -> Unit,
        onCancelledAction: () -> Unit
    ) : AsyncTask<Void, Int, Void>() {

        private val context: Context
        private val fileList: ArrayList<MediaObject>
        private val onPreExecuteAction: () -> Unit
        private val onPostExecuteAction: () -> Unit
        private val onCancelledAction: () -> Unit

        init {
            this.context = context
            fileList = albums
            this.onPreExecuteAction = onPreExecuteAction
            this.onPostExecuteAction = onPostExecuteAction
            this.onCancelledAction = onCancelledAction
        }

        override fun doInBackground(vararg params: Void): Void? {
            // Scans only when the given list is empty; a list that already holds albums is left as
            // is, and the post-execute callback still runs.
            if (fileList.isEmpty()) {
                val uris = arrayOf(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                )
                for (uri in uris) {
                    // Each collection maps to its MediaStore media type, which is stored on albums
                    // and files for applyFilter.
                    val mediaType = if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                    } else {
                        MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                    }
                    // On API 28 and lower, audio is grouped by album_id, named by album and dated
                    // by date_added; everything else uses bucket_id, bucket_display_name and
                    // datetaken.
                    val useAlbumId = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                    val idString = if (useAlbumId) "album_id" else "bucket_id"
                    val albumString = if (useAlbumId) "album" else "bucket_display_name"
                    val dateString = if (useAlbumId) "date_added" else "datetaken"
                    // A query that throws is skipped; the remaining collections are still scanned.
                    val photoCursor = try {
                        context.contentResolver.query(
                            uri,
                            arrayOf("_id", idString, albumString, "title", "mime_type", dateString, "date_modified", "_size"),
                            null,
                            null,
                            "date_modified DESC"
                        )
                    } catch (ignored: Exception) {
                        null
                    }
                    if (photoCursor != null) {
                        // getColumnIndex gives -1 for a missing column, and each read below checks
                        // that and falls back to a default.
                        val idColumn = photoCursor.getColumnIndex("_id")
                        val albumIdColumn = photoCursor.getColumnIndex(idString)
                        val albumColumn = photoCursor.getColumnIndex(albumString)
                        val titleColumn = photoCursor.getColumnIndex("title")
                        val mimeTypeColumn = photoCursor.getColumnIndex("mime_type")
                        val dateColumn = photoCursor.getColumnIndex(dateString)
                        val dateModifiedColumn = photoCursor.getColumnIndex("date_modified")
                        val sizeColumn = photoCursor.getColumnIndex("_size")
                        while (idColumn != -1 && photoCursor.moveToNext()) {
                            val mediaUri = ContentUris.withAppendedId(uri, photoCursor.getLong(idColumn))
                            // A missing id becomes an empty string and a missing album name
                            // becomes File.separator.
                            val albumId = (if (albumIdColumn != -1) photoCursor.getString(albumIdColumn) else null) ?: ""
                            val albumName = (if (albumColumn != -1) photoCursor.getString(albumColumn) else null) ?: File.separator
                            val title = (if (titleColumn != -1) photoCursor.getString(titleColumn) else null) ?: ""
                            val mimeType = (if (mimeTypeColumn != -1) photoCursor.getString(mimeTypeColumn) else null) ?: ""
                            // Date taken (or added), falling back to the modification date
                            // in milliseconds: date_added and date_modified count seconds
                            var date: Long? = if (dateColumn != -1 && !photoCursor.isNull(dateColumn)) photoCursor.getLong(dateColumn) * (if (useAlbumId) 1000 else 1) else null
                            // Example: a date_added of 1000 seconds becomes 1,000,000 ms; with
                            // datetaken null and date_modified 1000, the result is also 1,000,000;
                            // with neither present it is 0.
                            if (date == null) {
                                date = if (dateModifiedColumn != -1) {
                                    (if (photoCursor.isNull(dateModifiedColumn)) null else photoCursor.getLong(dateModifiedColumn) * 1000) ?: 0L
                                } else {
                                    0L
                                }
                            }
                            // A missing or null size counts as 0 bytes.
                            val sizeValue = (if (sizeColumn != -1 && !photoCursor.isNull(sizeColumn)) photoCursor.getLong(sizeColumn) else null) ?: 0L

                            // Albums are matched by id string across all three collections, so
                            // rows of different types sharing an id join one album, whose uri,
                            // name and mediaType come from the first row seen; each row searches
                            // the whole list.
                            var mediaAlbum = fileList.find { it.displayName == albumId }
                            if (mediaAlbum == null) {
                                mediaAlbum = MediaObject(FileSource.MEDIA_STORE_ALBUM)
                                // Rows arrive newest first, so the cover is the most recently
                                // modified file of that album in the collection scanned first.
                                mediaAlbum.uri = mediaUri
                                mediaAlbum.displayName = albumId
                                mediaAlbum.fileName = albumName
                                mediaAlbum.mediaType = mediaType
                                fileList.add(mediaAlbum)
                            }
                            val photoEntity = MediaObject(FileSource.URI)
                            photoEntity.uri = mediaUri
                            photoEntity.fileName = title
                            photoEntity.mimeType = mimeType
                            // The date is kept as the decimal string of its milliseconds.
                            photoEntity.date = date.toString()
                            photoEntity.size = sizeValue
                            photoEntity.formattedSize = Formatter.formatFileSize(context, sizeValue)
                            photoEntity.mediaType = mediaType
                            mediaAlbum.children.add(photoEntity)
                        }
                        // Closed after its rows are read, before the next collection is queried.
                        photoCursor.close()
                    }
                }
            }
            return null
        }

        /**
         * Runs on the main thread after all three collections are scanned.
         */
        override fun onPostExecute(result: Void?) {
            onPostExecuteAction()
        }

        override fun onCancelled() {
            super.onCancelled()
            onCancelledAction()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            onPreExecuteAction()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * Handles a tap: album items open in place in the grid, and any other item is stored alone
         * as a listing and shown in the result screen.
         */
        @JvmStatic
        fun openAlbum(fragment: GalleryFragment, album: MediaObject) {
            if (album.mediaSource === FileSource.MEDIA_STORE_ALBUM) {
                // The cached album with the same id is preferred to the tapped object, which may
                // be a filtered copy from applyFilter holding only matching children; the tapped
                // object is used when no cached album matches.
                fragment.selectedAlbum = fragment.cachedAlbums?.find { it.displayName == album.displayName } ?: album
                // Recorded before the grid is replaced so loadAlbums can scroll back to it.
                fragment.spanCount = (fragment.binding!!.recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                val files = fragment.selectedAlbum!!.children
                // Albums built by the scan already hold their files; only an album with no
                // children is queried.
                if (files.isEmpty()) {
                    // Load album files asynchronously
                    AlbumsTask(
                        fragment.requireContext(),
                        album,
                        { fragment.binding?.swipeRefresh?.isRefreshing = true },
                        {
                            // The post-execute lambda reads binding again, since the view may be
                            // gone by the time the query finishes.
                            fragment.binding?.swipeRefresh?.isRefreshing = false
                            fragment.binding?.let { b ->
                                b.buttonGalleryBack.setImageResource(R.drawable.ic_arrow_back_24dp)
                                b.buttonEdit.visibility = View.VISIBLE
                                // The title shows the album name and the number of files left
                                // after filtering.
                                val filtered = fragment.applyFilter(album.children)
                                b.textViewGalleryTitle.text = fragment.getString(R.string.gallery_title_album, album.fileName, filtered.size)
                            }
                        },
                        { fragment.binding?.swipeRefresh?.isRefreshing = false }
                    ).execute()
                } else {
                    // The home icon becomes a back arrow and edit appears; back is enabled right
                    // after both branches, even while an album query is still running.
                    fragment.binding!!.buttonGalleryBack.setImageResource(R.drawable.ic_arrow_back_24dp)
                    fragment.binding!!.buttonEdit.visibility = View.VISIBLE

                    val filtered = fragment.applyFilter(files)
                    fragment.binding!!.textViewGalleryTitle.text = fragment.getString(R.string.gallery_title_album, album.fileName, filtered.size)
                }
                // Enable back button
                fragment.binding!!.buttonGalleryBack.setEnabled(true)
            } else {
                // Store the item under a key and show it in the results screen
                val key = System.currentTimeMillis()
                // showResultFragment gets only the key; the single item stays in listings under
                // it.
                fragment.cacheViewModel.listings.put(key, arrayListOf(album))
                (fragment.activity as MainActivity?)?.showResultFragment(key, false)
            }
        }

        /** Ends the selection: no file stays checked and the check boxes hide. */
        @JvmStatic
        fun clearSelection(fragment: GalleryFragment) {
            // The checked flags live on the MediaObject items, which stay in the album lists after
            // the selection list is emptied, so each is reset first.
            fragment.selectedItems.value?.forEach { it.checked = false }
            fragment.selectedItems.value?.clear()
            // Assigning the same list back notifies observers, which clearing in place does not.
            fragment.selectedItems.value = fragment.selectedItems.value
            (fragment.binding?.recyclerView?.adapter as AlbumsAdapter?)?.stopSelection()
        }

        @JvmStatic
        fun loadAlbums(fragment: GalleryFragment) {
            // Cleared first, so the albumsLiveData observer shows the albums again and filter
            // changes refilter cachedAlbums.
            fragment.selectedAlbum = null

            // Albums are cached unfiltered; the filter is applied when they are shown
            val raw = ArrayList<MediaObject>()
            val showAlbums = Runnable {
                // After a scan, raw becomes the cache; with a cache already present that cache is
                // shown and raw stays unused.
                val cached = fragment.cachedAlbums ?: raw.also { fragment.cachedAlbums = it }
                fragment.binding?.buttonEdit?.visibility = View.GONE
                // Ends any selection left over from the album that was open.
                clearSelection(fragment)
                fragment.binding?.let { b ->
                    b.swipeRefresh.isRefreshing = false
                    b.textViewGalleryTitle.setText(R.string.albums)
                    b.buttonGalleryBack.setImageResource(R.drawable.ic_home_24dp)
                    // At the albums, Back is left to the home screen
                    b.buttonGalleryBack.isEnabled = false
                    b.buttonCheck.visibility = View.GONE
                }
                // With selectedAlbum null, the observer passes this value on to applyFilter.
                fragment.albumsLiveData.value = cached
                // Back at the albums, the grid returns to where the album was opened from
                fragment.binding?.recyclerView?.scrollToPosition(fragment.spanCount)
            }
            // The task fills raw in place, and its post-execute lambda then shows raw through
            // showAlbums.
            val task = MediaScanTask(
                fragment.requireContext(), raw,
                { fragment.binding?.swipeRefresh?.isRefreshing = true },
                { showAlbums.run() },
                { fragment.binding?.swipeRefresh?.isRefreshing = false }
            )
            // The media store is scanned only while nothing is cached. When a cache exists,
            // the task is built but never executed. Pull to refresh drops the cache first, so it
            // scans again.
            if (fragment.cachedAlbums != null) {
                showAlbums.run()
            } else {
                task.execute()
            }
        }
    }
}
