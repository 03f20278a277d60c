/*
 * Runs the first-launch setup screen: it gets storage access, finds the bundled Perl and ExifTool
 * archives among the app assets, and unpacks the archives that differ from the versions saved in
 * preferences. Control starts in onViewCreated, which checks or requests access and then calls
 * checkResources. checkResources compares asset names with the saved versions and either shows
 * Start at once or calls unzipResources. unzipResources builds a list of LibraryObject entries,
 * adds up their uncompressed sizes, then unpacks them one after another, updating a shared
 * percentage and saving each version preference as its archive finishes. The bundled-version
 * fields are set by checkResources and must be assigned before unzipResources reads them.
 */
package setup

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ExifToolRunner
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.main.AppConstants
import app.main.BaseFragment
import app.storage2.CardFadeListener
import app.storage2.UnzipCoroutine
import app.storage3.StorageViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as RequestMultiplePermissionsContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import databinding.FragmentSetupBinding
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.garnovan.android.dalbevik.R
import androidx.lifecycle.Observer

class SetupFragment : BaseFragment() {

    /**
     * parsePerlArchive can unwrap both parts with !!: parse returns null when there is no arch,
     * and the version group needs at least one character to match.
     */
    companion object {
        const val NONE = 0

        /** The (arch, version) of an arch-qualified Perl archive name, as MainActivity reads it. */
        @JvmStatic
        fun parsePerlArchive(name: String): Pair<String, String>? =
            PerlArchiveParser.parse(name)?.let { (arch, version) -> arch!! to version!! }
    }

    /**
     * Shared with the activity: supplies the preferences that hold the saved versions, and
     * receives the database asset name.
     */
    val perlViewModel: StorageViewModel by activityViewModels()

    /**
     * Its loadingState is set to true once setup has finished, and errorState drives the error
     * row.
     */
    val setupViewModel: SetupViewModel by activityViewModels()
    /**
     * Built by hand in onCreateView and read with !! from onViewCreated onward, so those paths
     * need a created view.
     */
    @JvmField var binding: FragmentSetupBinding? = null

    /**
     * Assigned only on API 30 and later, and launched only on that path, so older devices never
     * touch it.
     */
    lateinit var manageStorageLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The fields below are all filled by checkResources, and unzipResources compares bundled
     * against saved versions through them.
     */
    lateinit var textCoreFramework: String
    /**
     * Holds only the version part of the arch-qualified Perl archive name; for example,
     * "perl-aarch64-android-5.36.0.zip" gives "5.36.0".
     */
    lateinit var bundledPerlVersion: String
    lateinit var savedLibPerlVersion: String
    /**
     * Holds the whole asset name, for example "exiftool-12.70.zip", and is compared as is with the
     * saved preference.
     */
    lateinit var bundledExifToolVersion: String
    lateinit var savedExifToolVersion: String
    /**
     * Runs on the main thread with a SupervisorJob, so a failing child does not cancel its
     * siblings; every view change from the IO work is sent through it.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Describes one archive to unpack. Each archive is opened twice because sizing reads one
     * stream to its end, and unpacking needs a fresh one. When prefName is null, no version is
     * recorded after unpacking.
     */
    data class LibraryObject(
        val inputStream: InputStream,
        val uncompressedInputStream: InputStream,
        val assetName: String,
        val prefName: String?,
        val prefValue: String?,
        val preInstallCommands: () -> Unit = {},
        val postInstallCommands: () -> Unit,
    )

    object PerlArchiveParser {
        // Returns (arch, version) only for names that carry an arch, such as
        // "perl-aarch64-android-5.36.0.zip" → ("aarch64-android", "5.36.0"); a name like
        // "perl-5.36.0.zip" matches but returns null.
        fun parse(name: String): Pair<String?, String?>? {
            // The arch token may hold lowercase letters, digits and underscores, but no hyphen,
            // before "-android". The version holds word characters and dots.
            val regex =
                """perl(\-([a-z0-9_]+\-android))?\-([\w\.]+).zip""".toRegex()
            val match = regex.matchEntire(name) ?: return null
            // groups counts the whole match plus the three capture groups.
            if (match.groups.size != 4) {
                return null
            }

            // An optional group that did not take part yields null, and an empty capture is also
            // treated as absent.
            fun getGroupValue(index: Int): String? {
                val length = match.groups[index]?.value?.length ?: 0
                return if (length > 0) match.groups[index]?.value else null
            }

            val perlQualifiedName: String? = getGroupValue(2)
            val version: String? = getGroupValue(3)
            if (perlQualifiedName == null) {
                return null
            }

            return Pair(perlQualifiedName, version!!)
        }
    }

    /**
     * Both result launchers are registered here because registration has to happen before the
     * fragment is started.
     */
    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manageStorageLauncher =
                this.registerForActivityResult(StartActivityForResultContract()) { result ->
                    when {
                        // The settings screen answers RESULT_CANCELED whether or not access was granted,
                        !Environment.isExternalStorageManager() -> {
                            // so the access itself is checked again on return.
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The short delay comes before the error is posted through the
                                // view lifecycle scope, which then shows the Quit and Retry row.
                                delay(250)
                                setupViewModel.error("" to AppConstants.ERROR_MISSING_PERMISSIONS)
                            }
                        }
                        else -> {
                            checkResources()
                        }
                    }
                }
        }
        permissionLauncher =
            this.registerForActivityResult(RequestMultiplePermissionsContract()) { result ->
                val allAreGranted = result.all {
                    it.value
                }

                if (allAreGranted) {
                    checkResources()
                }
            }
    }

    /**
     * Looks up each required view by id and builds FragmentSetupBinding from them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_setup, container, false)

        // Every view of the layout is required; a missing one aborts with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val buttonQuit = findRequiredView<MaterialButton>(R.id.button_quit)
        val buttonRequestPermission = findRequiredView<MaterialButton>(R.id.button_request_permission)
        val buttonRetry = findRequiredView<MaterialButton>(R.id.button_retry)
        val buttonStart = findRequiredView<MaterialButton>(R.id.button_start)
        val cardLibraries = findRequiredView<MaterialCardView>(R.id.card_libraries)
        val cardPermission = findRequiredView<MaterialCardView>(R.id.card_permission)
        // The guideline, the toolbar and the current-task group are only checked to exist; they
        // are not passed to the binding.
        findRequiredView<Guideline>(R.id.guideline_center)
        val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
        val textViewCurrentSetupTask = findRequiredView<MaterialTextView>(R.id.text_view_current_setup_task)
        val textViewError = findRequiredView<MaterialTextView>(R.id.text_view_error)
        val textViewPermissionExplanation = findRequiredView<MaterialTextView>(R.id.text_view_permission_explanation)
        val textViewProgress = findRequiredView<MaterialTextView>(R.id.text_view_progress)
        findRequiredView<MaterialToolbar>(R.id.toolbar)
        val viewGroupActions = findRequiredView<ConstraintLayout>(R.id.view_group_actions)
        findRequiredView<LinearLayout>(R.id.view_group_current_setup_task)

        binding = FragmentSetupBinding(
            view as ConstraintLayout,
            buttonQuit,
            buttonRequestPermission,
            buttonRetry,
            buttonStart,
            cardLibraries,
            cardPermission,
            progressBar,
            textViewCurrentSetupTask,
            textViewError,
            textViewPermissionExplanation,
            textViewProgress,
            viewGroupActions,
        )

        return view
    }

    /**
     * Chooses the access check by API level, then either goes straight to checkResources or wires
     * the request button to the matching launcher.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset to false so the activity waits here until setup ends.
        setupViewModel.loadingState.value = false
        // A refused storage access shows its error with Quit and Retry (Retry asks again); once
        // unpacking starts, checkResources wires both buttons for it.
        setupViewModel.errorState.observe(viewLifecycleOwner, Observer { error ->
            binding?.textViewError?.text = error.first.ifEmpty { getString(R.string.msg_error_missing_permissions) }
            binding?.viewGroupActions?.visibility = View.VISIBLE
        })
        binding!!.buttonQuit.setOnClickListener { requireActivity().finish() }
        // Retry repeats the access request by clicking the request button. checkResources replaces
        // this handler with an unpack retry.
        binding!!.buttonRetry.setOnClickListener { binding?.buttonRequestPermission?.performClick() }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later only all-files access counts; the runtime storage permissions
            // are not checked on this path.
            if (Environment.isExternalStorageManager()) {
                checkResources()
            } else {
                binding!!.textViewPermissionExplanation.setText(R.string.msg_all_files_access_explanation)
                binding!!.buttonRequestPermission.setOnClickListener {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    )
                    // The package URI makes the settings screen open on this app's own entry.
                    val uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.setData(uri)

                    // If no activity can handle the intent, the same missing-permission error is
                    // shown instead.
                    try {
                        manageStorageLauncher.launch(intent)
                    } catch (exception: Exception) {
                        setupViewModel.error(
                            "" to AppConstants.ERROR_MISSING_PERMISSIONS
                        )
                    }
                }
            }
        } else {
            // Only the first permission of the list is checked here, while the request asks for
            // the whole list.
            val dangerousPermissionsToCheck = AppConstants.storagePermissions
            var permissionGranted = true

            if (context != null) {
                // Below API 23 permissions are granted at install time, so permissionGranted stays
                // true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            dangerousPermissionsToCheck[0],
                        ) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionGranted = false
                    }
                }
            } else {
                // With no attached context the check cannot run, so the request button is wired
                // instead.
                permissionGranted = false
            }
            if (permissionGranted) {
                checkResources()

            } else {
                binding!!.buttonRequestPermission.setOnClickListener {
                    permissionLauncher.launch(AppConstants.storagePermissions)
                }
            }
        }
    }

    /**
     * Precondition: the asset root must hold an "exiftool…" asset and an arch-qualified Perl
     * archive. Without them the lateinit bundled fields stay unassigned, and the comparison below
     * throws.
     */
    fun checkResources() {
        // Load and check resources
        textCoreFramework = getString(R.string.msg_setup_core_framework)
        // A missing preference reads as "", so on a first launch every bundled version differs and
        // everything is unpacked.
        savedLibPerlVersion = perlViewModel.prefs.getString("Prefs.PerlVersion", "") ?: ""
        savedExifToolVersion = perlViewModel.prefs.getString("Prefs.ExifToolVersion", "") ?: ""

        /*
         * Local storage (app/src/main/assets) may contain the following:
         * - Perl libraries - named perl-<version>.zip and perl-<arch>-<version>.zip.
         * - ExifTool script - a zip archive whose name contains "exiftool".
         * - A database - whose name contains "db-".
         */

        val assets = context?.assets?.list("") ?: arrayOf()
        // When several assets match the same rule, the last one in the listing wins.
        assets.forEach { filename ->
            when {
                // Names are matched by their prefix, the same way MainActivity matches them
                // before it decides whether setup is needed.
                filename.startsWith("exiftool") -> bundledExifToolVersion = filename

                filename.startsWith("db-") -> {
                    // For example, "db-photos.sqlite" gives the path "db-photos.sqlite" and the
                    // name "photos.sqlite".
                    perlViewModel.currentPath = filename
                    perlViewModel.currentName = filename.removePrefix("db-")
                }

                else -> {
                    if (PerlArchiveParser.parse(filename)?.let {
                                bundledPerlVersion = it.second!!
                            } != null) { // assign the version to the variable bundledPerlVersion when
                        // parse is not null
                    }
                }
            }
        }

        // If the bundled library and script do not match what is saved in Prefs - unzip and extract else use existing
        if ((bundledPerlVersion != savedLibPerlVersion)
            || (bundledExifToolVersion != savedExifToolVersion)
        ) {
            with(binding!!) {
                // Fades the permission card out over 200 ms; CardFadeListener receives both cards.
                cardPermission.animate().alpha(0f).setDuration(400 / 2L)
                    .setListener(CardFadeListener(cardPermission, cardLibraries, true))

                buttonStart.visibility = View.GONE
                // Start stays hidden until the last archive reports, and it recreates the
                // activity.
                buttonStart.setOnClickListener {
                    requireActivity().recreate()
                }
                viewGroupActions.visibility = View.GONE
                buttonQuit.setOnClickListener {
                    requireActivity().finish()
                }
                // From here on, Retry reruns the whole unpack with the same lateinit versions.
                buttonRetry.setOnClickListener {
                    unzipResources()
                }
            }
            unzipResources()

        } else {
            with(binding!!) {
                buttonStart.visibility = View.VISIBLE
            }
            // Nothing needs unpacking, so the activity can leave setup at once.
            setupViewModel.loadingState.value = true
        }
    }

    /**
     * Unpack the Perl and/or ExifTool zip archives in a coroutine.
     */
    @SuppressLint("SetTextI18n")
    fun unzipResources() {
        // Hides Quit and Retry while unpacking runs; a failure shows them again.
        binding?.viewGroupActions?.visibility = View.GONE

        val filesDir = requireContext().filesDir
        val libraries = arrayListOf<LibraryObject>()

        // First check perl library
        if (bundledPerlVersion != savedLibPerlVersion) {
            // The arch name is used to build the arch-qualified archive name and the directory
            // paths below.
            val arch = ExifToolRunner.perlArchName()

            val perlDirectory =
                "${filesDir.absolutePath}/perl"
            // Two Perl archives are queued in order. The plain one first clears every earlier Perl
            // install, and the arch one is then unpacked over it.
            val perlLibName = "perl-$bundledPerlVersion.zip"
            val perlLibNameShared = "perl-$arch-$bundledPerlVersion.zip"

            // This entry has no prefName, so its success records no version. Its post-install step
            // renames lib/perl5/<version>/arch to the directory named after the running arch.
            libraries.add(
                LibraryObject(
                    inputStream = resources.assets.open(perlLibName),
                    uncompressedInputStream = resources.assets.open(perlLibName),
                    assetName = textCoreFramework,
                    prefName = null,
                    prefValue = null,
                    preInstallCommands = {
                        ExifToolRunner.runShellCommand(
                            "rm -rf ${filesDir.absolutePath}/libperl*"
                        )
                        ExifToolRunner.runShellCommand(
                            "rm -rf ${filesDir.absolutePath}/perl-legacy"
                        )
                        ExifToolRunner.runShellCommand(
                            "rm -rf ${filesDir.absolutePath}/perl"
                        )
                    },
                    postInstallCommands = {
                        val versionPath =
                            "${filesDir.absolutePath}/perl/lib/perl5/$bundledPerlVersion"
                        val architectureFile = "$versionPath/arch"
                        val targetDirectory =
                            "$versionPath/$arch"
                        ExifToolRunner.runShellCommand("mv $architectureFile $targetDirectory")
                    }
                )
            )

            // Only this second archive writes Prefs.PerlVersion, and only when it unpacks without
            // error. Its post-install step rebuilds perl/include and links CORE and libperl.so to
            // the places a build looks for them.
            libraries.add(
                LibraryObject(
                    inputStream = resources.assets.open(perlLibNameShared),
                    uncompressedInputStream = resources.assets.open(perlLibNameShared),
                    assetName = textCoreFramework,
                    prefName = "Prefs.PerlVersion",
                    prefValue = bundledPerlVersion,
                    postInstallCommands = {
                        ExifToolRunner.runShellCommand(
                            "rm -rf $perlDirectory/include"
                        )
                        ExifToolRunner.runShellCommand(
                            "mkdir $perlDirectory/include"
                        )
                        ExifToolRunner.runShellCommand(
                            "ln -f -s $perlDirectory/lib/perl5/" +
                                    "$bundledPerlVersion/$arch/CORE $perlDirectory/include/perl"
                        )
                        ExifToolRunner.runShellCommand(
                            "ln -f -s $perlDirectory/lib/perl5/" +
                                    "$bundledPerlVersion/$arch/CORE/libperl.so " +
                                    "$perlDirectory/lib/libperl.so"
                        )
                    }
                )
            )
        }

        // Check ExifTool script
        if (bundledExifToolVersion != savedExifToolVersion) {
            val exifToolExecutable = File(bundledExifToolVersion).name
            // For example, "exiftool-12.70.zip" gives "exiftool-12.70"; a name with no dot is used
            // whole.
            val assetName = exifToolExecutable.substringBeforeLast(".", exifToolExecutable)
            libraries.add(
                LibraryObject(
                    inputStream = resources.assets.open(bundledExifToolVersion),
                    uncompressedInputStream = resources.assets.open(bundledExifToolVersion),
                    assetName = getString(R.string.msg_setup_exiftool, assetName),
                    prefName = "Prefs.ExifToolVersion",
                    prefValue = bundledExifToolVersion,
                    postInstallCommands = {
                        filesDir.listFiles()?.forEach { directory ->
                            if (directory.isDirectory) {
                                // Removes other ExifTool directories: a directory is kept only if
                                // its name occurs inside the bundled asset name. "exiftool-12.70"
                                // stays for "exiftool-12.70.zip", while "exiftool-12.60" is
                                // removed.
                                if (directory.name.contains("exiftool")) { // other versions of ExifTool
                                    if (!bundledExifToolVersion.contains(directory.name)) {
                                        ExifToolRunner.runShellCommand("rm -rf ${directory.absolutePath}")
                                    }
                                }
                            }
                        }
                    }
                )
            )
        }
        // First the total uncompressed size is found, then the archives are unpacked one by one on
        // Dispatchers.IO.
        scope.launch {
            // The sum of the uncompressed sizes of the file entries in all archives; it is the
            // denominator for the percentage.
            var sizeInBytes = 0L
            withContext(Dispatchers.IO) {
                libraries.forEach { library: LibraryObject ->
                    sizeInBytes += try {
                        // Reads through the second stream entry by entry and adds up ZipEntry.size
                        // for each file, leaving the first stream unread for unpacking.
                        ZipInputStream(library.uncompressedInputStream).use { zis ->
                            var size = 0L
                            var ze: ZipEntry?
                            while (zis.nextEntry.also { ze = it } != null) {
                                if (!ze!!.isDirectory) {
                                    size += ze!!.size
                                }
                            }
                            return@use size
                        }
                    } catch (exception: Exception) {
                        // An archive that cannot be read adds 0 to the total, so sizing never
                        // stops the unpack.
                        0L
                    }
                }
            }

            // Set on the main dispatcher, before switching to IO, because the total is now known.
            binding!!.progressBar.isIndeterminate = false
            withContext(Dispatchers.IO) {
                // These are shared by all libraries: progress holds the bytes of finished
                // archives, and hasError stays true after any failure.
                var progress = 0L
                var hasError = false

                /** Unpacks a zipped library into the files directory
                 * @param library the library to install
                 * @param libraryCounter index of the library in the list of libraries
                 */
                suspend fun unzip(
                    library: LibraryObject,
                    libraryCounter: Int,
                ) {

                    // View updates are posted to the main scope because this function runs on
                    // Dispatchers.IO.
                    scope.launch {
                        binding?.textViewCurrentSetupTask?.text = library.assetName
                    }
                    var archivesVerification = false
                    // Runs before the archive is opened for unpacking, so the Perl wipe happens
                    // before any of its files are written.
                    library.preInstallCommands()
                    var libraryProgress = 0L
                    // Takes the bytes done so far in the current archive. For example, with a 40
                    // MB total, 10 MB finished and 6 MB of the current archive done, it shows 40%.
                    // A zero total skips the update, which avoids dividing by zero.
                    val calculateProgressInBytes: (Long) -> Unit = { bytes ->
                        libraryProgress = bytes
                        if (sizeInBytes > 0) {
                            val percentage = ((progress + libraryProgress) * 100 / sizeInBytes).toInt()
                            scope.launch {
                                binding?.progressBar?.progress = percentage
                                binding?.textViewProgress?.text = "$percentage%"
                            }
                        }
                    }
                    // Runs when an archive finishes. The error is null on success.
                    val archivesCompletionStatus: (Throwable?) -> Unit = { error ->
                        archivesVerification = error == null
                        progress += libraryProgress
                        if (archivesVerification) {
                            // Post-install steps and the version preference happen only on
                            // success, so a failed archive is unpacked again on the next launch.
                            library.postInstallCommands()
                            library.prefName?.let { name ->
                                perlViewModel.prefs.edit().putString(name, library.prefValue).apply()
                            }
                        }
                        if (error != null) {
                            // The failure text is shown, or a general unzip message if there is
                            // none, along with Quit and Retry.
                            hasError = true
                            binding?.let {
                                it.textViewError.text = error.message ?: it.root.context.getString(R.string.msg_error_unzip_resources)
                                it.viewGroupActions.visibility = View.VISIBLE
                            }
                        }
                        if (libraryCounter == libraries.lastIndex) {
                            // Only the last library's completion shows Start. Setup counts as
                            // finished only if no archive failed.
                            scope.launch {
                                binding?.buttonStart?.visibility = View.VISIBLE
                                // Every library unpacked: MainActivity leaves setup and prepares ExifTool.
                                if (!hasError) setupViewModel.loadingState.value = true
                            }
                        }
                    }

                    // UnzipCoroutine.unzip is the block passed to withContext, which returns only when
                    // that block completes.
                    withContext(
                        Dispatchers.IO) {
                        UnzipCoroutine(
                            library.inputStream,
                            filesDir.absolutePath,
                            calculateProgressInBytes,
                            archivesCompletionStatus
                        )
                    .unzip() }
                }

                // forEachIndexed passes each library's index, so the completion callback can tell
                // when the last one is done.
                libraries.forEachIndexed { counter: Int, source: LibraryObject ->
                    unzip(source, counter)
                }
            }
        }
    }
}
