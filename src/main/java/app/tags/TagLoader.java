/*
 * Loads a tag group from a Room database with its tables, each table's tags, each tag's items, and
 * the language rows of tables, tags and items. The same class also reads notification parameters
 * from a Bundle and sends a one-time impression event. Each relation loader takes a map keyed by
 * parent id whose values are lists to fill. It scans its rows once to collect child ids and hands
 * them to the next loader. Then it rewinds and builds objects, so findGroupWithTables drives the
 * whole chain down to the language queries. Which methods work depends on what the constructor
 * stored in data.
 */
package app.tags;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;


import exiftags.Group;
import exiftags.GroupWithTables;
import exiftags.Item;
import exiftags.ItemWithLangs;
import exiftags.Lang;
import exiftags.Table;
import exiftags.TableWithTags;
import exiftags.Tag;
import exiftags.TagWithItems;

import dao.TagDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.TimeUnit;

import net.garnovan.android.dalbevik.models.Flag;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import okhttp3.ConnectionPool;

/**
 * The relation loaders share one contract: the caller passes every parent id it wants, mapped to
 * an empty list or to null. On return, the lists hold children, or the null slots hold looked-up
 * rows. Ids with no matching row are left as they were.
 */
public final class TagLoader implements TagDao {

    /**
     * Returns true only when the value under the short "gcm.n.e" key, or under its long
     * "gcm.notification.e" form, is exactly "1". Any other value or an absent key gives false.
     */
    public static boolean isNotificationFlagSet(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e")) ||
                "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))))
            return true;
        return false;
    }

    /**
     * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes "title".
     * Keys in the long "gcm.notification." form are returned unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return (key.startsWith("gcm.n.")) ? key.substring(6) : key;
    }

    /**
     * Stores an OkHttp pool that keeps up to 5 idle connections alive for 5 minutes. None of the
     * methods shown here cast data to that type.
     */
    public TagLoader() {
        TimeUnit unit = TimeUnit.MINUTES;
        this.data = new ConnectionPool(5, 5, unit);
    }

    /**
     * Keeps a copy of the Bundle, so keys the caller adds or removes afterwards do not show up in
     * getParam or stripInternalKeys.
     */
    public TagLoader(Bundle bundle) {
        Bundle bundleCopy = new Bundle(bundle);
        this.data = bundleCopy;
    }

    /**
     * Stores the object as given. The database methods need a RoomDatabase here, and
     * sendImpressionEvent needs a j_2.
     */
    public TagLoader(Object data) {
        this.data = data;
    }

    /**
     * Stores the source as given. No method in this class casts data back to d.
     */
    public TagLoader(d source) {
        this.data = source;
    }

    /**
     * The type of data depends on the constructor used. Each method casts it to the type it needs
     * (RoomDatabase, Bundle or j_2), so calling a method on an instance built for another type throws
     * ClassCastException.
     */
    public final Object data;

    /**
     * Runs inside one transaction so the group row and all nested relation queries read the same
     * database state. It returns null when no group row has the given name.
     */
    @Override
    public final GroupWithTables findGroupWithTables(String name) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM g WHERE name = ?", 1);
        // A null name binds SQL NULL, and "name = NULL" matches no row, so a null name always
        // yields null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        RoomDatabase database = (RoomDatabase) this.data;
        database.assertNotSuspendingTransaction();
        // Opening the transaction before any query means the later relation loaders run inside it
        // too.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, true, null);
            try {
                int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                LongSparseArray<ArrayList<TableWithTags>> tablesByGroup = new LongSparseArray<>();
                // First pass: records each distinct group id with an empty table list, which
                // loadTablesByGroup then fills.
                while (cursor.moveToNext()) {
                    long groupId = cursor.getLong(groupIdIndex);
                    ArrayList<TableWithTags> tables = tablesByGroup.get(groupId, null);
                    if (tables == null) {
                        tablesByGroup.put(groupId, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row so moveToFirst below starts from the first row
                // again.
                cursor.moveToPosition(-1);
                loadTablesByGroup(tablesByGroup);
                GroupWithTables groupWithTables = null;
                // Only the first matching row becomes the result. If several groups share the
                // name, their tables are still loaded but are not returned.
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(groupIdIndex);
                    String groupName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    Group group = new Group(id, groupName);
                    ArrayList<TableWithTags> tables = tablesByGroup.get(cursor.getLong(groupIdIndex), null);
                    // A group with no table rows still gets an empty list rather than null.
                    if (tables == null) {
                        tables = new ArrayList<>();
                    }
                    groupWithTables = new GroupWithTables(group, tables);
                }
                ((RoomDatabase) this.data).setTransactionSuccessful();
                return groupWithTables;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            // If an exception skipped setTransactionSuccessful, ending the transaction rolls it
            // back; the reads are simply discarded.
            database.endTransaction();
        }
    }

    /**
     * Fills the map in place: each requested group id's value becomes a Group built from its row.
     * Ids with no row keep a null value.
     */
    public final void loadGroupsById(LongSparseArray<Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        // Large key sets are queried in batches of 999 to stay within the bind argument limit.
        if (groups.size() > 999) {
            // Example with 2500 ids: the loop sends batches of 999, 999 and 502, each through the
            // non-batched path below.
            LongSparseArray<Group> batch = new LongSparseArray<>(999);
            int size = groups.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    // The batch only needs the keys; each value is replaced by the recursive call.
                    batch.put(groups.keyAt(i), null);
                    i++;
                    count++;
                    if (count == 999) {
                        loadGroupsById(batch);
                        // The batch is a separate map whose values are new Group objects, so they
                        // must be copied back into the caller's map.
                        groups.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        // Restarting the outer loop resets count to 0 while i keeps its position
                        // in the caller's keys.
                        continue outer;
                    }
                }
                // Sends the last, partial batch; count is 0 only when the key count is an exact
                // multiple of 999.
                if (count > 0) {
                    loadGroupsById(batch);
                    groups.putAll(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `group_id`,`name` FROM `g` WHERE `group_id` IN (");
        int keyCount = groups.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        // One bind argument per key, matching the placeholders appended just above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < groups.size(); index++) {
            query.bindLong(argIndex, groups.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, false, null);
        try {
            int groupIdIndex = CursorUtil.getColumnIndex(cursor, "group_id");
            // Without a group_id column nothing can be matched, so the map is left untouched.
            if (groupIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                long groupId = cursor.getLong(groupIdIndex);
                // Ignores rows for ids the caller did not ask for.
                if (groups.containsKey(groupId)) {
                    // Reads by position, which follows the SELECT order: 0 is group_id and 1 is
                    // name.
                    groups.put(groupId, new Group(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends one ItemWithLangs per item row to the list registered for that row's tag id, after
     * loading each item's languages.
     */
    public final void loadItemsByTag(LongSparseArray<ArrayList<ItemWithLangs>> itemsByTag) {
        if (itemsByTag.isEmpty()) {
            return;
        }
        if (itemsByTag.size() > 999) {
            LongSparseArray<ArrayList<ItemWithLangs>> batch = new LongSparseArray<>(999);
            int size = itemsByTag.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    // The batch holds the caller's own list objects, so items appended through the
                    // batch already land in the caller's lists and nothing needs copying back.
                    batch.put(itemsByTag.keyAt(i), itemsByTag.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadItemsByTag(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadItemsByTag(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `item_id`,`tag_id`,`key`,`value` FROM `item` WHERE `tag_id` IN (");
        int keyCount = itemsByTag.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < itemsByTag.size(); index++) {
            query.bindLong(argIndex, itemsByTag.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, true, null);
        try {
            int tagIdIndex = CursorUtil.getColumnIndex(cursor, "tag_id");
            if (tagIdIndex == -1) {
                return;
            }
            LongSparseArray<ArrayList<Lang>> langsByItem = new LongSparseArray<>();
            // First pass: collects every item id in the result, each with an empty language list.
            while (cursor.moveToNext()) {
                long itemId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByItem.get(itemId, null);
                if (langs == null) {
                    langsByItem.put(itemId, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            // Must run before the second pass so each ItemWithLangs gets its filled language list.
            loadItemLanguages(langsByItem);
            while (cursor.moveToNext()) {
                // Tag ids missing from the map are skipped; the query only returns requested ids,
                // so this guards against ids the caller did not register.
                ArrayList<ItemWithLangs> items = itemsByTag.get(cursor.getLong(tagIdIndex), null);
                if (items != null) {
                    // Positions follow the SELECT order: item_id, tag_id, key, value. Nullable
                    // text columns become null.
                    Item item = new Item(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3));
                    ArrayList<Lang> langs = langsByItem.get(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    items.add(new ItemWithLangs(item, langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Resolves languages through the item_lang junction table. An item linked to three languages
     * gets three Lang entries, in cursor order.
     */
    public final void loadItemLanguages(LongSparseArray<ArrayList<Lang>> langsByItem) {
        if (langsByItem.isEmpty()) {
            return;
        }
        if (langsByItem.size() > 999) {
            LongSparseArray<ArrayList<Lang>> batch = new LongSparseArray<>(999);
            int size = langsByItem.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.put(langsByItem.keyAt(i), langsByItem.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadItemLanguages(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadItemLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`item_id` FROM `item_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`item_id` IN (");
        int keyCount = langsByItem.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < langsByItem.size(); index++) {
            query.bindLong(argIndex, langsByItem.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 3 is the junction's item_id. It selects which caller list receives the
                // language.
                ArrayList<Lang> langs = langsByItem.get(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same join pattern as loadItemLanguages, but through tag_lang, keyed by tag id.
     */
    public final void loadTagLanguages(LongSparseArray<ArrayList<Lang>> langsByTag) {
        if (langsByTag.isEmpty()) {
            return;
        }
        if (langsByTag.size() > 999) {
            LongSparseArray<ArrayList<Lang>> batch = new LongSparseArray<>(999);
            int size = langsByTag.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.put(langsByTag.keyAt(i), langsByTag.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTagLanguages(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTagLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`tag_id` FROM `tag_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`tag_id` IN (");
        int keyCount = langsByTag.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < langsByTag.size(); index++) {
            query.bindLong(argIndex, langsByTag.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 3 here is the junction's tag_id.
                ArrayList<Lang> langs = langsByTag.get(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Same join pattern, through table_lang, keyed by table id.
     */
    public final void loadTableLanguages(LongSparseArray<ArrayList<Lang>> langsByTable) {
        if (langsByTable.isEmpty()) {
            return;
        }
        if (langsByTable.size() > 999) {
            LongSparseArray<ArrayList<Lang>> batch = new LongSparseArray<>(999);
            int size = langsByTable.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.put(langsByTable.keyAt(i), langsByTable.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTableLanguages(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTableLanguages(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `lang`.`lang_id` AS `lang_id`,`lang`.`lang` AS `lang`,`lang`.`desc` AS `desc`,_junction.`table_id` FROM `table_lang` AS _junction INNER JOIN `lang` ON (_junction.`lang_id` = `lang`.`lang_id`) WHERE _junction.`table_id` IN (");
        int keyCount = langsByTable.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < langsByTable.size(); index++) {
            query.bindLong(argIndex, langsByTable.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 3 here is the junction's table_id.
                ArrayList<Lang> langs = langsByTable.get(cursor.getLong(3), null);
                if (langs != null) {
                    langs.add(new Lang(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Selects tables whose g0 column holds one of the requested group ids. It resolves each
     * table's g0, g1 and g2 to Group rows and attaches its tags and languages.
     */
    public final void loadTablesByGroup(LongSparseArray<ArrayList<TableWithTags>> tablesByGroup) {
        if (tablesByGroup.isEmpty()) {
            return;
        }
        if (tablesByGroup.size() > 999) {
            LongSparseArray<ArrayList<TableWithTags>> batch = new LongSparseArray<>(999);
            int size = tablesByGroup.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.put(tablesByGroup.keyAt(i), tablesByGroup.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTablesByGroup(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTablesByGroup(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `table_id`,`name`,`desc`,`g0`,`g1`,`g2` FROM `t` WHERE `g0` IN (");
        int keyCount = tablesByGroup.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < tablesByGroup.size(); index++) {
            query.bindLong(argIndex, tablesByGroup.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, true, null);
        try {
            int groupIndex = CursorUtil.getColumnIndex(cursor, "g0");
            if (groupIndex == -1) {
                return;
            }
            // Three separate maps keep the three group columns apart, so each column resolves only
            // the ids it actually contains.
            LongSparseArray<Group> groups0 = new LongSparseArray<>();
            LongSparseArray<Group> groups1 = new LongSparseArray<>();
            LongSparseArray<Group> groups2 = new LongSparseArray<>();
            LongSparseArray<ArrayList<TagWithItems>> tagsByTable = new LongSparseArray<>();
            LongSparseArray<ArrayList<Lang>> langsByTable = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                // Putting null registers the id as a key; loadGroupsById later replaces the value
                // with the Group.
                groups0.put(cursor.getLong(3), null);
                groups1.put(cursor.getLong(4), null);
                groups2.put(cursor.getLong(5), null);
                long tableId = cursor.getLong(0);
                ArrayList<TagWithItems> tags = tagsByTable.get(tableId, null);
                if (tags == null) {
                    tagsByTable.put(tableId, new ArrayList<>());
                }
                // The table id keys both the tag map and the language map, so both loaders receive
                // the same set of tables.
                long langTableId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByTable.get(langTableId, null);
                if (langs == null) {
                    langsByTable.put(langTableId, new ArrayList<>());
                }
            }
            // Rewinds so the second pass sees every row again after the dependent loaders have
            // run.
            cursor.moveToPosition(-1);
            // The dependent loads must all finish before the second pass reads their results.
            loadGroupsById(groups0);
            loadGroupsById(groups1);
            loadGroupsById(groups2);
            loadTagsByTable(tagsByTable);
            loadTableLanguages(langsByTable);
            while (cursor.moveToNext()) {
                // A table goes into the list of the group named in its g0 column, the same column
                // the WHERE clause filtered on.
                ArrayList<TableWithTags> tables = tablesByGroup.get(cursor.getLong(groupIndex), null);
                if (tables != null) {
                    Table table = new Table(cursor.getInt(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
                    ArrayList<TagWithItems> tags = tagsByTable.get(cursor.getLong(0), null);
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    ArrayList<Lang> langs = langsByTable.get(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    // A group id with no matching row yields null for that group slot; tags and
                    // languages default to empty lists.
                    tables.add(new TableWithTags(table, groups0.get(cursor.getLong(3), null), groups1.get(cursor.getLong(4), null), groups2.get(cursor.getLong(5), null), tags, langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds TagWithItems for each tag row and appends it to the list of its table_id. This
     * includes the tag's flags, string-type marker, items, g2 group and languages.
     */
    public final void loadTagsByTable(LongSparseArray<ArrayList<TagWithItems>> tagsByTable) {
        if (tagsByTable.isEmpty()) {
            return;
        }
        if (tagsByTable.size() > 999) {
            LongSparseArray<ArrayList<TagWithItems>> batch = new LongSparseArray<>(999);
            int size = tagsByTable.size();
            int i = 0;
            outer:
            while (true) {
                int count = 0;
                while (i < size) {
                    batch.put(tagsByTable.keyAt(i), tagsByTable.valueAt(i));
                    i++;
                    count++;
                    if (count == 999) {
                        loadTagsByTable(batch);
                        batch = new LongSparseArray<>(999);
                        continue outer;
                    }
                }
                if (count > 0) {
                    loadTagsByTable(batch);
                }
                return;
            }
        }
        StringBuilder sql = new StringBuilder("SELECT `tag_id`,`table_id`,`tag_real_id`,`name`,`writable`,`count`,`g1`,`g2`,`desc`,`flag`,`type` FROM `tag` WHERE `table_id` IN (");
        int keyCount = tagsByTable.size();
        StringUtil.appendPlaceholders(sql, keyCount);
        sql.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keyCount + 0);
        int argIndex = 1;
        for (int index = 0; index < tagsByTable.size(); index++) {
            query.bindLong(argIndex, tagsByTable.keyAt(index));
            argIndex++;
        }
        Cursor cursor = DBUtil.query((RoomDatabase) this.data, query, true, null);
        try {
            int tableIndex = CursorUtil.getColumnIndex(cursor, "table_id");
            if (tableIndex == -1) {
                return;
            }
            LongSparseArray<ArrayList<ItemWithLangs>> itemsByTag = new LongSparseArray<>();
            LongSparseArray<Group> groups1 = new LongSparseArray<>();
            LongSparseArray<Group> groups2 = new LongSparseArray<>();
            LongSparseArray<ArrayList<Lang>> langsByTag = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long tagId = cursor.getLong(0);
                ArrayList<ItemWithLangs> items = itemsByTag.get(tagId, null);
                if (items == null) {
                    itemsByTag.put(tagId, new ArrayList<>());
                }
                // Columns 6 and 7 are g1 and g2, following the SELECT order.
                groups1.put(cursor.getLong(6), null);
                groups2.put(cursor.getLong(7), null);
                long langTagId = cursor.getLong(0);
                ArrayList<Lang> langs = langsByTag.get(langTagId, null);
                if (langs == null) {
                    langsByTag.put(langTagId, new ArrayList<>());
                }
            }
            cursor.moveToPosition(-1);
            // These loads must precede the second pass, which reads their filled maps.
            loadItemsByTag(itemsByTag);
            loadGroupsById(groups1);
            loadGroupsById(groups2);
            loadTagLanguages(langsByTag);
            while (cursor.moveToNext()) {
                ArrayList<TagWithItems> tags = tagsByTable.get(cursor.getLong(tableIndex), null);
                if (tags != null) {
                    // Columns 0 through 8 map to the Tag constructor. The flag and type columns
                    // are decoded separately below.
                    Tag tag = new Tag(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.isNull(8) ? null : cursor.getString(8));
                    int flagBits = cursor.getInt(9);
                    ArrayList<Flag> tagFlags = tag.flags;
                    // Clears whatever the Tag constructor put in its flag list, so it holds only
                    // the flags decoded here.
                    tagFlags.clear();
                    ArrayList<Flag> matchedFlags = new ArrayList<>();
                    Flag flag = Flag.None;
                    // 65535 stands for no flags at all.
                    if (flagBits == 65535) {
                        matchedFlags.add(flag);
                    } else {
                        // A flag matches when all of its mask bits are set. Example: with flagBits
                        // 5, flags with masks 1 and 4 both match and a flag with mask 2 does not.
                        for (Flag candidate : Flag.values()) {
                            int mask = candidate.mask;
                            if ((mask & flagBits) == mask) {
                                matchedFlags.add(candidate);
                            }
                        }
                    }
                    tagFlags.addAll(matchedFlags);
                    String type = cursor.isNull(10) ? null : cursor.getString(10);
                    // Case-sensitive comparison: only a type of exactly "string" sets isString. A
                    // null type gives false.
                    tag.isString = kotlin.text.StringsKt.equals(type, "string", false);
                    ArrayList<ItemWithLangs> items = itemsByTag.get(cursor.getLong(0), null);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    ArrayList<Lang> langs = langsByTag.get(cursor.getLong(0), null);
                    if (langs == null) {
                        langs = new ArrayList<>();
                    }
                    // Only the g2 group is attached to the tag; groups1 is looked up but not
                    // passed here.
                    tags.add(new TagWithItems(tag, items, groups2.get(cursor.getLong(7), null), langs));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the plain value of key if it is non-empty. Otherwise it looks up a string resource
     * named by key + "_loc_key" and formats it with the arguments in key + "_loc_args". It returns
     * null whenever a step finds nothing usable.
     */
    public final String getLocalizedString(String packageName, Resources resources, String key) {
        String value = getParam(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = key + "_loc_key";
        String resourceName = getParam(locKey);
        // No localisation key either, so there is no value to fall back to.
        if (TextUtils.isEmpty(resourceName)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource with that name exists in the package.
        int identifier = resources.getIdentifier(resourceName, "string", packageName);
        if (identifier == 0) {
            String missingKey = key + "_loc_key";
            String displayKey = stripNotificationPrefix(missingKey);
            Log.w("NotificationParams", displayKey + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // The argument list is optional. A missing or malformed JSON array leaves args null and
        // uses the resource unformatted.
        JSONArray jsonArray = getJsonArray(key + "_loc_args");
        String[] args;
        if (jsonArray == null) {
            args = null;
        } else {
            int length = jsonArray.length();
            String[] argArray = new String[length];
            for (int i = 0; i < length; i++) {
                // optString turns each element into text, so numbers and booleans in the array
                // become strings.
                argArray[i] = jsonArray.optString(i);
            }
            args = argArray;
        }
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            // If the resource's format needs more arguments than were supplied, String formatting
            // throws MissingFormatArgumentException and the method returns null.
            return resources.getString(identifier, (Object[]) args);
        } catch (MissingFormatArgumentException e) {
            String displayKey = stripNotificationPrefix(key);
            String argsText = Arrays.toString(args);
            Log.w("NotificationParams", "Missing format argument for " + displayKey + ": " + argsText + " Default value will be used.", e);
            return null;
        }
    }
    
    /**
     * Looks the key up as given, then for a "gcm.n." key in its long "gcm.notification." form. It
     * returns null when neither is present.
     */
    public final String getParam(String key) {
        Bundle bundle = (Bundle) this.data;

        // An exact key takes precedence over its long form when both are present.
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }

        // Fall back to the long "gcm.notification." form of a "gcm.n." key.
        if (key.startsWith("gcm.n.")) {
            String fallbackKey = key;
            if (key.startsWith("gcm.n.")) {
                fallbackKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(fallbackKey)) {
                return bundle.getString(fallbackKey);
            }
        }

        // Reached only when the key is absent, so Bundle.getString returns null here.
        return bundle.getString(key);
    }

    /**
     * True for "1" or for "true" in any letter case. A missing key gives a null value, which
     * parseBoolean treats as false.
     */
    public final boolean getBoolean(String key) {
        String value = getParam(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Returns null both for a missing or empty value and for text that is not a decimal int, such
     * as "1.5". Only the parse failure is logged.
     */
    public final Integer getInteger(String key) {
        String value = getParam(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                String displayKey = stripNotificationPrefix(key);
                Log.w("NotificationParams", "Couldn't parse value of " + displayKey + "(" + value + ") into an int");
            }
        }
        return null;
    }

    /**
     * Returns null for a missing, empty or malformed value. Only malformed JSON is logged.
     */
    public final JSONArray getJsonArray(String key) {
        String value = getParam(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                String displayKey = stripNotificationPrefix(key);
                Log.w("NotificationParams", "Malformed JSON for key " + displayKey + ": " + value + ", falling back to default");
            }
        }
        return null;
    }

    /**
     * Requires a session that has not finished, and the impression may be sent only once. If the
     * session is not yet started it tries A() once. If the session is still inactive afterwards,
     * the method returns without sending anything.
     */
    public final void sendImpressionEvent() {
        Object obj = this.data;
        j_2 messagingAnalytics = (j_2) obj;
        // Throws IllegalStateException if the session is already finished, before any attempt to
        // start it.
        q_2.w(messagingAnalytics);
        q_2.U(messagingAnalytics);
        boolean active = false;
        // A session counts as active when g is set and h is not.
        boolean started = messagingAnalytics.g && !messagingAnalytics.h;
        if (!started) {
            try {
                ((j_2) obj).A();
            } catch (Exception e) {
                // Ignored; the state is checked again below.
            }
        }
        // Rechecked after A(), since A() may have started the session or failed silently.
        if (messagingAnalytics.g && !messagingAnalytics.h) {
            active = true;
        }
        if (active) {
            // A second call on an active session throws instead of sending a duplicate impression.
            if (messagingAnalytics.j) {
                throw new IllegalStateException("Impression event can only be sent once");
            }
            // Asks the view returned by the publisher to run publishImpressionEvent. Nothing
            // happens unless that view is a WebView.
            y0_2.a(messagingAnalytics.f.f(), "publishImpressionEvent");
            // Set only after the call was issued, so a failed bridge call leaves the flag unset.
            messagingAnalytics.j = true;
        }
    }

    /**
     * Returns a copy that keeps only "from" and keys with the "google.c.a." prefix. The stored
     * Bundle is not changed.
     */
    public final Bundle stripInternalKeys() {
        Bundle bundle = new Bundle((Bundle) this.data);
        // Iterates the stored Bundle's keys while removing from the copy, so the key set being
        // walked is never modified during the loop.
        for (String key : ((Bundle) this.data).keySet()) {
            boolean keep = false;
            if (key.startsWith("google.c.a.") || key.equals("from")) {
                keep = true;
            }
            if (!keep) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    /*
     * Stand-ins for the parts of an ad SDK (not served here) whose impression code R8 merged into
     * this class: its ad session (j_2), the source type of the TagLoader(d) constructor, its
     * precondition checks (q_2) and its JavaScript bridge call (y0_2).
     */
    public abstract static class j_2 {
        public boolean g; // started
        public boolean h; // finished
        public boolean j; // impression sent
        public Publisher f;

        public abstract void A(); // starts the session

        public interface Publisher {
            Object f(); // the view that receives the bridge calls
        }
    }

    /**
     * Marker type accepted by the TagLoader(d) constructor. It declares no members.
     */
    public interface d {
    }

    /**
     * Precondition checks used by sendImpressionEvent. w rejects a finished session, and U
     * performs no check.
     */
    static final class q_2 {
        static void w(j_2 session) {
            if (session.h) {
                throw new IllegalStateException("AdSession is finished");
            }
        }

        static void U(j_2 session) {
        }
    }

    /**
     * Issues a JavaScript call of the form "javascript: name()" on the given view.
     */
    static final class y0_2 {
        static void a(Object view, String method) {
            // Views of any other type are ignored silently, and the script result is discarded
            // because no callback is passed.
            if (view instanceof android.webkit.WebView) {
                ((android.webkit.WebView) view).evaluateJavascript("javascript: " + method + "()", null);
            }
        }
    }
}
