/*
 * Shows a list of MediaObject entries in a RecyclerView, where album entries open on a tap and
 * file entries can also be checked into GalleryFragment.selectedItems. Each holder passes its
 * clicks, with the current position, to an ActionDispatcher built on this adapter. dispatcher maps
 * each AlbumAction to opening, toggling or starting selection. setChecked keeps each item's
 * checked flag, the fragment's selected list and the visible rows in step. Covers are decoded on a
 * shared background thread, and a cover is posted back to the main thread only if the row still
 * shows the same URI.
 */
package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.model.FileSource
import app.exif.model.MediaObject
import java.util.concurrent.Executors
import net.garnovan.android.dalbevik.databinding.LayoutGalleryItemBinding

/**
 * Grid of albums (name, count, cover) or of one album's files. A tap opens the entry through
 * [onClick]; while selecting (after startSelection or a long press on a file) a tap or the check
 * box adds the file to the fragment's selection instead.
 */
class AlbumsAdapter(
    private val fragment: GalleryFragment,
    private val context: Context,
    private val onClick: (MediaObject) -> Unit
) : RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder>() {

    enum class AlbumAction { ITEM_CLICKED, ITEM_LONG_CLICKED, SELECTION_CHANGED }

    fun interface AlbumDispatcher {
        fun onAlbumAction(action: AlbumAction, position: Int, album: MediaObject, value: Any?)
    }

    @JvmField
    var albums: ArrayList<MediaObject> = ArrayList()

    /**
     * Another name for albums. Setting it swaps the list without notifying, so the grid must be
     * refreshed by the caller.
     */
    var items: ArrayList<MediaObject>
        get() = albums
        set(value) {
            albums = value
        }

    /**
     * This becomes true through startSelection or the first setChecked, and false only through
     * stopSelection. It decides whether a tap on a file toggles it and whether file check boxes
     * show.
     */
    var selecting = false
        private set

    @JvmField
    val dispatcher = AlbumDispatcher { action, position, album, value ->
        when (action) {
            // While selecting, a tap on a file flips its check. Album entries always open, even
            // during selection.
            AlbumAction.ITEM_CLICKED ->
                if (selecting && album.mediaSource != FileSource.MEDIA_STORE_ALBUM) {
                    setChecked(album, position, !album.checked)
                } else {
                    onClick(album)
                }
            AlbumAction.ITEM_LONG_CLICKED ->
                if (album.mediaSource != FileSource.MEDIA_STORE_ALBUM) {
                    // On the first long press, when selection has not started, this clicks the
                    // fragment's edit button if that button is visible. Then the file is checked.
                    fragment.binding?.buttonEdit?.takeIf { !selecting && it.visibility == View.VISIBLE }?.performClick()
                    setChecked(album, position, true)
                }
            // Position -1 skips notifyItemChanged, since the check box that fired already shows
            // the new state.
            AlbumAction.SELECTION_CHANGED -> setChecked(album, -1, value as Boolean)
        }
    }

    private val actions = ActionDispatcher(this)
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows the check boxes of the files. */
    fun startSelection() {
        selecting = true
        notifyDataSetChanged()
    }

    /** Hides the check boxes and unchecks everything. */
    fun stopSelection() {
        selecting = false
        albums.forEach { it.checked = false }
        notifyDataSetChanged()
    }

    private fun setChecked(item: MediaObject, position: Int, checked: Boolean) {
        // Entering selection rebinds every row, so the check boxes of all files appear and not
        // only this one.
        if (!selecting) {
            selecting = true
            notifyDataSetChanged()
        }
        item.checked = checked
        // The list is changed in place and then set back as the value, so that observers hear of
        // the change. The contains check keeps a file from being added twice. When there is no
        // list yet, only item.checked changes.
        fragment.selectedItems.value?.let { selected ->
            if (checked) {
                if (!selected.contains(item)) selected.add(item)
            } else {
                selected.remove(item)
            }
            fragment.selectedItems.value = selected
        }
        if (position >= 0) notifyItemChanged(position)
    }

    override fun getItemCount() = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val holder = AlbumViewHolder(LayoutGalleryItemBinding.inflate(LayoutInflater.from(context), parent, false))
        // The position is read at click time because holders are reused. NO_POSITION, for a row
        // being removed or not yet laid out, is ignored.
        holder.binding.root.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                actions.invoke(AlbumAction.ITEM_CLICKED, it, null)
            }
        }
        holder.binding.root.setOnLongClickListener(AlbumLongClickListener(actions, holder))
        return holder
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val item = albums[position]
        val isAlbum = item.mediaSource == FileSource.MEDIA_STORE_ALBUM
        holder.binding.textViewName.text = item.fileName
        // Albums show their child count and files show their formatted size. A file whose size
        // text is empty hides the count view.
        holder.binding.textViewCount.text = if (isAlbum) item.children.size.toString() else item.formattedSize
        holder.binding.textViewCount.visibility = if (isAlbum || item.formattedSize.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener is dropped before setting isChecked, so a recycled row's old state is not
        // reported as a change to this item.
        holder.binding.checkbox.setOnCheckedChangeListener(null)
        holder.binding.checkbox.isChecked = item.checked
        holder.binding.checkbox.visibility = if (selecting && !isAlbum) View.VISIBLE else View.GONE
        holder.binding.checkbox.setOnCheckedChangeListener(SelectionChangeListener(actions, holder))
        loadCover(holder, item.uri, item.mediaType)
    }

    private fun loadCover(holder: AlbumViewHolder, uri: Uri?, mediaType: Int) {
        // Clearing the image and tagging the view with the URI lets the check below drop a late
        // bitmap meant for a row that has since been recycled.
        holder.binding.imageView.setImageDrawable(null)
        holder.binding.imageView.tag = uri
        if (uri == null) return
        val resolver = context.contentResolver
        thumbnails.execute {
            val bitmap: Bitmap? = try {
                // Android Q and later decode a 256×256 thumbnail straight from the URI. Older
                // versions take the MediaStore id from the URI's last segment (for example 42 from
                // …/media/42) and ask for a MINI_KIND thumbnail.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    resolver.loadThumbnail(uri, Size(256, 256), null)
                } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    @Suppress("DEPRECATION")
                    MediaStore.Video.Thumbnails.getThumbnail(resolver, uri.lastPathSegment!!.toLong(), MediaStore.Video.Thumbnails.MINI_KIND, null)
                } else {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Thumbnails.getThumbnail(resolver, uri.lastPathSegment!!.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
                }
            } catch (e: Exception) {
                // Any failure, such as a missing or non-numeric last segment, gives no bitmap, and
                // the cover stays blank.
                null
            }
            if (bitmap != null) {
                mainHandler.post {
                    // This runs on the main thread. The bitmap is skipped if the holder has since
                    // been bound to another URI.
                    if (holder.binding.imageView.tag == uri) holder.binding.imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    class AlbumViewHolder(val binding: LayoutGalleryItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        // Covers are decoded off the main thread, one at a time, for every gallery grid
        private val thumbnails = Executors.newSingleThreadExecutor { Thread(it, "gallery-covers").apply { isDaemon = true } }
    }
}
