/*
 * Abstract Room database whose two abstract getters hand out the ExifDataDao and TagDao.
 */
package net.garnovan.android.dalbevik.db

import app.dao.ExifDataDao
import dao.TagDao
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun exifDataDao(): ExifDataDao
    abstract fun tagDao(): TagDao
}
