package app.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import app.exif.model.NativeMediaObject
import app.main.BaseFragment
import app.storage3.StorageViewModel
import contracts.StartActivityForResultContract
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.databinding.DialogFragmentVolumePermissionBinding

/**
 * Screen asking the user to grant directory access for a volume. rootObject must be set before the
 * view is created, otherwise the dialog closes itself at once.
 */
class VolumePermissionDialog : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var rootObject: NativeMediaObject
    var resultCallback: (()->Unit)? = null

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
        // rootObject is not kept in the saved state, so after recreation it is unset and the
        // dialog is dismissed rather than shown without a target.
        if (::rootObject.isInitialized) {
            binding!!.toolbar.setNavigationOnClickListener {
                dismiss()
            }
            if (rootObject.fromIntent) {
                binding!!.imageViewGuide.setImageResource(R.drawable.internal_operate_step)
            }
            binding!!.textViewDescVolume.text = getString(
                R.string.msg_need_permission_volume,
                rootObject.fileName
            )
            binding!!.buttonRequestPermission.setOnClickListener {
                // ACTION_OPEN_DOCUMENT_TREE lets the user pick a directory; the chosen tree
                // arrives in the launcher's result.
                permissionLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
            }
        } else {
            dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher must be registered here, before the fragment is started. The callback runs
        // for every result, including a cancel, and is cleared so it fires at most once.
        permissionLauncher = registerForActivityResult(StartActivityForResultContract())
        { result ->
            resultCallback?.invoke()
            resultCallback = null
            dismiss()
        }
    }
}
