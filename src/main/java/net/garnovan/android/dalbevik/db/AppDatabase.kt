package net.garnovan.android.dalbevik.db

import dao.AlbumDao
import dao.TagDao
import l3.m_2

/**
 * Declares one abstract accessor per DAO type; concrete subclasses supply the instances.
 */
abstract class AppDatabase : m_2() {
    abstract fun albumDao(): AlbumDao
    abstract fun tagDao(): TagDao
}
