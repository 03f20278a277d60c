/*
 * Checks that StorageViewModel.loadVolumes turns a mounted removable volume into a
 * NativeMediaObject that carries its uuid, its folder, its space figures and the document tree
 * saved for it. Robolectric shadows set up the device: a denied all-files access op, one storage
 * volume, its StatFs block counts and a saved Pref.Uris entry.
 */
package app.storage3

import android.app.AppOpsManager
import android.app.Application
import android.net.Uri
import android.os.UserHandle
import android.os.storage.StorageManager
import androidx.preference.PreferenceManager
import app.exif.model.FileSource
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StorageVolumeBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageViewModelTest {

    /** A removable card with 100 blocks, 30 available, and a tree granted for it in Pref.Uris. */
    @Test
    fun aVolumeGetsItsUsedAndTotalSpaceAndItsGrantedTree() {
        val app = RuntimeEnvironment.getApplication()
        // No all-files access: the saved trees are what the app may write through.
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val dir = Files.createTempDirectory("card").toFile()
        val storageManager = app.getSystemService(StorageManager::class.java)
        shadowOf(storageManager).addStorageVolume(
            StorageVolumeBuilder("card", dir, "SD card", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsRemovable(true).setFsUuid("1A2B-3C4D").build()
        )
        // Registers 100 total blocks, 40 free and 30 available to the app; the figures below use
        // total and available, not free.
        ShadowStatFs.registerStats(dir, 100, 40, 30)
        val tree = "content://com.android.externalstorage.documents/tree/1A2B-3C4D%3A"
        // Each saved entry is the volume's uuid and its tree URI joined by a newline, so the entry
        // matches the volume through that uuid.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("Pref.Uris", setOf("1A2B-3C4D\n$tree")).commit()

        val model = StorageViewModel(app)
        model.loadVolumes(storageManager, null)

        val card = model.volumes.single()
        assertEquals("1A2B-3C4D", card.fileName)
        assertEquals(dir, card.file)
        // Used space is total minus available, 100 - 30 = 70 blocks; it is carried in timestamp,
        // while offset carries the total.
        assertEquals(70L * ShadowStatFs.BLOCK_SIZE, card.timestamp)
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, card.offset)
        assertEquals(FileSource.URI_DOCUMENT_FILE, card.mediaSource)
        assertEquals(Uri.parse(tree), card.uri)
        // The caption is the document id of the tree, "1A2B-3C4D%3A" with %3A decoded to a colon.
        assertEquals("1A2B-3C4D:", card.caption)
    }
}
