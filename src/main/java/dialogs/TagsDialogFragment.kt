/*
 * Looks up one listing of the activity-scoped StorageViewModel by timestamp and keeps its image,
 * audio and video entries. For each one it adds a Glide-loaded image and a name label to
 * viewGroupItems. timestamp and viewMode are its only state, and they survive recreation through
 * the saved-state bundle.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.exif.model.MediaObject
import app.main.BaseDialogFragment
import app.storage3.StorageViewModel
import com.bumptech.glide.Glide
import net.garnovan.android.dalbevik.databinding.DialogFragmentTagsBinding

/**
 * The pictures of an editor session (opened from the editor's preview): each image, audio or video
 * file of the session's listing with its name. viewMode 0 shows them all.
 */
class TagsDialogFragment : BaseDialogFragment() {
    /**
     * -1 finds no listing unless one is stored under it, so a dialog opened without a timestamp
     * shows no entries.
     */
    var timestamp = -1L
    var viewMode = DEFAULT_STATE
    private val storageViewModel: StorageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // After recreation the fields are back at their defaults, so the saved values must be read
        // before the listing is looked up.
        if (savedInstanceState != null) {
            timestamp = savedInstanceState.getLong("Key.Timestamp", timestamp)
            viewMode = savedInstanceState.getInt("Key.Type", viewMode)
        }
        val binding = DialogFragmentTagsBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        val items = storageViewModel.listings[timestamp].orEmpty()
            .filter { MediaObject.isImage(it) || MediaObject.isAudio(it) || MediaObject.isVideo(it) }
        items.forEach { media ->
            val image = ImageView(inflater.context).apply {
                adjustViewBounds = true
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The uri is preferred; the file is used only when there is no uri.
            Glide.with(image.context).load(media.uri ?: media.file).into(image)
            binding.viewGroupItems.addView(image)
            binding.viewGroupItems.addView(TextView(inflater.context).apply {
                // The label falls back from the file name to the uri's last segment, then to empty
                // text.
                text = media.file?.name ?: media.uri?.lastPathSegment ?: ""
                // setPadding takes pixels, so the gap does not scale with screen density.
                setPadding(16, 8, 16, 16)
            })
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("Key.Timestamp", timestamp)
        outState.putInt("Key.Type", viewMode)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
