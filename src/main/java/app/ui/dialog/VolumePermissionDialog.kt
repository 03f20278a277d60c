package app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import app.exif.model.FileSource
import app.exif.model.NativeMediaObject
import app.main.BaseFragment
import app.storage3.StorageViewModel
import androidx.activity.result.contract.ActivityResultContracts
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.DialogFragmentVolumePermissionBinding

/**
 * Screen asking the user to grant directory access for a volume. volumeInfo must be set before the
 * view is created, otherwise the dialog closes itself at once.
 */
class VolumePermissionDialog : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var volumeInfo: NativeMediaObject
    @JvmField var resultCallback: (() -> Any?)? = null

    val viewModel: StorageViewModel by activityViewModels()
    var binding: DialogFragmentVolumePermissionBinding? = null
    lateinit var permissionLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentVolumePermissionBinding.inflate(
            inflater,
            container,
            false
        )
        requireContext().contentResolver
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // volumeInfo is not kept in the saved state, so after recreation it is unset and the
        // dialog is dismissed rather than shown without a target.
        if (::volumeInfo.isInitialized) {
            binding!!.toolbar.setNavigationOnClickListener {
                dismiss()
            }
            if (volumeInfo.fromIntent) {
                binding!!.imageViewGuide.setImageResource(R.drawable.internal_operate_step)
            }
            binding!!.textViewDescVolume.text = getString(
                R.string.msg_need_permission_volume,
                volumeInfo.fileName
            )
            binding!!.buttonRequestPermission.setOnClickListener {
                // ACTION_OPEN_DOCUMENT_TREE lets the user pick a directory; the chosen tree
                // arrives in the launcher's result.
                launchPicker()
            }
        } else {
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher must be registered here, before the fragment is started. The callback runs
        // only when a tree was picked (not on a cancel), and is cleared so it fires at most once.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                keepGrant(result.data?.data)
                resultCallback?.invoke()
            }
            resultCallback = null
            dismiss()
        }
    }

    /**
     * Opens the volume's own folder picker, asking for a lasting read and write grant of the tree
     * (read, write, persistable and prefix: 195). A volume without a picker intent cannot be
     * granted.
     */
    private fun launchPicker() {
        val intent = volumeInfo.sourceIntent
        if (intent != null) {
            intent.addFlags(195)
            permissionLauncher.launch(intent)
        } else {
            Toast.makeText(requireContext(), R.string.msg_error_invalid_volume, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Keeps the granted tree: takes the lasting permission, saves "<volume uuid>\n<tree uri>" in
     * Pref.Uris (where loadVolumes finds it next time, replacing an older grant of the volume) and
     * opens the volume as that document tree now.
     */
    private fun keepGrant(treeUri: Uri?) {
        if (treeUri == null || !::volumeInfo.isInitialized) return
        try {
            requireContext().contentResolver.takePersistableUriPermission(
                treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: SecurityException) {
        }
        val volume = volumeInfo
        val entry = volume.orientation + "\n" + treeUri
        val saved = HashSet(viewModel.prefs.getStringSet("Pref.Uris", emptySet()) ?: emptySet())
        saved.removeAll { it.startsWith(volume.orientation + "\n") }
        saved.add(entry)
        viewModel.prefs.edit().putStringSet("Pref.Uris", saved).apply()
        viewModel.uriSet.removeAll { it.startsWith(volume.orientation + "\n") }
        viewModel.uriSet.add(entry)
        try {
            val documentId = DocumentsContract.getTreeDocumentId(treeUri)
            volume.mediaSource = FileSource.URI_DOCUMENT_FILE
            volume.uri = treeUri
            volume.caption = documentId
            volume.mimeType = DocumentsContract.Document.MIME_TYPE_DIR
            volume.children.clear()
        } catch (e: Exception) {
        }
    }
}
