/*
 * Lists the device's storage volumes as NativeMediaObject entries and computes their used and
 * total space. loadVolumes fills the shared volumes list, using public StorageVolume calls from
 * API 24 and reflection on StorageManager below that. Each volume keeps its uuid in orientation,
 * which links it to tree uris saved under "Pref.Uris". The same field also picks the UUID for
 * StorageStatsManager. A second pass over the list writes the size numbers and formatted strings
 * into each entry.
 */
package app.storage3

import android.app.Application
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.text.format.Formatter
import android.util.Log
import androidx.collection.ArraySet
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.exif.model.FileSource
import app.exif.model.MediaObject
import app.exif.model.NativeMediaObject
import app.storage2.StorageFileUtils
import java.io.File
import java.util.UUID

class StorageViewModel(application: Application) : AndroidViewModel(application) {

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>().applicationContext)

    var currentPath: String = ""
    var currentName: String = ""

    init {
        val applicationContext = application.applicationContext
        val applicationContext1 = getApplication<Application>().applicationContext.applicationContext
        val context1: Context = if (applicationContext1 != null) applicationContext1 else applicationContext
        ReviewManagerFactory.create(context1)
        Handler(Looper.getMainLooper())
    }

    val listings = HashMap<Long, MutableList<MediaObject>>()

    // For external uris.
    val uriSet = ArraySet<String>()
    // External storage volumes.
    val volumes = ArrayList<NativeMediaObject>()

    /**
     * statsManager is typed Any? so callers below API 26 can pass null; it is cast to
     * StorageStatsManager only after the API 26 check. The size pass at the end runs even when
     * storageManager is null, and then it recomputes sizes for whatever volumes a previous call
     * left in the list.
     */
    fun loadVolumes(storageManager: StorageManager?, statsManager:Any?) {
        val context = getApplication<Application>()
        if (storageManager != null) {
            // Clearing first stops repeated calls from adding the same volumes twice.
            volumes.clear()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (volume in storageManager.storageVolumes) {
                    val emulated = volume.isEmulated
                    val uuid = volume.uuid
                    var result: File? = null
                    try {
                        // getPathFile is looked up by reflection. If that fails, StorageFileUtils
                        // builds the path, passing "primary" for emulated or uuid-less volumes and
                        // the uuid otherwise.
                        val getPathMethod = volume.javaClass.getMethod("getPathFile")
                        result = getPathMethod.invoke(volume) as File?
                    } catch (e: Exception) {
                        StorageFileUtils.getStoragePath(if (emulated || uuid == null) "primary" else uuid, uuid).apply {
                            result = File(this)
                        }
                    }
                    // A picker intent is built only when all-files access is missing. From API 29
                    // the volume creates it itself. From API 24 to 28 it is built by hand for
                    // volumes with a uuid, starting at that volume's documents root. A primary
                    // volume without a uuid gets no intent.
                    var intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            volume.createOpenDocumentTreeIntent()
                        } else if (uuid != null) {
                            val uri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", uuid)
                            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                                .putExtra("android.os.storage.extra.STORAGE_VOLUME", volume as Parcelable)
                                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                        } else null
                    } else null
                    val media = NativeMediaObject(intent, emulated)
                    // A uuid-less volume is named by its description, and any other volume by its
                    // uuid.
                    media.fileName = if (uuid == null) volume.getDescription(context) else uuid
                    media.storageVolume = volume
                    // With no path, a volume with no intent falls back to the primary external
                    // storage directory, while one that has a picker intent gets a null file.
                    media.file = if (result != null) result else if (intent == null) Environment.getExternalStorageDirectory() else null
                    // orientation carries the uuid, and both the saved-uri match and the
                    // StorageStatsManager lookup below read it.
                    if (uuid != null) media.orientation = uuid
                    volumes.add(media)
                }

            } else {
                // This path runs only below API 24 and reads each volume's emulated flag,
                // description, path and uuid through reflection. It does not set storageVolume, so
                // these volumes always take the StatFs fallback for their sizes.
                val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
                for (v in getVolumeList.invoke(storageManager) as Array<Any>) {
                    val getIsEmulated = v.javaClass.getMethod("isEmulated")
                    val getDescription = v.javaClass.getMethod("getDescription", Context::class.java)
                    val getPath = v.javaClass.getMethod("getPathFile")
                    val getUuid = v.javaClass.getMethod("getUuid")

                    val isEmulated = getIsEmulated.invoke(v) as Boolean?
                    val description = getDescription.invoke(v, context) as String?
                    val path = getPath.invoke(v) as File?
                    val uuid = getUuid.invoke(v) as String?

                    // Create intent for volume.
                    val intent = if (uuid != null) {
                        val uri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", uuid)
                        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                            .putExtra("android.os.storage.extra.STORAGE_VOLUME", v as Parcelable)
                            .putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                            .putExtra("android.content.extra.SHOW_ADVANCED", true)

                    } else null
                    // A null emulated flag counts as not emulated.
                    val media =  NativeMediaObject(intent, isEmulated == true)
                    media.fileName = if (uuid == null) description ?: "" else uuid
                    media.file = if (path != null) path else if (intent == null) Environment.getExternalStorageDirectory() else null
                    if (uuid != null) media.orientation = uuid
                    volumes.add(media)
                }
            }

            // Load saved tree uris unless all files access is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager()) {
                // Each saved entry is "uuid\ntree uri", split at the first newline, so
                // "ABCD-1234\n<tree uri>" pairs ABCD-1234 with that uri. Entries without a newline
                // are skipped. Because uriSet is a set, entries loaded again on a repeat call are
                // not duplicated.
                prefs.getStringSet("Pref.Uris", emptySet())?.let {
                    uriSet.addAll(it)
                    for (name in uriSet) {
                        name.indexOf("\n").let{ index ->
                            if (index > -1) Pair(name.substring(0, index), name.substring(index + 1)) else null
                        }?.let { pair ->
                            for (volume in volumes) {
                                // Every volume whose uuid matches takes the uri. If several
                                // entries name the same uuid, the last one iterated wins.
                                if (volume.orientation == pair.first) {
                                    volume.apply {
                                        // If getTreeDocumentId throws, mediaSource and uri stay
                                        // set while caption and mimeType keep their old values.
                                        try {
                                            mediaSource = FileSource.URI_DOCUMENT_FILE
                                            uri = Uri.parse(pair.second)
                                            caption = DocumentsContract.getTreeDocumentId(uri)
                                            mimeType = DocumentsContract.Document.MIME_TYPE_DIR
                                        } catch (e: Exception) {
                                            Log.e("+++BrowserF", "Parsing uri exception ${e.message}")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sizes default to 0, so a volume where every lookup fails ends with zero used and total
        // bytes.
        volumes.forEach{ media ->
            var freeSpace = 0L
            var totalSpace = 0L
            var isCalculated = false
            // Statistic from the volume itself can be obtained for
            // volumes from getStorageVolumes on api 26+.
            media.storageVolume?.let {
                // This route needs API 26, a non-null stats manager and a StorageVolume, which
                // only the API 24+ listing sets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && statsManager != null) {
                    try {
                        if (it.isPrimary) {
                            // A blank uuid means the default internal volume. A uuid that is not
                            // in UUID form makes fromString throw, and the empty catch leaves
                            // isCalculated false so StatFs is used instead.
                            val uuid = if (media.orientation.isBlank()) StorageManager.UUID_DEFAULT else UUID.fromString(media.orientation)
                            totalSpace = (statsManager as StorageStatsManager).getTotalBytes(uuid)
                            freeSpace = (statsManager as StorageStatsManager).getFreeBytes(uuid)
                            isCalculated = true

                        } else {
                            // Secondary volumes are measured through their mount path. If no path
                            // is found, isCalculated stays false.
                            val volumePath = StorageFileUtils.getVolumePath(storageManager, context, it)
                            volumePath?.let {
                                val volume = File(it)
                                freeSpace = volume.freeSpace
                                totalSpace = volume.totalSpace
                                isCalculated = true
                            }

                        }
                    } catch (e: Exception){}
                }
            }
            // Fall back to the file system statistic.
            if (!isCalculated) {
                media.file?.let {
                    try {
                        // StatFs reports bytes available to the app. If it throws, both sizes stay
                        // 0.
                        val stat = StatFs(it.absolutePath)
                        freeSpace = stat.availableBytes
                        totalSpace = stat.totalBytes
                    } catch (e: Exception) {
                    }
                }
            }

            // timestamp holds used bytes and offset holds total bytes. For example, total
            // 64,000,000,000 and free 16,000,000,000 give timestamp 48,000,000,000.
            media.timestamp = totalSpace - freeSpace
            media.offset = totalSpace
            // focalLength and isoSpeed take the locale-formatted used and total sizes.
            media.focalLength = Formatter.formatFileSize(context, media.timestamp)
            Formatter.formatFileSize(context, freeSpace)
            media.isoSpeed = Formatter.formatFileSize(context, totalSpace)
        }
    }

}
