/*
 * Runs the app's activity inside Robolectric as an interactive session on stdin and stdout. main
 * passes its arguments on as system properties and runs Session.run through JUnit, exiting 0 or 1
 * according to the result. Session first fakes a device: a native library folder holding the
 * machine's perl, a primary storage volume over a host folder, MediaScan as the media store, a
 * documents provider, and all-files access turned off. After launch and after every command,
 * settle runs the main looper until background threads are quiet and the printed screen stops
 * changing, answering whatever the app started for a result along the way. The screen is printed
 * as an indented view tree plus dialogs, popups, the popup menu and the newest toast, and commands
 * find their targets in that same tree.
 */
package start

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Dialog
import android.app.usage.StorageStatsManager
import android.content.ClipData
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import app.exportcsv.FolderDocumentsProvider
import app.exportcsv.FolderDocumentsProvider.Companion.documentId
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.file.Files
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.StorageVolumeBuilder

/**
 * The start: plays the device's part for the app under Robolectric and reads commands from stdin.
 *
 *     tools/start [--storage DIR] [FILE...]
 *
 * FILEs are shared to the app (ACTION_SEND_MULTIPLE). Commands, one a line: show | click TARGET |
 * type TARGET TEXT | enter TARGET | pick PATH... | menu ITEM | back | wait [SECONDS] | restart | quit. TARGET is a view's id name or its
 * shown text (quotes for text with spaces); ITEM is a menu item's id name or title.
 */
object Start {
    /**
     * "--storage" takes the next argument as the storage folder; every other argument is a file to
     * share, made absolute so the session is not affected by the working directory.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val files = mutableListOf<String>()
        var storage = "target/start/storage"
        var i = 0
        while (i < args.size) {
            if (args[i] == "--storage") storage = args[++i] else files += File(args[i]).absolutePath
            i++
        }
        // The session runs in Robolectric's class loader: it reads its arguments from properties.
        System.setProperty("start.files", files.joinToString(File.pathSeparator))
        // Made absolute because MediaScan, pick and deviceSetup all compare or build paths from
        // this property.
        System.setProperty("start.storage", File(storage).absolutePath)
        // Runs only the run method of Session, prints each failure with its trace, and turns the
        // result into the exit code.
        val result = JUnitCore().run(Request.method(Session::class.java, "run"))
        result.failures.forEach { println("[start] failed: ${it.message}\n${it.trace}") }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The activity started when the "start.activity" system property is not set.
 */
const val ACTIVITY = "net.garnovan.android.dalbevik.MainActivity"

/** The type the device gives a file, by its extension. */
fun mimeType(path: String): String = when (path.substringAfterLast('.').lowercase()) {
    "jpg", "jpeg" -> "image/jpeg"
    "png" -> "image/png"
    "gif" -> "image/gif"
    "webp" -> "image/webp"
    "heic" -> "image/heic"
    "tif", "tiff" -> "image/tiff"
    "mp4" -> "video/mp4"
    "mov" -> "video/quicktime"
    "mp3" -> "audio/mpeg"
    else -> "application/octet-stream"
}

/**
 * Searched in this order by mediaUri, so a file is looked up among images first, then video, then
 * audio.
 */
val MEDIA_COLLECTIONS = listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
/**
 * The actions answered with the pending pick; with no pick pending, they are cancelled like any
 * other unknown activity.
 */
val PICKERS = setOf(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.ACTION_CREATE_DOCUMENT)

/** Containers of the window frame, left out of the screen. */
val FRAME_IDS = setOf("content", "action_bar_root", "decor_content_parent", "action_bar_container", "action_bar",
    "action_mode_bar_stub", "action_context_bar", "statusBarBackground", "navigationBarBackground")

/** Starts the application named in the manifest and the activity by class name only. */
@RunWith(RobolectricTestRunner::class)
class Session {
    // Replaced by restart; the activity property below always reads the current controller.
    private lateinit var controller: ActivityController<out Activity>
    private lateinit var activityClass: Class<out Activity>
    private val activity: Activity get() = controller.get()
    // How many toasts have already been printed, so each toast appears on the screen only once.
    private var toastsSeen = 0
    // The permission request already answered, compared by identity so that the same request is
    // not granted a second time.
    private var permissionRequestSeen: Any? = null
    // Intents answered in the current answerSystem pass, so the second loop does not print them
    // again as plain starts.
    private val answered = mutableListOf<Intent>()
    // The answer for the next picker the app opens; it is cleared once used or when a pick fails
    // its checks.
    private var picked = listOf<File>()

    // Device setup must come before the activity is built so that the library folder, storage and
    // providers already exist at create. setup() runs create, start and resume. End of input ends
    // the loop the same way quit does.
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        deviceSetup(app)
        val name = System.getProperty("start.activity") ?: ACTIVITY
        @Suppress("UNCHECKED_CAST")
        activityClass = Class.forName(name) as Class<out Activity>
        controller = Robolectric.buildActivity(activityClass, launchIntent(app)).setup()
        println("[device] the activity's native library folder: ${activity.applicationInfo.nativeLibraryDir}")
        settle()
        print(screen())
        val input = BufferedReader(InputStreamReader(System.`in`))
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine() ?: break
            // Quoted spans count as one word; see split.
            val words = split(line)
            if (words.isEmpty()) continue
            // A NoSuchElementException from target lookups, or an index error from a command
            // missing its argument (such as "type" with no target), is printed and the session
            // goes on. Any other exception ends run and fails the session.
            try {
                when (words[0]) {
                    "quit", "exit" -> break
                    "show" -> Unit
                    "click" -> click(words.drop(1).joinToString(" "))
                    "type" -> type(words[1], words.drop(2).joinToString(" "))
                    "enter" -> enter(words.drop(1).joinToString(" "))
                    "pick" -> pick(words.drop(1))
                    "menu" -> menu(words.drop(1).joinToString(" "))
                    "back" -> back()
                    "restart" -> restart()
                    "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(words.getOrNull(1)?.toLong() ?: 1))
                    else -> println("commands: show | click TARGET | type TARGET TEXT | enter TARGET | pick PATH... | menu ITEM | back | wait [S] | restart | quit")
                }
            } catch (e: NoSuchElementException) {
                println("[start] ${e.message}")
            } catch (e: IndexOutOfBoundsException) {
                println("[start] missing argument")
            }
            settle()
            print(screen())
            // The loop keeps running after the activity finishes; commands then act on the
            // finished activity until restart builds a new one.
            if (activity.isFinishing || activity.isDestroyed) {
                println("[start] the activity finished (restart starts it again, quit ends)")
            }
        }
    }

    // ------------------------------------------------------------------ the device's part

    private fun deviceSetup(app: Application) {
        // The installer's native library folder, with the machine's perl as libperl.so
        val lib = File(app.filesDir.parentFile, "lib").apply { mkdirs() }
        // Uses the first executable "perl" found on PATH, falling back to /usr/bin/perl.
        val perl = File(System.getenv("PATH").orEmpty().split(File.pathSeparator).map { File(it, "perl") }
            .firstOrNull { it.canExecute() }?.path ?: "/usr/bin/perl")
        val libperl = File(lib, "libperl.so")
        // Deleted first because createSymbolicLink throws when the link path already exists, as it
        // does from an earlier session.
        libperl.delete()
        Files.createSymbolicLink(libperl.toPath(), perl.toPath())
        // Set both on the application's info and on the package manager's copy, so the folder is
        // the same whichever one the app reads.
        app.applicationInfo.nativeLibraryDir = lib.path
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo?.nativeLibraryDir = lib.path
        // The primary storage volume over a folder of this machine
        val storage = File(System.getProperty("start.storage")).apply { mkdirs() }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.addExternalDir(storage.path)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A primary, emulated, non-removable volume over the host folder, as storage-volume
        // queries on a phone would return it.
        val volume = StorageVolumeBuilder("primary", storage, "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).setIsRemovable(false).setFsUuid(null).build()
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(volume)
        // Registers MediaScan under the media store's authority, so MediaStore content uris
        // resolve to it.
        Robolectric.buildContentProvider(MediaScan::class.java).create(MediaStore.AUTHORITY)
        FolderDocumentsProvider.register(storage)
        // Reports the host folder's real free and total space as the default storage device's.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, storage.freeSpace, storage.totalSpace)
        // All-files access is off until the user allows it on the settings screen
        setAllFilesAccess(app, AppOpsManager.MODE_ERRORED)
        println("[device] libperl.so -> $perl; primary storage: ${storage.path}")
    }

    private fun setAllFilesAccess(app: Application, mode: Int) {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    private fun launchIntent(app: Application, share: Boolean = true): Intent {
        val files = System.getProperty("start.files").orEmpty().split(File.pathSeparator).filter { share && it.isNotEmpty() }
        if (files.isEmpty()) return Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val types = files.map { mimeType(it) }.distinct()
        val type = types.singleOrNull() ?: if (types.all { it.startsWith("image/") }) "image/*" else "*/*"
        println("[device] sharing ${files.size} file(s) as $type")
        return Intent(Intent.ACTION_SEND_MULTIPLE).setType(type).setPackage(app.packageName)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(File(it)) }))
    }

    /** Answers what the app asked of the system: the settings screen, permission prompts, other apps. */
    private fun answerSystem() {
        // The first loop drains activities started for result and answers each by its kind; the
        // second drains every started activity and prints those not just answered.
        val shadow = shadowOf(activity)
        while (true) {
            val started = shadow.nextStartedActivityForResult ?: break
            val intent = started.intent
            answered += intent
            // The allow is recorded through the app op before the cancelled result is delivered,
            // so the app sees access granted when it checks after the result.
            if (intent.action == Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) {
                // The user allows access; like the real screen it answers RESULT_CANCELED.
                setAllFilesAccess(activity.application, AppOpsManager.MODE_ALLOWED)
                println("[device] settings: all files access allowed for ${intent.data?.schemeSpecificPart}")
                shadow.receiveResult(intent, Activity.RESULT_CANCELED, null)
            } else if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                // The user allows what the app asks
                val names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").orEmpty()
                shadowOf(activity.application).grantPermissions(*names)
                // Recorded so that the check at the end of this method does not answer the same
                // request a second time.
                permissionRequestSeen = shadow.lastRequestedPermission
                println("[device] permissions allowed: ${names.joinToString()}")
                // An all-zero results array means every permission granted, since
                // PERMISSION_GRANTED is 0.
                shadow.receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size)))
            } else if (picked.isNotEmpty() && intent.action in PICKERS) {
                val result = Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                val uris = when (intent.action) {
                    Intent.ACTION_OPEN_DOCUMENT_TREE -> listOf(DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, documentId(picked[0])))
                    Intent.ACTION_CREATE_DOCUMENT -> listOfNotNull(DocumentsContract.createDocument(activity.contentResolver,
                        DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, documentId(picked[0])), intent.type ?: "*/*",
                        intent.getStringExtra(Intent.EXTRA_TITLE) ?: "file"))
                    // a media file as the media store's item (picked among the images, videos or audio), else a document
                    else -> picked.map { mediaUri(it) ?: DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, documentId(it)) }
                }
                // The first uri always goes in data; the whole list goes into clipData only when
                // the app allowed several picks.
                result.data = uris[0]
                if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                    result.clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
                }
                println("[device] picker ${intent.action}: ${uris.joinToString()}")
                // Cleared so that one pick answers exactly one picker.
                picked = listOf()
                shadow.receiveResult(intent, Activity.RESULT_OK, result)
            } else {
                println("[device] no app for ${intent.action} ${intent.data ?: ""}; cancelled")
                shadow.receiveResult(intent, Activity.RESULT_CANCELED, null)
            }
        }
        while (true) {
            // An activity started for result also shows up in this queue. filterEquals compares
            // action, data, type, component and categories, so an intent just answered is matched
            // and not printed twice.
            val started = shadow.nextStartedActivity ?: break
            if (answered.none { it.filterEquals(started) }) {
                println("[device] started ${started.action ?: started.component?.className} ${started.data ?: ""}")
            }
        }
        answered.clear()
        // Permissions asked through Activity.requestPermissions show up only on the shadow; they
        // are granted and delivered to onRequestPermissionsResult with all-granted results.
        val request = shadow.lastRequestedPermission
        if (request != null && request !== permissionRequestSeen) {
            permissionRequestSeen = request
            shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
            println("[device] permissions allowed: ${request.requestedPermissions.joinToString()}")
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size))
        }
    }

    /** Runs the main looper until background work is done and the screen stays the same. */
    private fun settle() {
        // Gives up after ten minutes of real time. Due tasks run first. If anything is posted
        // within 20 ms or a worker thread is busy, the stability count restarts. Otherwise the
        // clock advances 50 ms, each window is drawn once, and the screen text is compared. Ten
        // equal screens in a row, meaning at least 500 ms of looper time, end the wait.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 600_000
        var last = ""
        var stable = 0
        while (System.currentTimeMillis() < deadline) {
            // Work posted from other threads is due at once; frames and delays wait for the clock.
            if (!looper.isIdle) {
                looper.idle()
                continue
            }
            // A destroyed activity has no screen left to compare, so the wait ends here.
            if (activity.isDestroyed) return
            answerSystem()
            if (postedWithin(20) || backgroundBusy()) {
                stable = 0
                continue
            }
            looper.idleFor(Duration.ofMillis(50))
            // A frame: drawing runs the views' scrolling animations (a drawer sliding in)
            for (root in roots()) root.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
            // peek leaves toastsSeen alone so that the toast is still printed by the next full
            // screen.
            val now = screen(peek = true)
            if (now == last) {
                if (++stable >= 10) return
            } else {
                last = now
                stable = 0
            }
        }
    }

    // Polls for up to the given real time, every 0.2 ms, for work that other threads posted to the
    // main looper; for 20 ms the end is 20,000,000 ns away.
    private fun postedWithin(millis: Long): Boolean {
        val end = System.nanoTime() + millis * 1_000_000
        while (System.nanoTime() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle) return true
            Thread.sleep(0, 200_000)
        }
        return false
    }

    // Only threads whose names begin with one of these prefixes count. Such a thread is busy when
    // it is runnable or has a waitFor frame on its stack.
    private fun backgroundBusy(): Boolean = Thread.getAllStackTraces().any { (thread, stack) ->
        thread !== Thread.currentThread() &&
            listOf("DefaultDispatcher-worker", "pool-", "AsyncTask", "Thread-").any { thread.name.startsWith(it) } &&
            (thread.state == Thread.State.RUNNABLE || stack.any { it.methodName == "waitFor" })
    }

    // ------------------------------------------------------------------ commands

    private fun click(target: String) {
        // Inside an AdapterView, a row with no click listener of its own from the target up to the
        // list gets an item click at its position, as a tap on the row would. Otherwise the
        // nearest clickable view at or above the target is clicked; when there is none the command
        // fails.
        val view = find(target)
        val list = generateSequence(view.parent) { it.parent }.filterIsInstance<AdapterView<*>>().firstOrNull()
        // a row that takes its own clicks gets them, as a tap on it would
        val own = generateSequence(view) { it.parent as? View }.takeWhile { it !== list }.firstOrNull { it.hasOnClickListeners() }
        if (list != null && own == null) {
            val item = generateSequence(view as View) { it.parent as? View }.first { it.parent === list }
            val position = list.getPositionForView(item)
            list.performItemClick(item, position, list.getItemIdAtPosition(position))
            return
        }
        val clickable = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it.hasOnClickListeners() }
            ?: throw NoSuchElementException("'$target' is not clickable")
        clickable.performClick()
    }

    // For a NumberPicker the text goes into its visible EditText. Clearing focus afterwards makes
    // the picker read the value. Any other target must be a TextView, and its text is replaced as
    // a whole.
    private fun type(target: String, text: String) {
        val found = find(target)
        // a number picker takes the number in its field and reads it when the field loses focus
        val picker = found as? NumberPicker
        val view = (picker?.let { visible(it).firstOrNull { v -> v is EditText } } ?: found) as? TextView
            ?: throw NoSuchElementException("'$target' takes no text")
        view.requestFocus()
        view.text = text
        if (picker != null) view.clearFocus()
    }

    // Asks each collection for a row with this exact path, which makes MediaScan rescan; the
    // result is null for files the media store does not list.
    private fun mediaUri(file: File): Uri? = MEDIA_COLLECTIONS.firstNotNullOfOrNull { collection ->
        activity.contentResolver.query(collection, arrayOf("_id"), "_data = ?", arrayOf(file.path), null)?.use {
            if (it.moveToFirst()) ContentUris.withAppendedId(collection, it.getLong(0)) else null
        }
    }

    /** What the user picks in the system's file picker the next time the app opens it (files, or a folder). */
    private fun pick(paths: List<String>) {
        val storage = File(System.getProperty("start.storage"))
        // Relative paths resolve against the storage folder. Every path must exist and lie under
        // the storage folder, or the whole pick is dropped and the command fails.
        picked = paths.map { if (File(it).isAbsolute) File(it) else File(storage, it) }
        picked.firstOrNull { !it.exists() || !it.absolutePath.startsWith(storage.absolutePath) }?.let { picked = listOf(); throw NoSuchElementException("no file $it in the storage") }
        println("[device] the picker will answer: ${picked.joinToString()}")
    }

    /** The keyboard's action key (Done, Search, ...) on a text field. */
    private fun enter(target: String) {
        val view = find(target) as? TextView ?: throw NoSuchElementException("'$target' takes no text")
        // Uses the field's own action; unspecified or none becomes Done, so a field set to
        // IME_ACTION_SEARCH is sent Search.
        val action = view.imeOptions and EditorInfo.IME_MASK_ACTION
        view.onEditorAction(if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE) EditorInfo.IME_ACTION_DONE else action)
    }

    private fun menu(target: String) {
        // Tried in order: the latest popup menu, whose listener gets the item before the popup is
        // dismissed; then a menu on any visible view, such as a toolbar; then the activity's
        // options menu. The command fails only if none of them has the item.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        if (popup != null) {
            findItem(popup.menu, target)?.let { item ->
                shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(item)
                popup.dismiss()
                return
            }
        }
        for (root in roots()) {
            for (view in visible(root)) {
                val menu = menuOf(view) ?: continue
                val item = findItem(menu, target) ?: continue
                menu.performIdentifierAction(item.itemId, 0)
                return
            }
        }
        val options = shadowOf(activity).optionsMenu
        val item = options?.let { findItem(it, target) } ?: throw NoSuchElementException("no menu item '$target'")
        shadowOf(activity).clickMenuItem(item.itemId)
    }

    /** Ends the activity and starts it again in the same app, as the launcher icon would. */
    private fun restart() {
        // Skips the lifecycle calls when the activity is already destroyed. The fields toastsSeen,
        // picked and permissionRequestSeen carry over into the new activity.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(activityClass, launchIntent(RuntimeEnvironment.getApplication(), share = false)).setup()
    }

    private fun back() {
        // The topmost showing dialog takes the back press. Without one, the dispatcher runs the
        // callbacks registered with it, falling back to the activity's default back handling.
        val dialog = dialogs().lastOrNull()
        @Suppress("DEPRECATION")
        if (dialog != null) dialog.onBackPressed() else (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
    }

    // ------------------------------------------------------------------ the screen

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The windows over the activity's (dialogs, popup menus), bottom to top. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = (WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        .get(WindowManagerGlobal.getInstance()) as List<View>).filter { it.isShown && it !== activity.window.decorView }

    /** The top window when one shows (it takes the input), then the activity. */
    private fun roots(): List<View> = windows().reversed() + activity.window.decorView

    /** On the screen: shown, and inside its window (not a pager's page beside it, not a row scrolled away). */
    private fun onScreen(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    // A depth-first walk in drawing order that skips a whole subtree when its root is off screen.
    private fun visible(root: View): Sequence<View> = sequence {
        if (!onScreen(root)) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(visible(root.getChildAt(i)))
    }

    // Tries four passes per window, in this order: exact id name, whole trimmed text, content
    // description, then text containing the target, the last three ignoring case. So "save" finds
    // a button reading "Save" before a label reading "Save as". Only the top window is searched
    // unless it is the activity's own, so a dialog hides the activity behind it.
    private fun find(target: String): View {
        for (root in roots()) {
            val views = visible(root).toList()
            views.firstOrNull { idName(it) == target }?.let { return it }
            views.firstOrNull { (it as? TextView)?.text?.toString()?.trim().equals(target, true) }?.let { return it }
            views.firstOrNull { it.contentDescription?.toString().equals(target, true) }?.let { return it }
            views.firstOrNull { (it as? TextView)?.text?.contains(target, true) == true }?.let { return it }
            if (root !== activity.window.decorView) break
        }
        throw NoSuchElementException("no view '$target' on the screen")
    }

    // The two Toolbar types expose their menus directly. Other views are asked through a public
    // getMenu found by reflection, and the result is null when there is no such method or it
    // returns no Menu.
    private fun menuOf(view: View): Menu? = when (view) {
        is Toolbar -> view.menu
        is android.widget.Toolbar -> view.menu
        else -> try {
            view.javaClass.getMethod("getMenu").invoke(view) as? Menu
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    // Only visible items match by id name or by title, ignoring case. A submenu is searched even
    // when its item is hidden.
    private fun findItem(menu: Menu, target: String): MenuItem? {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.isVisible && (itemName(item) == target || item.title?.toString().equals(target, true))) return item
            item.subMenu?.let { sub -> findItem(sub, target)?.let { return it } }
        }
        return null
    }

    // Ids whose top byte is zero are not resource ids, such as those from View.generateViewId.
    // NO_ID is -1, whose top byte is 255, so it is excluded separately. Ids the resources cannot
    // name also give null.
    private fun itemName(item: MenuItem): String? = if (item.itemId ushr 24 == 0 || item.itemId == View.NO_ID) null else try {
        activity.resources.getResourceEntryName(item.itemId)
    } catch (e: Exception) {
        null
    }

    private fun idName(view: View): String? = if (view.id ushr 24 == 0 || view.id == View.NO_ID) null else try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        null
    }

    // Returns null for a view with no shown id name, no text and no description; tree then prints
    // no line for it but still walks its children. A typical line is #save Button "Save"
    // (disabled), and a progress bar adds [40/100] or [busy]. An EditText always shows its quoted
    // text, even when it is empty.
    private fun describe(view: View): String? {
        val parts = mutableListOf<String>()
        idName(view)?.takeUnless { it in FRAME_IDS }?.let { parts += "#$it" }
        val text = when (view) {
            is EditText -> "\"${view.text}\"" + (view.hint?.let { " hint=\"$it\"" } ?: "")
            is TextView -> view.text?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" }
            else -> null
        }
        if (parts.isEmpty() && text == null && view.contentDescription == null) return null
        parts += view.javaClass.simpleName
        text?.let { parts += it }
        if (view is CompoundButton) parts += if (view.isChecked) "[on]" else "[off]"
        if (view is ProgressBar && view !is android.widget.AbsSeekBar) parts += if (view.isIndeterminate) "[busy]" else "[${view.progress}/${view.max}]"
        if (view.contentDescription != null && view !is TextView) parts += "desc=\"${view.contentDescription}\""
        if (!view.isEnabled) parts += "(disabled)"
        menuOf(view)?.let { menu ->
            val items = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
            if (items.isNotEmpty()) parts += "menu: " + items.joinToString(", ") { "${itemName(it) ?: it.itemId}=\"${it.title}\"" }
        }
        return parts.joinToString(" ")
    }

    // Children are indented one step deeper only below a view that printed a line, so unnamed
    // layout containers add no depth.
    private fun tree(root: View, out: StringBuilder, depth: Int) {
        if (!onScreen(root)) return
        val line = describe(root)
        if (line != null) out.append("  ".repeat(depth + 1)).append(line).append('\n')
        val next = if (line != null) depth + 1 else depth
        if (root is ViewGroup) for (i in 0 until root.childCount) tree(root.getChildAt(i), out, next)
    }

    // Prints the activity, then each extra window labelled as the dialog whose decor view it is,
    // or as a popup. Then come the visible items of a popup menu still showing. A toast line
    // appears only when the toast count has grown since the last full print.
    private fun screen(peek: Boolean = false): String {
        val out = StringBuilder()
        if (activity.isDestroyed) return "== ${activity.javaClass.simpleName} (destroyed) ==\n"
        out.append("== ${activity.javaClass.simpleName} ==\n")
        tree(activity.window.decorView, out, 0)
        for (window in windows()) {
            val dialog = dialogs().firstOrNull { it.window?.decorView === window }
            out.append(if (dialog != null) "-- dialog ${dialog.javaClass.simpleName} --\n" else "-- popup --\n")
            tree(window, out, 0)
        }
        ShadowPopupMenu.getLatestPopupMenu()?.let { popup ->
            if (shadowOf(popup).isShowing) {
                out.append("-- popup menu: ")
                    .append((0 until popup.menu.size()).map { popup.menu.getItem(it) }.filter { it.isVisible }
                        .joinToString(", ") { "${itemName(it) ?: it.itemId}=\"${it.title}\"" }).append('\n')
            }
        }
        val toasts = ShadowToast.shownToastCount()
        if (toasts > toastsSeen) {
            out.append("-- toast: \"${ShadowToast.getTextOfLatestToast()}\"\n")
            if (!peek) toastsSeen = toasts
        }
        return out.toString()
    }

    // Quoted spans become one word without their quotes, so: type search "red car" gives type,
    // search and red car.
    private fun split(line: String): List<String> =
        Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groups[1]?.value ?: it.value }.toList()
}

