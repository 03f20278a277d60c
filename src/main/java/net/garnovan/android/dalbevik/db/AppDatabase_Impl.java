package net.garnovan.android.dalbevik.db;

import android.content.Context;

import androidx.activity.p_2;
import androidx.appcompat.app.d0_2;

import dao.ItemDao;
import dao.SectionDao;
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

import l3.g_2;
import l3.m_2;
import l3.n_2;

/**
 * Schema for eleven tables. Each table has to appear consistently in the CREATE statements, the
 * DROP statements, the validation in g() and the table-name list in d(). Adding or renaming a
 * table in only some of these places leaves them disagreeing.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile TagLoader langDao;
    public volatile d0_2 tableDao;

    @Override
    public final p3.b_2 e(l3.b_2 databaseConfiguration) {
        // The first hash string passed after this delegate is the same literal that a() writes
        // into room_master_table. Keep the two identical whenever the schema changes.
        n_2 openHelper = new n_2(databaseConfiguration, new n_2.a_2(1) {
            // Creates all tables and stores the schema identity hash
            @Override
            public final void a(q3.c_2 supportSQLiteDatabase) {
                // IF NOT EXISTS makes a repeated run leave existing tables and their rows
                // untouched.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `lang` (`lang_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `desc` TEXT NOT NULL, PRIMARY KEY(`lang_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `g` (`group_id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `t` (`table_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT NOT NULL, `g0` INTEGER NOT NULL, `g1` INTEGER NOT NULL, `g2` INTEGER NOT NULL, PRIMARY KEY(`table_id`))");
                // The key spans all three columns, so the same table_id and lang_id pair may
                // appear under different table_lang_id values.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `table_lang` (`table_lang_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`table_lang_id`, `table_id`, `lang_id`))");
                // The DEFAULT clauses here (0, 0, -1, -1) must match the default strings given for
                // the same columns in g(), because the validation compares them.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `tag` (`tag_id` INTEGER NOT NULL, `table_id` INTEGER NOT NULL, `tag_real_id` TEXT NOT NULL, `name` TEXT NOT NULL, `writable` INTEGER NOT NULL DEFAULT 0, `count` INTEGER NOT NULL DEFAULT 0, `g1` INTEGER NOT NULL DEFAULT -1, `g2` INTEGER NOT NULL DEFAULT -1, `desc` TEXT NOT NULL, `flag` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tag_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `tag_lang` (`tag_lang_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`tag_lang_id`, `tag_id`, `lang_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `item` (`item_id` INTEGER NOT NULL, `tag_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`item_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `item_lang` (`item_lang_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `lang_id` INTEGER NOT NULL, PRIMARY KEY(`item_lang_id`, `item_id`, `lang_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `extension` (`extension_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `extension_identifier_id` INTEGER NOT NULL, PRIMARY KEY(`extension_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `extension_identifier` (`extension_identifier_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, `desc` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`extension_identifier_id`))");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `extension_group` (`extension_group_id` INTEGER NOT NULL, `extension_identifier_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`extension_group_id`, `extension_identifier_id`, `group_id`))");
                // This bookkeeping table is not dropped in b(), so its row survives a
                // drop-and-recreate.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row, even when a() runs more
                // than once.
                supportSQLiteDatabase.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '634472c0c1125ee65d0ecac837f6d616')");
            }

            // Drops all tables
            @Override
            public final void b(q3.c_2 supportSQLiteDatabase) {
                // Every table from a() is dropped here except room_master_table. A new table must
                // be added to both lists.
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `lang`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `g`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `t`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `table_lang`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `tag`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `tag_lang`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `item`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `item_lang`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `extension`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `extension_identifier`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `extension_group`");
                m_2 roomDatabase = AppDatabase_Impl.this;
                List callbacks = roomDatabase.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks are only touched through getClass(), so nothing is invoked on
                        // them. A null entry would still throw a NullPointerException.
                        roomDatabase.f.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c(q3.c_2 supportSQLiteDatabase) {
                m_2 roomDatabase = AppDatabase_Impl.this;
                List callbacks = roomDatabase.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        roomDatabase.f.get(i).getClass();
                    }
                }
            }

            // Keeps the opened database and notifies the callbacks
            @Override
            public final void d(q3.c_2 supportSQLiteDatabase) {
                // The opened database is stored in field a before k() runs and before any callback
                // receives it.
                AppDatabase_Impl.this.a = supportSQLiteDatabase;
                AppDatabase_Impl.this.k(supportSQLiteDatabase);
                List callbacks = AppDatabase_Impl.this.f;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks get the opened database in list order, and their count is read
                        // once before the loop.
                        AppDatabase_Impl.this.f.get(i).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(q3.c_2 supportSQLiteDatabase) {
                p_2.J(supportSQLiteDatabase);
            }

            // Compares every expected table with the one found in the database
            @Override
            public final n_2.b_2 g(q3.c_2 supportSQLiteDatabase) {
                // Column descriptor arguments, as the CREATE statements show: the first is the
                // position within the primary key, then the name, the type, the default text and
                // the not-null flag. Position 0 marks a non-key column, and 1 to 3 give the order
                // inside a composite key. For example, table_lang_id, table_id and lang_id are 1,
                // 2 and 3.
                HashMap hashMap = new HashMap(3);
                hashMap.put("lang_id", new n3.a_2.a_3(1, "lang_id", "INTEGER", null, true, 1));
                hashMap.put("lang", new n3.a_2.a_3(0, "lang", "TEXT", null, true, 1));
                hashMap.put("desc", new n3.a_2.a_3(0, "desc", "TEXT", null, true, 1));
                // Both sets stay empty for every table checked here.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                n3.a_2 tableInfo = new n3.a_2("lang", hashMap, hashSet, hashSet2);
                n3.a_2 read = n3.a_2.a(supportSQLiteDatabase, "lang");
                // Validation stops at the first table that differs and returns a failure carrying
                // both the expected and the found description. Tables after it are not checked.
                if (!tableInfo.equals(read)) {
                    return new n_2.b_2(false, "lang(net.garnovan.android.dalbevik.models.db.Lang).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("group_id", new n3.a_2.a_3(1, "group_id", "INTEGER", null, true, 1));
                hashMap2.put("name", new n3.a_2.a_3(0, "name", "TEXT", null, true, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                n3.a_2 tableInfo2 = new n3.a_2("g", hashMap2, hashSet3, hashSet4);
                n3.a_2 read2 = n3.a_2.a(supportSQLiteDatabase, "g");
                if (!tableInfo2.equals(read2)) {
                    return new n_2.b_2(false, "g(net.garnovan.android.dalbevik.models.db.Group).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(6);
                hashMap3.put("table_id", new n3.a_2.a_3(1, "table_id", "INTEGER", null, true, 1));
                hashMap3.put("name", new n3.a_2.a_3(0, "name", "TEXT", null, true, 1));
                hashMap3.put("desc", new n3.a_2.a_3(0, "desc", "TEXT", null, true, 1));
                hashMap3.put("g0", new n3.a_2.a_3(0, "g0", "INTEGER", null, true, 1));
                hashMap3.put("g1", new n3.a_2.a_3(0, "g1", "INTEGER", null, true, 1));
                hashMap3.put("g2", new n3.a_2.a_3(0, "g2", "INTEGER", null, true, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                n3.a_2 tableInfo3 = new n3.a_2("t", hashMap3, hashSet5, hashSet6);
                n3.a_2 read3 = n3.a_2.a(supportSQLiteDatabase, "t");
                if (!tableInfo3.equals(read3)) {
                    return new n_2.b_2(false, "t(net.garnovan.android.dalbevik.models.db.Table).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("table_lang_id", new n3.a_2.a_3(1, "table_lang_id", "INTEGER", null, true, 1));
                // Positions 2 and 3 follow the order of the composite PRIMARY KEY in the CREATE
                // statement. Reordering the key there needs the same change here.
                hashMap4.put("table_id", new n3.a_2.a_3(2, "table_id", "INTEGER", null, true, 1));
                hashMap4.put("lang_id", new n3.a_2.a_3(3, "lang_id", "INTEGER", null, true, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                n3.a_2 tableInfo4 = new n3.a_2("table_lang", hashMap4, hashSet7, hashSet8);
                n3.a_2 read4 = n3.a_2.a(supportSQLiteDatabase, "table_lang");
                if (!tableInfo4.equals(read4)) {
                    return new n_2.b_2(false, "table_lang(net.garnovan.android.dalbevik.models.db.TableLang).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(11);
                hashMap5.put("tag_id", new n3.a_2.a_3(1, "tag_id", "INTEGER", null, true, 1));
                hashMap5.put("table_id", new n3.a_2.a_3(0, "table_id", "INTEGER", null, true, 1));
                hashMap5.put("tag_real_id", new n3.a_2.a_3(0, "tag_real_id", "TEXT", null, true, 1));
                hashMap5.put("name", new n3.a_2.a_3(0, "name", "TEXT", null, true, 1));
                // Defaults are compared as text, so "0" has to match DEFAULT 0 exactly.
                hashMap5.put("writable", new n3.a_2.a_3(0, "writable", "INTEGER", "0", true, 1));
                hashMap5.put("count", new n3.a_2.a_3(0, "count", "INTEGER", "0", true, 1));
                hashMap5.put("g1", new n3.a_2.a_3(0, "g1", "INTEGER", "-1", true, 1));
                hashMap5.put("g2", new n3.a_2.a_3(0, "g2", "INTEGER", "-1", true, 1));
                hashMap5.put("desc", new n3.a_2.a_3(0, "desc", "TEXT", null, true, 1));
                hashMap5.put("flag", new n3.a_2.a_3(0, "flag", "INTEGER", null, true, 1));
                hashMap5.put("type", new n3.a_2.a_3(0, "type", "TEXT", null, true, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                n3.a_2 tableInfo5 = new n3.a_2("tag", hashMap5, hashSet9, hashSet10);
                n3.a_2 read5 = n3.a_2.a(supportSQLiteDatabase, "tag");
                if (!tableInfo5.equals(read5)) {
                    return new n_2.b_2(false, "tag(net.garnovan.android.dalbevik.models.db.Tag).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                HashMap hashMap6 = new HashMap(3);
                hashMap6.put("tag_lang_id", new n3.a_2.a_3(1, "tag_lang_id", "INTEGER", null, true, 1));
                hashMap6.put("tag_id", new n3.a_2.a_3(2, "tag_id", "INTEGER", null, true, 1));
                hashMap6.put("lang_id", new n3.a_2.a_3(3, "lang_id", "INTEGER", null, true, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                n3.a_2 tableInfo6 = new n3.a_2("tag_lang", hashMap6, hashSet11, hashSet12);
                n3.a_2 read6 = n3.a_2.a(supportSQLiteDatabase, "tag_lang");
                if (!tableInfo6.equals(read6)) {
                    return new n_2.b_2(false, "tag_lang(net.garnovan.android.dalbevik.models.db.TagLang).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                HashMap hashMap7 = new HashMap(4);
                hashMap7.put("item_id", new n3.a_2.a_3(1, "item_id", "INTEGER", null, true, 1));
                hashMap7.put("tag_id", new n3.a_2.a_3(0, "tag_id", "INTEGER", null, true, 1));
                hashMap7.put("key", new n3.a_2.a_3(0, "key", "TEXT", null, true, 1));
                hashMap7.put("value", new n3.a_2.a_3(0, "value", "TEXT", null, true, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                n3.a_2 tableInfo7 = new n3.a_2("item", hashMap7, hashSet13, hashSet14);
                n3.a_2 read7 = n3.a_2.a(supportSQLiteDatabase, "item");
                if (!tableInfo7.equals(read7)) {
                    return new n_2.b_2(false, "item(net.garnovan.android.dalbevik.models.db.Item).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                HashMap hashMap8 = new HashMap(3);
                hashMap8.put("item_lang_id", new n3.a_2.a_3(1, "item_lang_id", "INTEGER", null, true, 1));
                hashMap8.put("item_id", new n3.a_2.a_3(2, "item_id", "INTEGER", null, true, 1));
                hashMap8.put("lang_id", new n3.a_2.a_3(3, "lang_id", "INTEGER", null, true, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                n3.a_2 tableInfo8 = new n3.a_2("item_lang", hashMap8, hashSet15, hashSet16);
                n3.a_2 read8 = n3.a_2.a(supportSQLiteDatabase, "item_lang");
                if (!tableInfo8.equals(read8)) {
                    return new n_2.b_2(false, "item_lang(net.garnovan.android.dalbevik.models.db.ItemLang).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                HashMap hashMap9 = new HashMap(3);
                hashMap9.put("extension_id", new n3.a_2.a_3(1, "extension_id", "INTEGER", null, true, 1));
                hashMap9.put("name", new n3.a_2.a_3(0, "name", "TEXT", null, true, 1));
                hashMap9.put("extension_identifier_id", new n3.a_2.a_3(0, "extension_identifier_id", "INTEGER", null, true, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                n3.a_2 tableInfo9 = new n3.a_2("extension", hashMap9, hashSet17, hashSet18);
                n3.a_2 read9 = n3.a_2.a(supportSQLiteDatabase, "extension");
                if (!tableInfo9.equals(read9)) {
                    return new n_2.b_2(false, "extension(net.garnovan.android.dalbevik.models.db.Extension).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                HashMap hashMap10 = new HashMap(4);
                hashMap10.put("extension_identifier_id", new n3.a_2.a_3(1, "extension_identifier_id", "INTEGER", null, true, 1));
                hashMap10.put("name", new n3.a_2.a_3(0, "name", "TEXT", null, true, 1));
                hashMap10.put("value", new n3.a_2.a_3(0, "value", "INTEGER", "0", true, 1));
                // The default is given as the SQL literal with its quotes, matching DEFAULT '' in
                // the CREATE statement.
                hashMap10.put("desc", new n3.a_2.a_3(0, "desc", "TEXT", "''", true, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                n3.a_2 tableInfo10 = new n3.a_2("extension_identifier", hashMap10, hashSet19, hashSet20);
                n3.a_2 read10 = n3.a_2.a(supportSQLiteDatabase, "extension_identifier");
                if (!tableInfo10.equals(read10)) {
                    return new n_2.b_2(false, "extension_identifier(net.garnovan.android.dalbevik.models.db.ExtensionIdentifier).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                HashMap hashMap11 = new HashMap(4);
                hashMap11.put("extension_group_id", new n3.a_2.a_3(1, "extension_group_id", "INTEGER", null, true, 1));
                hashMap11.put("extension_identifier_id", new n3.a_2.a_3(2, "extension_identifier_id", "INTEGER", null, true, 1));
                hashMap11.put("group_id", new n3.a_2.a_3(3, "group_id", "INTEGER", null, true, 1));
                hashMap11.put("value", new n3.a_2.a_3(0, "value", "INTEGER", "0", true, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                n3.a_2 tableInfo11 = new n3.a_2("extension_group", hashMap11, hashSet21, hashSet22);
                n3.a_2 read11 = n3.a_2.a(supportSQLiteDatabase, "extension_group");
                // The last check is inverted, so success with no message is returned only after
                // all eleven tables have matched.
                if (tableInfo11.equals(read11)) {
                    return new n_2.b_2(true, null);
                }
                return new n_2.b_2(false, "extension_group(net.garnovan.android.dalbevik.models.db.ExtensionGroup).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
            }
        }, "634472c0c1125ee65d0ecac837f6d616", "f004777a97fb01f2788885ca3bf6d0ad");
        Context context = databaseConfiguration.a;
        // The helper built above is passed, together with the context and the configuration's b
        // value, to the configuration's c factory. The resulting object is what this method
        // returns.
        return databaseConfiguration.c.s(new p3.b_2.b_3(context, databaseConfiguration.b, openHelper, false));
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        // Every listed type maps to an empty list, so none of them declares further entries.
        HashMap hashMap = new HashMap();
        hashMap.put(TagDao.class, Collections.emptyList());
        hashMap.put(ItemDao.class, Collections.emptyList());
        hashMap.put(TagSection.class, Collections.emptyList());
        hashMap.put(TagItem.class, Collections.emptyList());
        hashMap.put(SectionDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final g_2 d() {
        // This name list must name every table created in a(), in any order.
        return new g_2(this, new HashMap(0), new HashMap(0), "lang", "g", "t", "table_lang", "tag", "tag_lang", "item", "item_lang", "extension", "extension_identifier", "extension_group");
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        // Always returns an empty list, and the given map is ignored.
        return Arrays.asList(new m3.a_2[0]);
    }

    @Override
    public final Set<Class<Object>> h() {
        // A new empty set is returned on every call.
        return new HashSet<>();
    }

    @Override
    public final SectionDao tableDao() {
        // Double-checked lazy creation. The volatile field allows the unlocked fast path. The
        // second null check under the lock stops two concurrent first calls from creating two
        // instances.
        if (this.tableDao != null) {
            return this.tableDao;
        }
        synchronized (this) {
            if (this.tableDao == null) {
                this.tableDao = new d0_2(this, 6);
            }
            return this.tableDao;
        }
    }

    @Override
    public final TagDao langDao() {
        // Same double-checked pattern as tableDao(), locking on this database instance.
        if (this.langDao != null) {
            return this.langDao;
        }
        synchronized (this) {
            if (this.langDao == null) {
                this.langDao = new TagLoader(this);
            }
            return this.langDao;
        }
    }
}
