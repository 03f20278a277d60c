/*
 * Defines the database schema of eleven tables at version 1 and hands it to the library as a
 * RoomOpenHelper delegate. The delegate creates, drops and validates the tables, and when the
 * database opens it stores the handle, starts the invalidation tracker and notifies the registered
 * callbacks. clearAllTables() empties every table inside one transaction, and
 * createInvalidationTracker() names the same eleven tables. The two DAO accessors each build their
 * implementation once, on first use, and share it afterwards through a volatile field guarded by
 * double-checked locking on this instance.
 */
package net.garnovan.android.dalbevik.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ItemDao;
import app.dao.ExifDataDao;
import app.dao.ExifDataDao_Impl;
import dao.TagDao;
import dao.TagItem;
import dao.TagSection;

import app.tags.TagLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomDatabase;

/**
 * Schema for eleven tables. Each table has to appear consistently in the CREATE statements, the
 * DROP statements, the schema validation and the invalidation tracker's table list. Adding or renaming a
 * table in only some of these places leaves them disagreeing.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Holds the TagDao implementation once tagDao() has created it, and stays null until then. It
     * is volatile so that the unsynchronized first read in tagDao() sees a fully constructed
     * object written by another thread.
     */
    public volatile TagLoader langDao;
    /**
     * Holds the ExifDataDao implementation once exifDataDao() has created it, and stays null
     * before that. It is volatile for the same reason as the field above.
     */
    public volatile ExifDataDao_Impl tableDao;

    /**
     * Builds the database's open helper. The anonymous delegate carries schema version 1. The
     * library calls createAllTables() for a new file, onValidateSchema() to check an existing one,
     * and onOpen() once the file is ready. The two hash strings passed after the delegate let the
     * library detect a schema that differs from the stored one.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The first hash string passed after this delegate is the same literal that createAllTables() writes
        // into room_master_table. Keep the two identical whenever the schema changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables and stores the schema identity hash
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // No table declares foreign keys or indices. This matches the two empty sets that
                // onValidateSchema() passes for every table.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `lang` (`lang_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `desc` TEXT NOT NULL, PRIMARY KEY(`lang_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `g` (`group_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
                // The three group columns g0, g1 and g2 are NOT NULL with no DEFAULT, so every
                // insert into t must supply all three.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `t` (`table_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `g0` INTEGER NOT NULL, `g1` INTEGER NOT NULL, `g2` INTEGER NOT NULL, PRIMARY KEY(`table_id`))");
                // The primary key spans all three columns, so a table_lang_id may repeat as long
                // as the whole triple differs. For example, (1, 5, 2) and (1, 5, 3) can both be
                // stored.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `table_lang` (`table_lang_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`table_lang_id`, `table_id`, `lang_id`))");
                // The DEFAULT clauses here (0, 0, -1, -1) must match the default strings given for
                // the same columns in onValidateSchema(), because the validation compares them.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `tag_real_id` TEXT NOT NULL, `name` TEXT NOT NULL, `writable` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL DEFAULT 0, `g1` INTEGER NOT NULL DEFAULT -1, `g2` INTEGER NOT NULL DEFAULT -1, `desc` TEXT NOT NULL, `flag` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tag_id`))");
                // Uses the same three-column composite key pattern as table_lang. Here tag_id
                // takes the place of table_id.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tag_lang` (`tag_lang_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`tag_lang_id`, `tag_id`, `lang_id`))");
                // Each item row carries one tag_id plus a key and a value text. item_id alone is
                // the primary key.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `item` (`item_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`item_id`))");
                // Uses the composite key pattern again, with item_id in the middle position.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `item_lang` (`item_lang_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`item_lang_id`, `item_id`, `lang_id`))");
                // Points at extension_identifier only through a plain integer column, because no
                // foreign key constraint enforces the link.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `extension` (`extension_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `extension_identifier_id` INTEGER NOT NULL, PRIMARY KEY(`extension_id`))");
                // value falls back to 0 and desc to its declared default when an insert omits
                // them. onValidateSchema() expects both defaults.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `extension_identifier` (`extension_identifier_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, `desc` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`extension_identifier_id`))");
                // A row is identified by the triple of its own id, an extension_identifier_id and
                // a group_id. value defaults to 0.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `extension_group` (`extension_group_id` INTEGER NOT NULL, `extension_identifier_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`extension_group_id`, `extension_identifier_id`, `group_id`))");
                // This bookkeeping table is not dropped in dropAllTables(), so its row survives a
                // drop-and-recreate.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row, even when createAllTables() runs more
                // than once.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '634472c0c1125ee65d0ecac837f6d616')");
            }

            // Drops all tables
            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every table created above is dropped here except room_master_table. A new table must
                // be added to both lists.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `lang`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `g`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `t`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `table_lang`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tag_lang`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `item`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `item_lang`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `extension`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `extension_identifier`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `extension_group`");
                AppDatabase_Impl roomDatabase = AppDatabase_Impl.this;
                List callbacks = roomDatabase.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        roomDatabase.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                AppDatabase_Impl roomDatabase = AppDatabase_Impl.this;
                List callbacks = roomDatabase.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        roomDatabase.mCallbacks.get(i).getClass();
                    }
                }
            }

            // Keeps the opened database and notifies the callbacks
            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The opened database is stored in mDatabase before the tracker starts and before any callback
                // receives it.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List callbacks = AppDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Each registered callback receives the same opened database, in list
                        // order. This happens only after mDatabase is set and the tracker has
                        // started.
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // No step runs after a migration.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Before any migration runs, this library helper removes the full-text-search
                // content sync triggers from the database. Any still needed are expected to be set
                // up again afterwards.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Compares every expected table with the one found in the database
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column descriptor arguments, as the CREATE statements show: the name, the type,
                // the not-null flag, the position within the primary key, then the default text. Position 0 marks a non-key column, and 1 to 3 give the order
                // inside a composite key. For example, table_lang_id, table_id and lang_id are 1,
                // 2 and 3.
                HashMap hashMap = new HashMap(3);
                // The final argument 1 marks the column as declared by an entity rather than read
                // from the database. The HashMap capacity of 3 is only a size hint that matches
                // the column count.
                hashMap.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 1, null, 1));
                hashMap.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
                hashMap.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                // The first empty set stands for the expected foreign keys and the second for the
                // expected indices. The lang table has neither.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("lang", hashMap, hashSet, hashSet2);
                // TableInfo.read reads the live table's description from the database. equals()
                // then compares column names, types, not-null flags, key positions and defaults,
                // along with the foreign key and index sets.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "lang");
                // The first mismatching table ends validation at once. The message prints the
                // expected and found descriptions, and the tables after it are not checked.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "lang(net.garnovan.android.dalbevik.models.db.Lang).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("g", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "g");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "g(net.garnovan.android.dalbevik.models.db.Group).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Six columns are expected, one per column in the CREATE statement for t. An extra
                // or missing column in the live table makes equals() fail.
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("table_id", new TableInfo.Column("table_id", "INTEGER", true, 1, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap3.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                hashMap3.put("g0", new TableInfo.Column("g0", "INTEGER", true, 0, null, 1));
                hashMap3.put("g1", new TableInfo.Column("g1", "INTEGER", true, 0, null, 1));
                hashMap3.put("g2", new TableInfo.Column("g2", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("t", hashMap3, hashSet5, hashSet6);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "t");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "t(net.garnovan.android.dalbevik.models.db.Table).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("table_lang_id", new TableInfo.Column("table_lang_id", "INTEGER", true, 1, null, 1));
                // Key position 2 puts table_id second in the composite primary key. This must
                // match the order inside PRIMARY KEY(...) in the CREATE statement.
                hashMap4.put("table_id", new TableInfo.Column("table_id", "INTEGER", true, 2, null, 1));
                hashMap4.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 3, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("table_lang", hashMap4, hashSet7, hashSet8);
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "table_lang");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_lang(net.garnovan.android.dalbevik.models.db.TableLang).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                // Eleven columns are expected for tag. Four of them carry default texts, and the
                // other seven pass null.
                HashMap hashMap5 = new HashMap(11);
                hashMap5.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 1, null, 1));
                hashMap5.put("table_id", new TableInfo.Column("table_id", "INTEGER", true, 0, null, 1));
                hashMap5.put("tag_real_id", new TableInfo.Column("tag_real_id", "TEXT", true, 0, null, 1));
                hashMap5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // A default is compared as text. "0" here must correspond to DEFAULT 0 in the
                // CREATE statement for writable.
                hashMap5.put("writable", new TableInfo.Column("writable", "INTEGER", true, 0, "0", 1));
                hashMap5.put("count", new TableInfo.Column("count", "INTEGER", true, 0, "0", 1));
                // The "-1" default text corresponds to DEFAULT -1 on g1. g2 below uses the same
                // value.
                hashMap5.put("g1", new TableInfo.Column("g1", "INTEGER", true, 0, "-1", 1));
                hashMap5.put("g2", new TableInfo.Column("g2", "INTEGER", true, 0, "-1", 1));
                hashMap5.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, 1));
                hashMap5.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, 1));
                hashMap5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("tag", hashMap5, hashSet9, hashSet10);
                TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "tag");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag(net.garnovan.android.dalbevik.models.db.Tag).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(3);
                // tag_lang repeats the three-position key layout checked for table_lang, with
                // tag_id at position 2.
                hashMap6.put("tag_lang_id", new TableInfo.Column("tag_lang_id", "INTEGER", true, 1, null, 1));
                hashMap6.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 2, null, 1));
                hashMap6.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 3, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("tag_lang", hashMap6, hashSet11, hashSet12);
                TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "tag_lang");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag_lang(net.garnovan.android.dalbevik.models.db.TagLang).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(4);
                hashMap7.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
                hashMap7.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, null, 1));
                hashMap7.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                hashMap7.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("item", hashMap7, hashSet13, hashSet14);
                TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "item");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "item(net.garnovan.android.dalbevik.models.db.Item).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(3);
                // item_lang follows the same layout, with item_id at position 2.
                hashMap8.put("item_lang_id", new TableInfo.Column("item_lang_id", "INTEGER", true, 1, null, 1));
                hashMap8.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 2, null, 1));
                hashMap8.put("lang_id", new TableInfo.Column("lang_id", "INTEGER", true, 3, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("item_lang", hashMap8, hashSet15, hashSet16);
                TableInfo read8 = TableInfo.read(supportSQLiteDatabase, "item_lang");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "item_lang(net.garnovan.android.dalbevik.models.db.ItemLang).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(3);
                hashMap9.put("extension_id", new TableInfo.Column("extension_id", "INTEGER", true, 1, null, 1));
                hashMap9.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap9.put("extension_identifier_id", new TableInfo.Column("extension_identifier_id", "INTEGER", true, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("extension", hashMap9, hashSet17, hashSet18);
                TableInfo read9 = TableInfo.read(supportSQLiteDatabase, "extension");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "extension(net.garnovan.android.dalbevik.models.db.Extension).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                HashMap hashMap10 = new HashMap(4);
                hashMap10.put("extension_identifier_id", new TableInfo.Column("extension_identifier_id", "INTEGER", true, 1, null, 1));
                hashMap10.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                // value must carry the default text "0" to match its CREATE statement.
                hashMap10.put("value", new TableInfo.Column("value", "INTEGER", true, 0, "0", 1));
                hashMap10.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, "''", 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("extension_identifier", hashMap10, hashSet19, hashSet20);
                TableInfo read10 = TableInfo.read(supportSQLiteDatabase, "extension_identifier");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "extension_identifier(net.garnovan.android.dalbevik.models.db.ExtensionIdentifier).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(4);
                // extension_group has a three-column key at positions 1 to 3. value is the only
                // non-key column and has default "0".
                hashMap11.put("extension_group_id", new TableInfo.Column("extension_group_id", "INTEGER", true, 1, null, 1));
                hashMap11.put("extension_identifier_id", new TableInfo.Column("extension_identifier_id", "INTEGER", true, 2, null, 1));
                hashMap11.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 3, null, 1));
                hashMap11.put("value", new TableInfo.Column("value", "INTEGER", true, 0, "0", 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("extension_group", hashMap11, hashSet21, hashSet22);
                TableInfo read11 = TableInfo.read(supportSQLiteDatabase, "extension_group");
                // The check is inverted for the last table. A success result is returned only
                // here, after all eleven tables have matched in order.
                if (tableInfo11.equals(read11)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Reached only when extension_group differs. The message follows the same
                // expected/found format as the other tables.
                return new RoomOpenHelper.ValidationResult(false, "extension_group(net.garnovan.android.dalbevik.models.db.ExtensionGroup).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
            }
        }, "634472c0c1125ee65d0ecac837f6d616", "f004777a97fb01f2788885ca3bf6d0ad");
        // The RoomOpenHelper built above becomes the callback of the platform helper. The
        // configured factory creates that helper under the database name from the configuration.
        Context context = databaseConfiguration.context;
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, openHelper, false, false));
    }

    @Override
    public final void clearAllTables() {
        // Empties every table of the schema in one transaction.
        assertNotMainThread();
        // Getting the writable database opens the file first if needed. On a first open this can
        // run createAllTables() or validation before any row is deleted.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The transaction groups all eleven DELETE statements, so other readers see either
            // every table emptied or none.
            beginTransaction();
            // With no foreign keys declared, the order of the deletes does not matter. Every table
            // name from createAllTables() must appear in this array, or that table keeps its rows.
            for (String table : new String[]{"lang", "g", "t", "table_lang", "tag", "tag_lang", "item", "item_lang", "extension", "extension_identifier", "extension_group"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // If any DELETE throws, this line is skipped, and endTransaction() in the finally
            // block rolls back the deletions already made.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Lists each DAO or query type with an empty list, meaning none of them needs a type converter
     * supplied when the database is built.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TagDao.class, Collections.emptyList());
        hashMap.put(ItemDao.class, Collections.emptyList());
        hashMap.put(TagSection.class, Collections.emptyList());
        hashMap.put(TagItem.class, Collections.emptyList());
        hashMap.put(ExifDataDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The two empty maps say the schema has no shadow tables and no views whose changes must be
     * mapped to base tables.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // This name list must name every table created in createAllTables(), in any order.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "lang", "g", "t", "table_lang", "tag", "tag_lang", "item", "item_lang", "extension", "extension_identifier", "extension_group");
    }

    /**
     * The schema declares no automatic migrations, so an empty list is returned and the given spec
     * map is not used.
     */
    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        return Arrays.asList(new androidx.room.migration.Migration[0]);
    }

    /**
     * No auto-migration spec classes are needed, which matches the empty migration list above.
     */
    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Creates the ExifDataDao implementation lazily and returns the same instance on every call.
     */
    @Override
    public final ExifDataDao exifDataDao() {
        // Fast path: once the field is set, callers return without taking the lock.
        if (this.tableDao != null) {
            return this.tableDao;
        }
        synchronized (this) {
            // The field is checked again under the lock because another thread may have created
            // the DAO between the first check and entering this block. Without this check, two
            // instances could be built.
            if (this.tableDao == null) {
                this.tableDao = new ExifDataDao_Impl(this);
            }
            return this.tableDao;
        }
    }

    /**
     * Creates the TagDao lazily with the same double-checked pattern. The stored object is a
     * TagLoader built on this database.
     */
    @Override
    public final TagDao tagDao() {
        if (this.langDao != null) {
            return this.langDao;
        }
        synchronized (this) {
            // The second null check under the lock guarantees that only one TagLoader is ever
            // assigned, even when several threads call this at once.
            if (this.langDao == null) {
                this.langDao = new TagLoader(this);
            }
            return this.langDao;
        }
    }
}
