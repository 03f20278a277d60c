/*
 * A static slot for the database. It is null until assigned, so readers must check it.
 */
package app.database

import net.garnovan.android.dalbevik.db.AppDatabase

/** The open tag catalogue database, set by di.DatabaseManager.prepare. */
object DatabaseHolder {
    @JvmField
    var database: AppDatabase? = null
}
