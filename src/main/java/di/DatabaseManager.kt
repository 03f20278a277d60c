/*
 * Puts the bundled tag catalogue into the app's database folder on first use, then opens it with
 * Room and publishes it through DatabaseHolder.
 */
package di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.DatabaseHolder
import net.garnovan.android.dalbevik.db.AppDatabase

/** Opens the bundled tag catalogue (the asset named like the database) and keeps it in DatabaseHolder. */
object DatabaseManager {
    fun prepare(context: Context, name: String) {
        val file = context.getDatabasePath(name)
        // An existing file is kept, so the asset is copied only when the file is missing.
        if (!file.exists()) {
            // The database folder may not exist yet on a fresh install.
            file.parentFile?.mkdirs()
            context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        // No -wal/-shm files beside the catalogue: MainActivity.prepareExifTool deletes every db- file but the
        // catalogue itself, also while it is open, before it comes here again on a new activity.
        DatabaseHolder.database = Room.databaseBuilder(context, AppDatabase::class.java, name)
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
    }
}
